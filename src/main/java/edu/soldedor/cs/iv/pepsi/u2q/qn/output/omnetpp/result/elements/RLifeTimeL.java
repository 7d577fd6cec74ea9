/*
 * Per-class lifetime statistics routed to the traverser's traverseRLifeTimeL handler, the
 * counterpart of RLifeTimeG.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RLifeTimeL extends RIdTripleContainer implements ResultElement {
	public RLifeTimeL(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRLifeTimeL(this);
	}
}

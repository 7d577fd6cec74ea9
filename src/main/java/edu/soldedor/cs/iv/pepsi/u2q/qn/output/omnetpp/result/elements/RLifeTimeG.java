/*
 * Per-class lifetime statistics that pass themselves to the traverser's traverseRLifeTimeG handler
 * when traversed.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RLifeTimeG extends RIdTripleContainer implements ResultElement {
	public RLifeTimeG(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRLifeTimeG(this);
	}
}

/*
 * Per-class residence-time statistics that dispatch themselves to the traverser's
 * traverseRResidenceTimeG handler.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RResidenceTimeG extends RIdTripleContainer implements ResultElement {
	public RResidenceTimeG(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRResidenceTimeG(this);
	}
}

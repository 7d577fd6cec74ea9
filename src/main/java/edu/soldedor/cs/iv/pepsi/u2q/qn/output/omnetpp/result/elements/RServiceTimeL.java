/*
 * Per-class service-time statistics dispatched to traverseRServiceTimeL, the counterpart of
 * RServiceTimeG.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RServiceTimeL extends RIdTripleContainer implements ResultElement {
	public RServiceTimeL(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRServiceTimeL(this);
	}
}

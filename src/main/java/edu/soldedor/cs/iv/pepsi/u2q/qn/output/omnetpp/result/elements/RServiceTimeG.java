/*
 * Per-class service-time statistics that pass themselves to the traverser's traverseRServiceTimeG
 * handler.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RServiceTimeG extends RIdTripleContainer implements ResultElement {
	public RServiceTimeG(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRServiceTimeG(this);
	}
}

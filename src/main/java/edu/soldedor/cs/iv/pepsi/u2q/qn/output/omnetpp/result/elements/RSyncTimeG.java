/*
 * Per-class synchronization-time statistics that pass themselves to the traverser's
 * traverseRSyncTimeG handler.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RSyncTimeG extends RIdTripleContainer implements ResultElement {
	public RSyncTimeG(int cid, double mean, double max, double stdev) {
		super(cid, mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRSyncTimeG(this);
	}
}

/*
 * Synchronization-time mean, maximum and standard deviation with no class id, sent to
 * traverseRSyncTimeS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RSyncTimeS extends RTripleContainer implements ResultElement {
	public RSyncTimeS(double mean, double max, double stdev) {
		super(mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRSyncTimeS(this);
	}
}

/*
 * Service-time mean, maximum and standard deviation with no class id, dispatched to
 * traverseRServiceTimeS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RServiceTimeS extends RTripleContainer implements ResultElement {
	public RServiceTimeS(double mean, double max, double stdev) {
		super(mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRServiceTimeS(this);
	}
}

/*
 * Residence-time mean, maximum and standard deviation with no class id, handed to
 * traverseRResidenceTimeS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RResidenceTimeS extends RTripleContainer implements ResultElement {
	public RResidenceTimeS(double mean, double max, double stdev) {
		super(mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRResidenceTimeS(this);
	}
}

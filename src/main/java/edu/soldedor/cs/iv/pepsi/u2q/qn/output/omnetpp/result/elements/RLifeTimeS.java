/*
 * Lifetime mean, maximum and standard deviation without a class id, dispatched to
 * traverseRLifeTimeS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RLifeTimeS extends RTripleContainer implements ResultElement {
	public RLifeTimeS(double mean, double max, double stdev) {
		super(mean, max, stdev);
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRLifeTimeS(this);
	}
}

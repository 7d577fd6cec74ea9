/*
 * Utilization total with mean, max and stdev but no class id, since it extends RTripleContainer
 * directly, and it dispatches to traverseRUtilizationS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Utilization Sum (Across Class Ids)
 *
 */
public class RUtilizationS extends RTripleContainer implements ResultElement {

	public RUtilizationS(double mean, double max, double stdev) {
		super(mean, max, stdev);
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRUtilizationS(this);
	}

}

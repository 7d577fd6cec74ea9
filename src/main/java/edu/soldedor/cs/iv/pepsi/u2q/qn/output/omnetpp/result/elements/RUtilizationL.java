/*
 * Carries utilization mean, max and stdev for a local class id via RIdTripleContainer, and
 * dispatches to traverseRUtilizationL when traversed.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Utilization with Local Class ID
 *
 */
public class RUtilizationL extends RIdTripleContainer implements ResultElement {

	public RUtilizationL(int classId, double mean, double max, double stdev) {
		super(classId, mean, max, stdev);
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRUtilizationL(this);
	}

}

/*
 * Carries the utilization mean, max and stdev for one global class id through RIdTripleContainer,
 * and dispatches to traverseRUtilizationG when traversed.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Utilization with Global Class ID
 *
 */
public class RUtilizationG extends RIdTripleContainer implements ResultElement {

	public RUtilizationG(int classId, double mean, double max, double stdev) {
		super(classId, mean, max, stdev);
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRUtilizationG(this);
	}

}

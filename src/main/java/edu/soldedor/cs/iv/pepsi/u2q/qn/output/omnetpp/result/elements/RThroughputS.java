/*
 * Holds a throughput total with no class id, only job count and throughput. traverseWith
 * dispatches it to traverseRThroughputS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Throughput Sum (Across Class Ids)
 *
 */
public class RThroughputS implements ResultElement {

	protected int jobs;
	protected double throughput;

	public RThroughputS(int jobs, double throughput) {
		this.jobs = jobs;
		this.throughput = throughput;
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRThroughputS(this);
	}

}

/*
 * Holds one throughput result for a single global class id: the job count and throughput value.
 * traverseWith passes it to traverseRThroughputG on the given traverser.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Throughput with Global Class ID
 *
 */
public class RThroughputG implements ResultElement {

	protected int classId;
	protected int jobs;
	protected double throughput;

	public RThroughputG(int classId, int jobs, double throughput) {
		this.classId = classId;
		this.jobs = jobs;
		this.throughput = throughput;
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRThroughputG(this);
	}

}

/*
 * Holds one throughput result keyed by a local class id, with job count and throughput.
 * traverseWith routes it to traverseRThroughputL, where the HTML report maps the id through the
 * active center.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Throughput with Local Class ID
 *
 */
public class RThroughputL implements ResultElement {

	protected int classId;
	protected int jobs;
	protected double throughput;

	public RThroughputL(int classId, int jobs, double throughput) {
		this.classId = classId;
		this.jobs = jobs;
		this.throughput = throughput;
	}

	@Override
	public void traverseWith(ResultTraverser t){
		t.traverseRThroughputL(this);
	}

}

/*
 * Mean queue length for one class id; traversal calls traverseRQueueLengthL with this object.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RQueueLengthL implements ResultElement {
	protected int classId;
	protected double mean;

	public RQueueLengthL(int cid, double mean) {
		this.classId = cid;
		this.mean = mean;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRQueueLengthL(this);
	}
}

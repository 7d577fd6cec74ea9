/*
 * Mean queue length for one class id; traversal calls traverseRQueueLengthG with this object.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RQueueLengthG implements ResultElement {
	protected int classId;
	protected double mean;

	public RQueueLengthG(int cid, double mean) {
		this.classId = cid;
		this.mean = mean;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRQueueLengthG(this);
	}
}

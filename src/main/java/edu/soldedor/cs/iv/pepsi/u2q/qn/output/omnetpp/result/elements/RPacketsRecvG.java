/*
 * Received-packet count for one class id, passed to the traverser's traverseRPacketsRecvG on
 * traversal.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RPacketsRecvG implements ResultElement {
	protected int classId;
	protected int packets;

	public RPacketsRecvG(int cid, int packets) {
		this.classId = cid;
		this.packets = packets;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRPacketsRecvG(this);
	}
}

/*
 * Received-packet count for one class id, passed to traverseRPacketsRecvL, the counterpart of
 * RPacketsRecvG.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RPacketsRecvL implements ResultElement {
	protected int classId;
	protected int packets;

	public RPacketsRecvL(int cid, int packets) {
		this.classId = cid;
		this.packets = packets;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRPacketsRecvL(this);
	}
}

/*
 * Received-packet count with no class id, dispatched to the traverser's traverseRPacketsRecvS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RPacketsRecvS implements ResultElement {
	protected int packets;

	public RPacketsRecvS(int packets) {
		this.packets = packets;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRPacketsRecvS(this);
	}
}

/*
 * Mean queue length with no class id, handed to the traverser's traverseRQueueLengthS.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public class RQueueLengthS implements ResultElement {
	protected double mean;

	public RQueueLengthS(double mean) {
		this.mean = mean;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRQueueLengthS(this);
	}
}

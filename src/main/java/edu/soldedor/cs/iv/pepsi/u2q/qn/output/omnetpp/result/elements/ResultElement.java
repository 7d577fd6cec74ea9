/*
 * Single dispatch hook: each result node calls its matching ResultTraverser method.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public interface ResultElement {
	public void traverseWith(ResultTraverser t);
}

/*
 * Node that adds a control task string to the pins and parameters of MADNode, and dispatches to
 * its own traverser callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes a task node of the AD
 */
public class MADTaskNode extends MADNode {

	/**
	 * Set at construction; no setter is provided.
	 */
	protected String controlTask;

	public MADTaskNode(String id, String name, MADPin input, MADPin output, String controlTask, Annotation... annotations) {
		super(id, name, input, output, annotations);
		this.controlTask = controlTask;
	}

	/**
	 * @return The control task of this node
	 */
	public String getControlTask() {
		return controlTask;
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADTaskNode(this);
	}

}

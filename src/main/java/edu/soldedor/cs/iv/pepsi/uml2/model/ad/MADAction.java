/*
 * Action node of an activity diagram. It keeps all the pin and annotation handling of MADNode and
 * differs only in the traverser callback it dispatches to.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Action node of the AD
 */
public class MADAction extends MADNode {
	
	public MADAction(String id, String name, MADPin inputParameters, MADPin outputParameters, Annotation... annotations) {
		super(id, name, inputParameters, outputParameters, annotations);
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADAction(this);
	}
	
}

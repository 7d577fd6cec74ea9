/*
 * Start node of the flow. The diagram keeps it as the entry point for printing, and it dispatches
 * to the traverser's start callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the start node of the AD
 */
public class MADStart extends MADComponent {
	
	public MADStart(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADStart(this);
	}
	
}

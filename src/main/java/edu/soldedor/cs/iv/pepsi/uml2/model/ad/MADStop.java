/*
 * Stop node that ends a flow. It prints no details and dispatches to the traverser's stop
 * callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the stop node of the AD.
 */
public class MADStop extends MADComponent {
	
	public MADStop(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	protected void printInterna(String indentation) {
		// nothing!
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADStop(this);
	}
}

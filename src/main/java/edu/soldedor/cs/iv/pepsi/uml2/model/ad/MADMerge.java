/*
 * Merge node that joins alternative flows back into one. It prints no details and dispatches to
 * the traverser's merge callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Merge node of the AD
 */
public class MADMerge extends MADComponent {
	
	public MADMerge(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADMerge(this);
	}
	
}

/*
 * Fork node that splits the flow into concurrent branches, which are just its successors. It
 * prints no details of its own and dispatches to the traverser's fork callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Fork node of the AD
 */
public class MADFork extends MADComponent {
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param annotations
	 */
	public MADFork(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}

	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADFork(this);
	}
	
}

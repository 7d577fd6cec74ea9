/*
 * Guard component that carries a condition text. It prints the condition under its header and
 * dispatches to the traverser's guard callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the guard component of the AD
 */
public class MADGuard extends MADComponent {
	
	/**
	 * Condition text printed verbatim by printInterna, so a null prints as the word null.
	 */
	String condition;
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param condition
	 * @param annotations
	 */
	public MADGuard(String id, String name, String condition, Annotation... annotations) {
		super(id, name, annotations);
		this.condition = condition;
	}
	
	/**
	 * Gets the condition.
	 * 
	 * @return the condition.
	 */
	public String getCondition() {
		return condition;
	}
	
	@Override
	protected void printInterna(String indentation) {
		System.out.println(indentation + "|" + "  " + condition);
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADGuard(this);
	}
}

/*
 * Decision node with a decision label that is printed under its header. It also has a second
 * traversal flag, kept apart from the visited flag used for printing, so a traversal and a print
 * can mark nodes independently.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Decision node of the AD
 */
public class MADBranch extends MADComponent {
	
	protected String decision;
	/**
	 * Starts false and is changed only through setTraverseVisited; printing leaves it alone.
	 */
	protected boolean traverseVisited = false;
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param decision
	 * @param annotations
	 */
	public MADBranch(String id, String name, String decision, Annotation... annotations) {
		super(id, name, annotations);
		this.decision = decision;
	}
	
	/**
	 * Set decision label
	 * 
	 * @param [String] decision name of the decision taken
	 * @return always true
	 */
	public boolean setDecision(String decision) {
		this.decision = decision;
		return true;
	}
	
	/**
	 * Get decision label
	 * 
	 * @return the name of the decision taken
	 */
	public String getDecision() {
		return this.decision;
	}
	
	@Override
	protected void printInterna(String indentation) {
		// Adds a bar and two spaces, so indentation "  " with label yes prints "  |  yes".
		System.out.println(indentation + "|" + "  " + decision);
	}

	/**
	 * Set status during traversal
	 */
	public void setTraverseVisited(boolean value) {
		traverseVisited = value;
	}
	
	/**
	 * Get status during traversal
	 */
	public boolean getTraverseVisited() {
		return traverseVisited;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADBranch(this);
	}
	
}

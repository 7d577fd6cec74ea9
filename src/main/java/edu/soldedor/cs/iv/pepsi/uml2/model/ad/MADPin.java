/*
 * Pin that holds an ordered list of parameter names for a node's input or output; it takes part in
 * traversal but prints no details itself.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the Pin of the AD
 */
public class MADPin extends MADComponent {
	
	protected List<String> parameters = new ArrayList<String>();
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param annotations
	 */
	public MADPin(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}
	
	/**
	 * Adds the parameter to the list of parameters.
	 * @param [String] parameter - the new parameter to add
	 */
	public void add(String parameter) {
		// Overloads add(MADComponent) rather than overriding it, so a String is stored as a
		// parameter while a component still becomes a successor; duplicates are kept.
		parameters.add(parameter);
	}
	
	/**
	 * Gets the parameters.
	 * @return [List<String>] the parameters.
	 */
	public List<String> getParameters() {
		return parameters;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADPin(this);
	}
	
}

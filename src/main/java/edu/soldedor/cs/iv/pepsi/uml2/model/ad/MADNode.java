/*
 * Node with optional input and output pins, whose parameter names it prints under its header and
 * exposes as lists. It also holds a free-form Groovy parameter string that is set after
 * construction. MADAction, MADActivity and MADTaskNode extend it, and partitions accept only nodes
 * of this type.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.List;

/**
 * Describes the Node of the AD
 */
public class MADNode extends MADComponent {
	
	protected MADPin inputParameters;
	protected MADPin outputParameters;
	/**
	 * Not set by the constructor, so it stays null until setGroovyParameters is called.
	 */
	protected String groovyParameters;
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param input
	 * @param output
	 * @param annotations
	 */
	public MADNode(String id, String name, MADPin input, MADPin output, Annotation... annotations) {
		super(id, name, annotations);
		inputParameters = input;
		outputParameters = output;
	}
	
	@Override
	protected void printInterna(String indentation) {
		
		// Either pin may be null, and a missing pin prints nothing; inputs always print before
		// outputs.
		if(inputParameters != null) {
			for(String in : inputParameters.parameters) {
				System.out.println(indentation + "|" + "  " + "Input: " + in);
			}
		}
		
		if(outputParameters != null) {
			for(String out : outputParameters.parameters) {
				System.out.println(indentation + "|" + "  " + "Output: " + out);
			}
		}
	}
	
	/**
	 * Gets all Input Parameters.
	 * @return List of all Input Parameters
	 */
	public List<String> getInputParameters() {
		// Returns the pin's own list, not a copy, so callers can edit the pin. With no pin it
		// prints a note to stdout and returns null, not an empty list.
		if(inputParameters != null) {
			return inputParameters.getParameters();
		} else {
			System.out.println("No input parameters available");
			return null;
		}
	}
	
	/**
	 * Gets all Output Parameters.
	 * @return List of all Output Parameters
	 */
	public List<String> getOutputParameters() {
		if(outputParameters != null) {
			return outputParameters.getParameters();
		} else {
			System.out.println("No output parameters available");
			return null;
		}
	}
	
	/**
	 * Gets the GroovyParameters set for this node (may be null).
	 * @return the value
	 */
	public String getGroovyParameters() {
		return groovyParameters;
	}
	
	/**
	 * Sets the GroovyParameters of this node.
	 */
	public void setGroovyParameters(String groovyParameters) {
		this.groovyParameters = groovyParameters;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADNode(this);
	}
	
	
	
}

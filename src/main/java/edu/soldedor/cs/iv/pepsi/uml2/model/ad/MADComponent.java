/*
 * Common base of all activity diagram components. It stores outgoing edges as an ordered successor
 * list and prints the reachable flow graph depth first: a start header, type-specific details from
 * printInterna, an end line and a separator, then each successor in turn. One visited flag per
 * component, shared across the whole graph, makes each component print once and turns later
 * references into arrows. The flags stay set after printing.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The (abstract) base class for all AD-Components
 *
 */
public abstract class MADComponent extends MComponentImpl {
	
	/**
	 * Holds the runtime simple class name, so a fork prints as MADFork even though the value is
	 * set here.
	 */
	protected String componentTypeName; // used to set the correct name when printing to stdout
	/**
	 * Ordered outgoing edges with duplicates allowed; getSuccessors returns this same list, so
	 * edits through it change the graph.
	 */
	protected List<MADComponent> successors = new ArrayList<MADComponent>();
	protected boolean visited = false;
	
	/**
	 * Constructor
	 * @param id identifier
	 * @param name name
	 * @param annotations annotations
	 */
	public MADComponent(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
		componentTypeName = this.getClass().getSimpleName();
	}
	
	/**
	 * Adds a new successor to this component.
	 * 
	 * @param component a new successor
	 * @return true if successful, false otherwise
	 */
	public boolean add(MADComponent component) {
		return successors.add(component);
	}
	
	/**
	 * Set flag "visited"
	 * 
	 * @param visited if true, then marks component as "visited=true"
	 */
	public void setVisited(boolean visited) {
		this.visited = visited;
	}
	
	/**
	 * Evaluate and return flag "visited"
	 * 
	 * @return true if the component is marked as visited
	 */
	public boolean isVisited() {
		return this.visited;
	}
	
	/**
	 * Return all successors of this component.
	 * 
	 * @return List of sucessors
	 */
	public List<MADComponent> getSuccessors() {
		return successors;
	}
	
	/**
	 * Child classes implement this method to display useful information, possibly with an empty body
	 */
	protected abstract void printInterna(String indentation);
	
	@Override
	protected void doPrintFancyHeader(String indentation) {
		System.out.print(componentTypeName + " (" + name + ") -- Start");
	}
	
	@Override
	protected void doPrintFancyFooter(String indentation) {
		// disabled
	}
	
	
	@Override
	protected void doPrintFancyBody(String indentation) {
		// print details
		super.doPrintFancyFooter(indentation + "|");
		printInterna(indentation);
		System.out.print(indentation + "|" + " " + componentTypeName + " (" + name + ") -- End" + "\n");
		System.out.print(indentation + "|" + "--------------------------------------------" + "\n");
		// print successors
		MADComponent childRef = null;
		String childIndentation = indentation;
		
		// With two or more successors each branch is marked with a plus and indented two extra
		// spaces; e.g. indentation "|" with two children prints "|+ | " before each child, which
		// then gets "|  ".
		if(successors.size() > 1)
			childIndentation += "  ";
		
		for(MADComponent child : successors) {
			// prevent duplicate display of child (DAGs possible!)
			if(!child.isVisited()) {
				child.setVisited(true);
				// this handles concurrency; mark concurrent edges
				if(successors.size() > 1) {
					System.out.print(indentation + "+ " + "|" + " ");
				}
				else
					System.out.print(indentation + "|" + " ");
				child.printFancy(childIndentation);
			} else {
				System.out.println(indentation + "|" + " " + "---> " + child.getName());
			}
		}
	}
}

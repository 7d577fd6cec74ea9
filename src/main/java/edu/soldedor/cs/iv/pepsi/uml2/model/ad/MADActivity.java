/*
 * Activity node that owns a nested activity diagram and prints that diagram inline. When printed,
 * it shows its pins, then walks the nested diagram from its start state, then prints its own
 * successors. The visited flags are shared by all components, so a component already printed
 * anywhere appears here only as an arrow to its name.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Activity of the AD
 */
public class MADActivity extends MADNode {
	
	/**
	 * Nested diagram whose start state is printed inside this node; it must be non-null whenever
	 * the body is printed.
	 */
	protected MActivityDiagram diagram;
	
	/**
	 * @param id
	 * @param name
	 * @param input
	 * @param output
	 * @param diagram
	 * @param annotations
	 */
	public MADActivity(String id, String name, MADPin input, MADPin output, MActivityDiagram diagram, Annotation... annotations) {
		super(id, name, input, output, annotations);
		this.diagram = diagram;
	}
	
	@Override
	protected void doPrintFancyBody(String indentation) {
		System.out.println();
		// add a hint to start table
		String subIndent = indentation + "|" + "  ";
		// print header information
		printInterna(subIndent);
		// print the sublying flow sequence
		System.out.print(indentation + "|" + "-Flow Sequence: \n");
		System.out.print(indentation + "|" + " ");
		if(diagram.startState != null)
			diagram.startState.printFancy(subIndent);
		// print the components that the component points to
		for(MADComponent component : successors) {
			// Marking the component before recursing stops a cycle from recursing forever.
			if(!component.isVisited()) {
				component.setVisited(true);
				// this handles concurrency; mark concurrent edges
				if(successors.size() > 1)
					System.out.print(indentation + "+ " + "|" + " ");
				else
					System.out.print(indentation + "|" + " ");
				component.printFancy(subIndent);
			} else {
				System.out.println(indentation + "|" + " " + "---> " + component.getName());
			}
		}
	}
	
	public MActivityDiagram getDiagram() {
		return diagram;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADActivity(this);
	}
	
}

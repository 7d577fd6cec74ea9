/*
 * Root of the diagram. It accepts only a start state, text components and partitions, keeps them
 * in separate fields, and maps each partitioned node back to its partition. Printing begins at the
 * start state and follows successors through MADComponent, so the flow graph is reached only
 * through that state. A partition must be filled before it is added, because the mapping is taken
 * at that moment.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Represents the actual Activity Diagram
 */
public class MActivityDiagram extends MDiagram {
	
	/**
	 * Holds a single start state; adding another MADStart replaces it.
	 */
	protected MADStart startState;
	protected List<MADText> textComponents = new ArrayList<MADText>();
	protected List<MADPartition> partitions = new ArrayList<MADPartition>();
	/**
	 * A node listed in two partitions maps to the partition added last.
	 */
	protected HashMap<MADNode, MADPartition> act2partition = new HashMap<MADNode, MADPartition>();
	
	public MActivityDiagram(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
		diagramTypeName = "Activity Diagram";
	}
	
	/**
	 * Returns the partition of the given MADNode. Returns null otherwise.
	 * 
	 * @param component the AD Node
	 * @return the partition or null
	 */
	public MADPartition getPartition(MADComponent component) {
		// Any component that is not a mapped node, including components that are not nodes at all,
		// gives null.
		return act2partition.get(component);
	}
	
	/**
	 * Returns the start state of the AD.
	 * 
	 * @return MADStart
	 */
	public MADStart getStartState() {
		return startState;
	}
	
	/**
	 * Gets all text components
	 * 
	 * @return [List<MADText>] the text components
	 */
	public List<MADText> getTextComponents() {
		return textComponents;
	}
	
	@Override
	public void add(MComponent component) throws ModelException {
		log.info("adding: " + component.toString());
		// Uses exact class checks, so subclasses of these types are rejected with a ModelException
		// just like flow nodes.
		if(component.getClass() == MADStart.class) {
			startState = (MADStart) component;
		} else if(component.getClass() == MADText.class) {
			textComponents.add((MADText) component);
		} else if(component.getClass() == MADPartition.class) {
			partitions.add((MADPartition) component);
			calculateMapping((MADPartition) component);
		} else {
			throw new ModelException("Can not add " + component.toString() + " to the AD " + this.toString());
		}
	}
	
	/**
	 * Maps each node of the given partition to that partition
	 * 
	 * @param partition already resolved partition
	 */
	protected void calculateMapping(MADPartition partition) {
		// Takes the partition's contents at this moment; nodes added to the partition later are
		// not mapped.
		for(MADNode com : partition.getActivities()) {
			act2partition.put(com, partition);
		}
	}
	
	@Override
	protected void doPrintFancyBody(String indentation) {
		// add a hint to start table
		indentation += "|";
		// E.g. indentation "" becomes "|", and the start state is printed with "|  " as its
		// sub-indentation.
		String subIndent = indentation + "  ";
		// print the sublying flow sequence
		System.out.print(indentation + "-Flow Sequence: \n");
		System.out.print(indentation + " ");
		if(startState != null)
			startState.printFancy(subIndent);
	}
	
	/**
	 * Prints the partitions of this model
	 */
	public void printPartitions(String indentation) {
		for(MADPartition partition : partitions)
			partition.printActivities(indentation);
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMActivityDiagram(this);
	}
	
}

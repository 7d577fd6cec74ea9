/*
 * Swimlane that groups nodes. It collects nodes instead of successors and prints their names as an
 * indented list. The diagram reads this list when the partition is added, to build its
 * node-to-partition map.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the Partition
 */
public class MADPartition extends MADComponent {
	
	protected List<MADNode> activities = new ArrayList<MADNode>();
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param annotations
	 */
	public MADPartition(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	public boolean add(MADComponent component) {
		// Keeps only MADNode and its subclasses and refuses any other component with false; this
		// override never puts anything in the inherited successor list.
		if(component instanceof MADNode) {
			activities.add((MADNode) component);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns all MADNodes of this partition
	 * 
	 */
	protected List<MADNode> getActivities() {
		return activities;
	}
	
	@Override
	protected void printInterna(String indentation) {
		/* don't print details here */
	}
	
	protected void printActivities(String indentation) {
		System.out.println(indentation + this.getName());
		for(MADNode act : activities) {
			System.out.println(indentation + "  " + act.getName());
		}
		System.out.println();
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADPartition(this);
	}
	
}

/*
 * Collects the classes of a UML class diagram and its links, filed in one list per link kind.
 * Classes go through the inherited add(MComponent), which puts them into both the shared
 * components list and mclasses. Links never enter components. The overloaded add methods pick
 * their list by the argument's static type at compile time. Printing walks components and then
 * each link list in a fixed order. Traversal hands the whole diagram to the traverser's
 * class-diagram callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;

import java.util.ArrayList;
import java.util.List;

/**
 * A UML class diagram.
 * 
 *
 */
public class MClassDiagram extends MDiagram  {
	/**
	 * Mirrors the class entries of components. Both lists are filled together by add(MComponent).
	 */
	protected List<MClass> mclasses = new ArrayList<MClass>();
	/**
	 * Separate typed lists let callers fetch one link kind without filtering or casting.
	 */
	protected List<MCLinkAssociation> massociations = new ArrayList<MCLinkAssociation>();
	protected List<MCLinkAggregation> maggregations = new ArrayList<MCLinkAggregation>();
	protected List<MCLinkComposition> mcompositions = new ArrayList<MCLinkComposition>();
	protected List<MCLinkDependency> mdependencies = new ArrayList<MCLinkDependency>();
	protected List<MCLinkGeneralization> mgeneralizations = new ArrayList<MCLinkGeneralization>();
	
	/**
	 * Creates a new MClassDiagram.
	 * 
	 * @param annotations Annotations
	 */
	public MClassDiagram(final String id, final String name, final Annotation... annotations) {
		super(id, name, annotations);
		// Label identifying this kind of diagram, stored in the field inherited from MDiagram.
		this.diagramTypeName = "CLASS-DIAGRAM";
	}
	
	@Override
	public void traverseWith(final ModelTraverser traverser) {
		traverser.traverseMClassDiagram(this);
	}
	
	@Override
	public void add(final MComponent component) throws ModelException {
		// The exact-class comparison rejects subclasses of MClass and every link type, and it
		// throws NullPointerException for a null argument. This keeps every entry of components
		// castable to MClass, which printing relies on.
		if (component.getClass() == MClass.class) {
			components.add(component);
			this.mclasses.add((MClass) component);
		} else {
			// Links passed with static type MComponent land here and are rejected. They must be
			// added through their typed overloads.
			throw new ModelException("only mclasses may be added: " + component.toString());
		}
	}
	
	/**
	 * Adds a new MCLinkAssociation to the class diagram.
	 * @param association The MCLinkAssociation to add.
	 * @return <code>true</code> if the MCLinkAssociation could be added, <code>false</code> otherwise.
	 */
	public boolean add(final MCLinkAssociation association) {
		// Aggregations and compositions are also MCLinkAssociation. If one is passed through a
		// variable of type MCLinkAssociation, this overload is chosen and the link is filed as a
		// plain association. Duplicates and null are accepted without checks.
		return this.massociations.add(association);
	}
	
	/**
	 * Adds a new MCLinkComposition to the class diagram.
	 * @param composition The MCLinkComposition to add.
	 * @return <code>true</code> if the MCLinkComposition could be added, <code>false</code> otherwise.
	 */
	public boolean add(final MCLinkComposition composition) {
		// Duplicates are not checked, so adding the same link twice makes it print twice.
		return this.mcompositions.add(composition);
	}
	
	/**
	 * Adds a new MCLinkAggregation to the class diagram.
	 * @param aggregation The MCLinkAggregation to add.
	 * @return <code>true</code> if the MCLinkAggregation could be added, <code>false</code> otherwise.
	 */
	public boolean add(final MCLinkAggregation aggregation) {
		// This overload is chosen only when the argument's compile-time type is MCLinkAggregation.
		return this.maggregations.add(aggregation);
	}
	
	/**
	 * Adds a new MCLinkGeneralization to the class diagram.
	 * @param generalization The MCLinkGeneralization to add.
	 * @return <code>true</code> if the MCLinkGeneralization could be added, <code>false</code> otherwise.
	 */
	public boolean add(final MCLinkGeneralization generalization) {
		// No check is made that the endpoints are classes of this diagram.
		return this.mgeneralizations.add(generalization);
	}
	
	/**
	 * Adds a new MCLinkDependency to the class diagram.
	 * @param dependency The MCLinkDependency to add.
	 * @return <code>true</code> if the MCLinkDependency could be added, <code>false</code> otherwise.
	 */
	public boolean add(final MCLinkDependency dependency) {
		// The result is whatever ArrayList.add reports.
		return this.mdependencies.add(dependency);
	}
	
	/**
	 * 
	 * @return The list of all {@link MCLinkAssociation} objects contained in this class diagram.
	 */
	public List<MCLinkAssociation> getAssociations() {
		// Returns the live internal list, so changes made through it alter the diagram directly.
		return this.massociations;
	}
	
	/**
	 * 
	 * @return The list of all {@link MCLinkDependency} objects contained in this class diagram.
	 */
	public List<MCLinkDependency> getDependencies() {
		return this.mdependencies;
	}
	
	/**
	 * 
	 * @return The list of all {@link MCLinkAggregation} objects contained in this class diagram.
	 */
	public List<MCLinkAggregation> getAggregations() {
		return this.maggregations;
	}
	
	/**
	 * 
	 * @return The list of all {@link MCLinkComposition} objects contained in this class diagram.
	 */
	public List<MCLinkComposition> getCompositions() {
		return this.mcompositions;
	}
	
	/**
	 * 
	 * @return The list of all {@link MCLinkGeneralization} objects contained in this class diagram.
	 */
	public List<MCLinkGeneralization> getGeneralizations() {
		return this.mgeneralizations;
	}
	
	/**
	 * 
	 * @return The list of all {@link MClass} objects contained within this class diagram.
	 */
	public List<MClass> getClasses() {
		// Returns the mclasses list itself. Adding to it bypasses the components list used by
		// printing.
		return this.mclasses;
	}
	
	@Override
	protected void doPrintFancyBody(final String indent) {
		// Nested entries get a "|  " continuation prefix so they line up under the section
		// headers.
		final String childIndent = indent + "|" + "  ";
		System.out.println(indent + "|" + "-Components:");
		// The cast is sound only because add(MComponent) admits nothing but exact MClass
		// instances.
		for (int i = 0; i < this.components.size(); i++) {
			((MClass)this.components.get(i)).printFancy(childIndent);
		}
		System.out.println(indent + "|" + "-Links:");
		// Links print in a fixed order: associations, compositions, aggregations, generalizations,
		// then dependencies, each in insertion order.
		for (final MCLinkAssociation association : this.massociations) {
			association.printFancy(childIndent);
		}
		for (final MCLinkComposition composition : this.mcompositions) {
			composition.printFancy(childIndent);
		}
		for (final MCLinkAggregation aggregation : this.maggregations) {
			aggregation.printFancy(childIndent);
		}
		for (final MCLinkGeneralization generalization : this.mgeneralizations) {
			generalization.printFancy(childIndent);
		}
		for (final MCLinkDependency dependency : this.mdependencies) {
			dependency.printFancy(childIndent);
		}
	}
}

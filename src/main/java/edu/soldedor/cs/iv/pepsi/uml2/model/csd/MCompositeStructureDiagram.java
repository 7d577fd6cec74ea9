/*
 * Models a composite structure diagram holding objects, links between them, and the interfaces it
 * requires or realizes. Objects go into mobjects. Only exact MCSLink instances enter the inherited
 * components list. Interfaces are routed into one of two lists by their required flag, and those
 * lists back the MInterfaceable getters. Printing lists the objects as components and the contents
 * of components as links.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.csd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.MInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.MInterfaceable;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a composite structure diagram.
 * 
 * 
 */
public class MCompositeStructureDiagram extends MDiagram implements
		MInterfaceable {

	/**
	 * Objects are kept apart from components, so the two printed sections draw from different
	 * lists.
	 */
	protected List<MObject> mobjects = new ArrayList<MObject>();
	protected List<MInterface> requiredInterfaces = new ArrayList<MInterface>();
	protected List<MInterface> realizedInterfaces = new ArrayList<MInterface>();

	@Override
	protected void doPrintFancyBody(String indent) {
		String childIndent = indent + "|" + "  ";
		System.out.println(indent + "|" + "-Components:");
		for (MObject object : this.mobjects) {
			object.printFancy(childIndent);
		}
		System.out.println(indent + "|" + "-Links:");
		// Everything in components is an MCSLink, because add(MComponent) admits nothing else.
		for (MComponent component : this.components) {
			component.printFancy(childIndent);
		}
	}

	public MCompositeStructureDiagram(final String id, final String name,
			final Annotation... annotations) {
		super(id, name, annotations);
		// Label for this kind of diagram, stored in the field inherited from MDiagram.
		this.diagramTypeName = "COMPOSITE-STRUCTURE-DIAGRAM";
	}

	@Override
	public void add(final MComponent component) throws ModelException {
		// The exact-class test rejects MCSLink subclasses as well as every other component type. A
		// null argument fails with NullPointerException before any check.
		if (component.getClass() == MCSLink.class) {
			if (!this.components.add(component)) {
				throw new ModelException("Can not add MComponent "
						+ component.getName() + " to list!");
			}
		} else {
			throw new ModelException("only CSLinks may be added: "
					+ component.toString());
		}
	}

	/**
	 * Chosen when the argument's static type is MObject. There is no duplicate check.
	 */
	public void add(final MObject object) throws ModelException {
		if (!this.mobjects.add(object)) {
			throw new ModelException("Can not add MObject " + object.toString()
					+ " to list!");
		}
	}

	public void add(final MInterface intf) throws ModelException {
		// An interface whose isRequiredInterface() returns false is filed as realized. There is no
		// third category.
		if (intf.isRequiredInterface()) {
			if (!this.requiredInterfaces.add(intf)) {
				throw new ModelException("Can not add requiredInterfaces "
						+ intf.getName() + " to list!");
			}
		} else {
			if (!this.realizedInterfaces.add(intf)) {
				throw new ModelException("Can not add realizedInterfaces "
						+ intf.getName() + " to list!");
			}
		}

	}

	/**
	 * 
	 * @return The list of all MObjects, part of this CSD
	 */
	public List<MObject> getMObjects() {
		// Returns the live list, so changes made through it affect the diagram.
		return this.mobjects;
	}

	@Override
	public List<MInterface> getRealizedInterfaces() {
		return this.realizedInterfaces;

	}

	@Override
	public List<MInterface> getRequiredInterfaces() {
		return this.requiredInterfaces;
	}

	@Override
	public void traverseWith(final ModelTraverser traverser) {
		traverser.traverseMCompositeStructureDiagram(this);
	}
}

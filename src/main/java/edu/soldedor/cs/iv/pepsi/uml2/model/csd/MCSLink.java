/*
 * Connects two objects of a composite structure diagram, optionally through a port on each side.
 * The two-object constructor leaves both ports null. The four-object constructor delegates to it
 * and then sets the ports. Printing shows only the two objects and the link name. Traversal passes
 * the link to the traverser's MCSLink callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.csd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;

/**
 * A link within a {@link MCompositeStructureDiagram}
 * 
 * 
 */
public class MCSLink extends MComponentImpl {
	
	/**
	 * The endpoint objects, stored as given and dereferenced when printing.
	 */
	protected MObject left;
	protected MObject right;
	/**
	 * These stay null unless the port-taking constructor was used.
	 */
	protected MPort rightPort;
	protected MPort leftPort;
	
	@Override
	protected void doPrintFancyBody(final String indent) {
		// Ports are not shown. For objects X and Y and the name "c", this prints "<X's composed
		// name> <-c-> <Y's composed name>" with no trailing newline.
		System.out.print(indent + left.getComposedName() + " <-" + name + "-> " + right.getComposedName()); 
	}

	public MCSLink(final String id, final String name, final MObject left, final MObject right, final Annotation... annotations) {
		super(id, name, annotations);
		this.left = left;
		this.right = right;
	}
	
	public MCSLink(final String id, final String name, final MObject left, final MPort leftPort, final MObject right, final MPort rightPort, final Annotation... annotations) {
		// Chaining reuses the endpoint assignment, so only the ports are set here.
		this(id, name, left, right, annotations);
		this.leftPort = leftPort;
		this.rightPort = rightPort;		
	}
	
	public MObject left() {
		return this.left;
	}
	
	public MObject right() {
		return this.right;
	}
	
	/**
	 * 
	 * @return the left port (may be null)
	 */
	public MPort getLeftPort() {
		return this.leftPort;
	}

	/**
	 * 
	 * @return the right port (may be null)
	 */
	public MPort getRightPort() {
		return this.rightPort;
	}
	
	@Override
	public void traverseWith(final ModelTraverser traverser) {
		traverser.traverseMCSLink(this);
	}
}

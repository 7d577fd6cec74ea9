/*
 * Represents a dependency between two classes. It stores only the two endpoints, with no
 * multiplicities and no direction flag. isDirected always reports true. Printing uses a dashed
 * arrow from source to destination, and traversal does nothing.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;

/**
 * A dependency within a {@link MClassDiagram}.
 * 
 * 
 */
public class MCLinkDependency extends MComponentImpl implements MCLink {

	protected MClass src;
	protected MClass dest;
	
	/**
	 * Creates a new MCLinkDependency.
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkDependency.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param annotations Annotations
	 */
	public MCLinkDependency(final String id, final String name, final MClass src, final MClass dest, final Annotation... annotations) {
		// Only the endpoints are kept, and both are dereferenced by getName when printing.
		super(id, name, annotations);
		this.src = src;
		this.dest = dest;
	}

	@Override
	public MClass getDstMClass() {
		return this.dest;
	}

	@Override
	public MClass getSrcMClass() {
		return this.src;
	}

	@Override
	public boolean isDirected() {
		// Fixed to true, since this class has no flag to store a direction.
		return true;
	}

	@Override
	protected void doPrintFancyBody(final String indent) {
		// Prints without a trailing newline, for example "Dependency (uses) A - - - > B".
		System.out.print(indent + "Dependency (" + this.name + ") " + src.getName() + " - - - > " + dest.getName());
	}

	@Override
	public void traverseWith(final ModelTraverser traverser) {
		// dependencies are not traversed
	}
}

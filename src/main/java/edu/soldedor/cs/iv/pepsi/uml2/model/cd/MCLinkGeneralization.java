/*
 * Represents a generalization from a source class to a destination class. It keeps just the two
 * endpoints and always reports itself as directed. Unlike associations and dependencies, it takes
 * part in traversal by calling the traverser's generalization callback. It prints with a
 * hollow-triangle arrow.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;

/**
 * A generalization within a {@link MClassDiagram}.
 * 
 *
 */
public class MCLinkGeneralization extends MComponentImpl implements MCLink {

	protected MClass src;
	protected MClass dest;
	
	/**
	 * Creates a new MCLinkGeneralization.
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkGeneralization.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param annotations Annotations
	 */
	public MCLinkGeneralization(final String id, final String name, final MClass src, final MClass dest, final Annotation... annotations) {
		// There are no multiplicities or direction flag. The link is defined only by its two
		// endpoints.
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
		// Always directed, from the source toward the destination.
		return true;
	}

	@Override
	protected void doPrintFancyBody(final String indent) {
		// For example, this prints "Generalization (g) Sub --- |> Super" for source Sub and
		// destination Super.
		System.out.print(indent + "Generalization (" + this.name + ") " + src.getName() + " --- |> " + dest.getName());
	}

	@Override
	public void traverseWith(final ModelTraverser traverser) {
		// This is the only link kind shown here that reports itself to a traverser. Associations,
		// aggregations, compositions and dependencies all ignore it.
		traverser.traverseMCLinkGeneralization(this);		
	}
	
}

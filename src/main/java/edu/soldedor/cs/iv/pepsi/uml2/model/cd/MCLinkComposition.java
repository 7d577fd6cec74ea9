/*
 * Represents a composition edge between two classes of a class diagram. It inherits the endpoints,
 * the direction flag, the 0..inf multiplicity defaults and the empty traversal from the
 * association link. Only the label and the filled-diamond arrow used in printing are its own. As
 * an association subtype, it is filed under compositions only when it is added through an
 * expression whose static type is MCLinkComposition.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;

/**
 * A composition link within a {@link MClassDiagram}.
 * 
 *
 */
public class MCLinkComposition extends MCLinkAssociation {


	/**
	 * Creates a new MCLinkComposition. If srcMult or destMult is equal to <code>null</code> the cardinalities will default to 0..inf.
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkComposition.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param srcMult The multiplicity on the source tail.
	 * @param destMult The multiplicity on the destination tip.
	 * @param annotations Annotations
	 */
	public MCLinkComposition(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final int[] srcMult, final int[] destMult, final Annotation... annotations) {
		// Delegates unchanged to the association constructor, which substitutes [0,
		// Integer.MAX_VALUE] for each null multiplicity array.
		super(id, name, src, dest, directed, srcMult, destMult, annotations);
	}

	/**
	 * Creates a new MCLinkComposition, on which both multiplicities default to 0..inf.
	 * 
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkComposition.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param annotations Annotations
	 */
	public MCLinkComposition(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final Annotation... annotations) {
		// Null arrays select the 0..* default on both ends.
		this(id, name, src, dest, directed, null, null, annotations);
	}
	
	/**
	 * Uses "<=>" as the diamond marker, distinct from the "< >" of aggregations. A default
	 * composition from A to B prints as "Composition (name) : [0..*] A <=>---> B [0..*]".
	 */
	@Override
	protected void doPrintFancyBody(final String indent) {
		if (this.directed) {
			// Directed: one arrow head, pointing at the destination.
			System.out.print(indent + this.getFancyString("Composition", "<=>--->"));
		} else {
			// Undirected: heads on both sides after the diamond.
			System.out.print(indent + this.getFancyString("Composition", "<=><--->"));
		}
	}

}

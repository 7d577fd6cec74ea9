/*
 * Represents an aggregation edge between two classes of a class diagram. It reuses everything from
 * the association link: the endpoints, the directedness, the two-element multiplicity arrays that
 * default to 0..inf, and the empty traversal. Only the printed kind label and the arrow symbol
 * differ. Because it is an association subtype, it can be stored in either the aggregation or the
 * association list of a class diagram, depending on the static type used when it is added.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;

/**
 * A aggregation link within a {@link MClassDiagram}.
 * 
 *
 */
public class MCLinkAggregation extends MCLinkAssociation {

	/**
	 * Creates a new MCLinkAggregation. If srcMult or destMult is equal to <code>null</code> the cardinalities will default to 0..inf.
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkAggregation.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param srcMult The multiplicity on the source tail.
	 * @param destMult The multiplicity on the destination tip.
	 * @param annotations Annotations
	 */
	public MCLinkAggregation(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final int[] srcMult, final int[] destMult, final Annotation... annotations) {
		// Passes everything to the association constructor, which replaces each null multiplicity
		// with its own [0, Integer.MAX_VALUE] array.
		super(id, name, src, dest, directed, srcMult, destMult, annotations);
	}

	/**
	 * Creates a new MCLinkAggregation, on which both multiplicities default to 0..inf.
	 * 
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkAggregation.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param annotations Annotations
	 */
	public MCLinkAggregation(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final Annotation... annotations) {
		// Passing null for both arrays lets the full constructor apply the 0..* default on each
		// side.
		this(id, name, src, dest, directed, null, null, annotations);
	}

	/**
	 * Prefixes the association arrow with a hollow diamond marker, so the printed line reads
	 * "Aggregation (name) : [0..*] A < >---> B [0..*]" when both multiplicities are left at their
	 * default.
	 */
	@Override
	protected void doPrintFancyBody(final String indent) {
		if (this.directed) {
			// Directed form with a single arrow head toward the destination.
			System.out.print(indent + this.getFancyString("Aggregation", "< >--->"));
		} else {
			// Undirected form, which adds a head on both ends after the diamond.
			System.out.print(indent + this.getFancyString("Aggregation", "< ><--->"));
		}
	}
}

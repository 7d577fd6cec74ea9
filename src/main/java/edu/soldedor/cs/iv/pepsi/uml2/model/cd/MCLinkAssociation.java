/*
 * Holds an association between a source and a destination class, with a direction flag and a
 * [lower, upper] multiplicity pair for each end. The constructor first installs default 0..inf
 * arrays and then keeps any non-null arrays the caller supplies. Subclasses reuse getFancyString
 * to render the shared "[lo..hi] Src arrow Dst [lo..hi]" layout and pass in only their own label
 * and arrow. Traversal is a no-op, so a ModelTraverser never sees these links through
 * traverseWith.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;

/**
 * An association link within a {@link MClassDiagram}.
 * 
 *
 */
public class MCLinkAssociation extends MComponentImpl implements MCLink {
	
	/**
	 * Source and destination endpoints. They are stored as given and dereferenced without a null
	 * check when printing.
	 */
	protected MClass src;
	protected MClass dest;
	/**
	 * Index 0 holds the lower bound and index 1 the upper bound. An upper bound of
	 * Integer.MAX_VALUE means unbounded and prints as "*".
	 */
	protected int[] srcMult;
	protected int[] destMult;
	protected boolean directed;

	/**
	 * Creates a new MCLinkAssociation. If srcMult or destMult is equal to <code>null</code> the cardinalities will default to 0..inf.
	 * @param id
	 * 
	 * 
	 * @param name The name of this MCLinkAssociation.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param srcMult The multiplicity on the source tail.
	 * @param destMult The multiplicity on the destination tip.
	 * @param annotations Annotations
	 */
	public MCLinkAssociation(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final int[] srcMult, final int[] destMult, final Annotation... annotations) {
		// Defaults are built before the arguments are inspected, so each end gets a fresh [0, MAX]
		// array unless the caller supplies one.
		super(id, name, annotations);
		this.srcMult = new int[2];
		this.srcMult[0] = 0;
		this.srcMult[1] = Integer.MAX_VALUE;
		this.destMult = new int[2];
		this.destMult[0] = 0;
		this.destMult[1] = Integer.MAX_VALUE;
		this.directed = true;
		this.src = src;
		this.dest = dest;
		this.directed = directed;
		// A non-null array is kept by reference, not copied. Later changes the caller makes to it
		// show up in this link and in its printed output.
		if (srcMult != null) {
			this.srcMult = srcMult;
		}
		if (destMult != null) {
			this.destMult = destMult;
		}
	}
	
	/**
	 * Creates a new MCLinkAssociation, on which both multiplicities default to 0..inf.
	 * 
	 * 
	 * @param name The name of this MCLinkAssociation.
	 * @param src The source MClass.
	 * @param dest The destination MClass.
	 * @param directed The directedness.
	 * @param annotations Annotations
	 */
	public MCLinkAssociation(final String id, final String name, final MClass src, final MClass dest, final boolean directed, final Annotation... annotations) {
		this(id, name, src, dest, directed, null, null, annotations);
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
		return this.directed;
	}
	
	/**
	 * 
	 * @return a 2-element array of multiplicities for the source side.
	 */
	public int[] getSrcMultiplicity() {
		return this.srcMult;
	}
	
	/**
	 * 
	 * @return a 2-element array of multiplicities for the destination side.
	 */
	public int[] getDestMultiplicity() {
		return this.destMult;
	}

	@Override
	public void traverseWith(final ModelTraverser traverser) {
		// associations are not traversed
	}
	
	/**
	 * A "fancy print" method for the body.
	 * @param kind The name of the kind of this MCLink.
	 * @param arrow The symbol used to draw the arrow.
	 * @return The drawn arrow.
	 */
	protected String getFancyString(final String kind, final String arrow) {
		// Each upper bound is turned into text separately. For example, srcMult {1,
		// Integer.MAX_VALUE} gives "[1..*]", while destMult {0, 3} gives "[0..3]".
		String srcText = String.valueOf(this.srcMult[1]);
		if (this.srcMult[1] == Integer.MAX_VALUE) {
			srcText = "*";
		}
		String destText = String.valueOf(this.destMult[1]);
		if (this.destMult[1] == Integer.MAX_VALUE) {
			destText = "*";
		}
		// The leading space separates the text from the indent the caller prepends. Lower bounds
		// are printed as plain numbers, with no "*" substitution.
		return " " + kind + " (" + this.name + ") : ["
				+ this.srcMult[0] + ".." + srcText + "] "
				+ this.src.getName()
				+ " " + arrow + " "
				+ this.dest.getName()
				+ " [" + this.destMult[0] + ".." + destText + "]";
	}
	@Override
	protected void doPrintFancyBody(final String indent) {
		// A directed link gets a single-headed arrow and an undirected one a double-headed arrow.
		if (this.directed) {
			System.out.print(indent + this.getFancyString("Association", "--->"));
		} else {
			System.out.print(indent + this.getFancyString("Association", "<--->"));
		}
	}
}

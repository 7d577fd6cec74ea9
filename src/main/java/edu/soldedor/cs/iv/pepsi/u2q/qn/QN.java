/*
 * A queueing-network node that holds an ordered list of child elements and prints itself as an
 * indented tree. The print hooks write a start line, then each child one level deeper behind a "|"
 * prefix, then an end line followed by every successor at the caller's indent. Output goes to the
 * converter's visitQN.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

import java.util.ArrayList;
import java.util.List;

// -------------------------------------------------------------------
/**
 * QueueingNetwork class
 * 
 * 
 */
public class QN extends QNElementImpl {
	// ~ Instance/static variables .....................................
	protected String qnTypeName = "QN";

	// ~ Methods ........................................................

	/**
	 * 
	 * 
	 * @param indent
	 *            indentation to use for nice table-like output
	 */
	@Override
	protected void doPrintFancyHeader(String indent) {
		System.out.println(indent + "+ " + qnTypeName + " (" + name
				+ ") -- Start");
	}

	/**
	 * 
	 * 
	 * @param indent
	 *            indentation to use for nice table-like output
	 */
	@Override
	protected void doPrintFancyBody(String indent) {
		// Each child gets the extra "|  " prefix, so nesting depth is visible as repeated bars.
		for (QNElement curr : elements)
			curr.printFancy(indent + "|" + "  ");
	}

	/**
	 * 
	 * 
	 * @param indent
	 *            indentation to use for nice table-like output
	 */
	@Override
	protected void doPrintFancyFooter(String indent) {
		System.out.println(indent + "+ " + qnTypeName + " (" + name
				+ ") -- End");
		// Successors are printed after the end line and at the same indent, so elements chained
		// behind this one read as following it rather than nested inside it.
		for (int i = 0; i < successors.size(); ++i)
			successors.get(i).printFancy(indent);
	}

	public QN(String name, String path) {
		super(name, path);
		// Each network starts with its own empty child list.
		elements = new ArrayList<QNElement>();
	}

	/**
	 * route element to the right converter function to write output
	 */
	@Override
	public void output(Converter conv) {
		log.info("Calling output " + conv.getClass().getSimpleName()
				+ ".doOutput(" + this.getClass().getSimpleName() + ")");
		// The converter's visitQN decides how a plain network is written; subclasses override this
		// to reach their own visit method.
		conv.visitQN(this);
	}

	/**
	 * add a single element
	 * 
	 * @param anElement
	 *            the element to be added
	 * 
	 * @post adds a single element to this Queueing Network
	 */
	@Override
	public boolean add(QNElement anElement) {
		// Appends in call order without checks, so duplicates are kept.
		return elements.add(anElement);
	}

	/**
	 * retrieve sequence of QNElements
	 * 
	 * @return sequence of QNElements
	 * 
	 * @post returns the list of elements
	 */
	@Override
	public List<QNElement> elements() {
		// Returns the live list, not a copy, so changes made by a caller change the network.
		return elements;
	}
}

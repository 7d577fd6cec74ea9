/*
 * A network whose children are the branches of an alt fragment, each paired by position with a
 * probability. The probabilities come from an SPT or a MARTE performance value, depending on the
 * constructor. add counts the branches and asserts that there are never more branches than
 * probabilities.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;
import edu.soldedor.cs.iv.pepsi.uml2.marte.NFPValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;

// -------------------------------------------------------------------
/**
 * QNAlt class
 *
 *
 */

public class QNAlt extends QN {
	// ~ Instance/static variables .....................................
	// every element means every alternative
	protected double[] prob;

	// needed for strict check about elements in alterantive
	protected int numOfElements = 0;
	/**
	 * Only one of perfVal and MARTEperfVal is set, depending on which constructor ran.
	 */
	protected PAPerfValue perfVal;
	protected NFPValue MARTEperfVal;

	// ~ Methods ........................................................

	/**
	 *
	 *
	 * @param indent
	 *            indentation to use for nice table-like output
	 */
	@Override
	protected void doPrintFancyHeader(String indent) {
		// The header shows how many probabilities the alt holds, for example "ALT{2}".
		System.out.println(indent + "+ " + qnTypeName + "{" + prob.length
				+ "} (" + name + ") -- Start");
	}

	/**
	 *
	 *
	 * @param indent
	 *            indentation to use for nice table-like output
	 */
	@Override
	protected void doPrintFancyBody(String indent) {
		for (int i = 0, e = elements.size(); i < e; ++i) {
			// prob[i] belongs to the i-th added branch; with assertions on, add keeps the element
			// count at or below prob.length.
			System.out.println(indent + "|" + "p=" + prob[i]
					+ " ---------------");
			elements.get(i).printFancy(indent + "|" + "  ");
		}
	}

	public QNAlt(String name, String path, PAPerfValue perfVal) {
		super(name, path);
		this.perfVal = perfVal;

		assert this.perfVal.typeModfier() != PAPerfValue.TYPE_MDF.DIST : "ALT does not take distributions; the p's are already a distribution";

		// One probability per alternative: {0.3, 0.7} allows exactly two branches.
		prob = this.perfVal.dTimeValue();

		// Set after super so that the printed label reads ALT instead of the inherited QN.
		qnTypeName = "ALT";
	}

	public QNAlt(String name, String path, NFPValue MARTEperfVal) {
		super(name, path);
		this.MARTEperfVal = MARTEperfVal;

		assert this.MARTEperfVal.getStatQualifierKind() != NFPValue.SQ_KND.DIST : "ALT does not take distributions; the p's are already a distribution";

		prob = this.MARTEperfVal.dTimeValue();

		qnTypeName = "ALT";
	}

	/**
	 * route element to the right converter function to write output
	 */
	@Override
	public void output(Converter conv) {
		log
				.info("Calling output " + conv.getClass().getSimpleName()
						+ ".doOutput(" + this.getClass().getSimpleName() + ")");
		conv.visitQNAlt(this);
	}

	@Override
	public boolean add(QNElement anElement) {
		// With prob {0.3, 0.7}, the first two calls pass and a third fails this assertion.
		assert numOfElements < prob.length : "max number of elements for this Alt is: "
				+ prob.length;
		numOfElements++;
		return super.add(anElement);
	}

	/**
	 * Takes note of a branch without elements: its probability moves behind those of the
	 * branches still to come, where a converter reads it as the probability of going straight on.
	 * The annotation's array stays as it is.
	 */
	public void addEmpty() {
		double skip = prob[numOfElements];
		prob = prob.clone();
		System.arraycopy(prob, numOfElements + 1, prob, numOfElements, prob.length - numOfElements - 1);
		prob[prob.length - 1] = skip;
	}

	/**
	 * Probability of a selection
	 *
	 *
	 * @return the probabilities of the alternatives
	 */
	public double[] prob() {
		// Returns the internal array itself, so a caller's changes alter this alt.
		return prob;
	}
}

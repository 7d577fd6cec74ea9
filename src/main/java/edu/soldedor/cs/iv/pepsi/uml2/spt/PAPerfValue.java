/*
 * Represents the value part of an SPT performance annotation: a source modifier, a type modifier,
 * and either a distribution or plain numbers. createAnnotation parses comma-separated text such as
 * "pred,mean,2.5" or "msr,dist,<pdf type>,1,2" into an instance. On any malformed part it logs an
 * error and returns null. The type modifier decides which field is filled and which one
 * distToString formats, so the constructor used must match it.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * PAperfValue is the value part of an SPT annotation. It can be identified by
 * separating the input value with a comma
 * 
 */
// TODO: PAdVar, PAvar, PAnutil, PAprob, PAresponseTime, PArespProb, PAutilization
public class PAPerfValue extends AnnotationImpl<PAtype> {

	/**
	 * SRC_MDF contains the different source modifiers of an PAPerfValue.
	 * 
	 */
	public enum SRC_MDF {
		/**
		 * Parsing upper-cases the input before valueOf, so any letter case matches. toString gives
		 * lower case, so a parsed value prints back as, for example, "pred".
		 */
		REQ, ASSM, PRED, MSR;

		@Override
		public String toString() {
			switch (this) {
			case REQ:
				return "req";
			case ASSM:
				return "assm";
			case PRED:
				return "pred";
			case MSR:
				return "msr";
			default:
				return "UNKNOWN";
			}
		}
	}

	/**
	 * TYPE_MDF contains the different type modifiers of an PAPerfValue.
	 * 
	 */
	public enum TYPE_MDF {
		MEAN, SIGMA, MAX, DIST;

		@Override
		public String toString() {
			switch (this) {
			case MEAN:
				return "mean";
			case SIGMA:
				return "sigma";
			case MAX:
				return "max";
			case DIST:
				return "dist";
			default:
				return "UNKNOWN";
			}
		}
	}

	/* FIELDS */

	/** Source modifier of the input value. */
	protected SRC_MDF sourceModifier;

	/** Type modifier of the input value. */
	protected TYPE_MDF typeModfier;

	/** Time value of type PDFString. */
	protected PDFString pdfTimeValue;

	/**
	 * the time values of the type PAPerfValue. This is a double array because
	 * it is possible to give more than one tmie value but this is only allowed
	 * in special cases.
	 */
	protected double[] dTimeValue;

	/* CONSTRUCTORS */

	/**
	 * Constructs a new PAPerfValue using directly the given values
	 * 
	 * @param src
	 * @param type
	 * @param dou
	 *            double array for the value (e.g., in case of
	 *            hyperexponential)
	 */
	public PAPerfValue(SRC_MDF src, TYPE_MDF type, double... dou) {
		// Only dTimeValue is set, leaving pdfTimeValue null, so this form belongs with MEAN, SIGMA
		// or MAX. The varargs array is stored without copying, so an explicit array passed by a
		// caller stays shared.
		this.type = PAtype.PAperfValue;

		this.sourceModifier = src;
		this.typeModfier = type;
		this.dTimeValue = dou;
	}

	/**
	 * Constructs a new PAPerfValue using a PDFString
	 * 
	 * @param src
	 * @param type
	 * @param pdfValue
	 */
	public PAPerfValue(SRC_MDF src, TYPE_MDF type, PDFString pdfValue) {
		// Only pdfTimeValue is set, leaving dTimeValue null, so this form belongs with DIST.
		this.type = PAtype.PAperfValue;

		this.sourceModifier = src;
		this.typeModfier = type;
		this.pdfTimeValue = pdfValue;
	}

	/* GETTER */
	public SRC_MDF sourceModifier() {
		return sourceModifier;
	}

	public PDFString timeValue() {
		return pdfTimeValue;
	}

	public double[] dTimeValue() {
		return dTimeValue;
	}

	public TYPE_MDF typeModfier() {
		return typeModfier;
	}

	/* METHODS */

	@Override
	public String toString() {
		return type + " (" + this.getClass().getSimpleName() + "): [" + sourceModifier + "," + typeModfier
				+ "," + distToString() + "]";
	}

	/**
	 * depends on the type of the Value the returns the String Value for the
	 * annotation
	 * 
	 * <UL>
	 * <LI> PDFString if typeModifier = dist </LI>
	 * <LI> double Value if typeModifier = mean || sigma || max </LI>
	 * <UL>
	 * 
	 * @return a String
	 */
	public String distToString() {
		// The branch depends on the type modifier alone, not on which field is non-null.
		if (typeModfier == TYPE_MDF.DIST) {
			return pdfTimeValue.toString();
		} else {
			return DTimeValueAsString();
		}
	}

	/**
	 * Formats the double array to a String.
	 * 
	 * @return All doubles combined by a comma and surrounded by quotation marks
	 */
	protected String DTimeValueAsString() {
		// Example: values {2.0, 3.5} build a quote followed by 2.0,3.5, and then the trailing
		// comma is replaced by a closing quote. With an empty array, the replace overwrites the
		// opening quote and leaves a single quote character.
		StringBuilder s = new StringBuilder("\"");

		for (double d : dTimeValue)
			s.append(d + ",");

		s.replace(s.length() - 1, s.length(), "\"");
		return s.toString();
	}

	@Override
	protected void doPrintFancyBody(String indent) {
		System.out.println("[" + sourceModifier + "," + typeModfier + "," + distToString() + "]");
	}

	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traversePAPerfValue(this);
	}

	/**
	 * 
	 * @param s
	 *            the String of the annotation
	 * @return the PAPerfValue of the given String. If the String did not have
	 *         the correct format null will be returned.
	 */
	public static PAPerfValue createAnnotation(String s) {
		// String.split drops trailing empty strings, so "req,mean," yields only two parts and is
		// rejected by the length check.
		String[] all = s.split(",");

		SRC_MDF src;
		TYPE_MDF type;
		PDFString pdfValue;
		double value = 0;

		// data not valid??
		if (all.length < 3)
			return null;

		try {
			src = SRC_MDF.valueOf(all[0].toUpperCase());

		} catch (IllegalArgumentException e) {
			Utils.errorMsgln("Source modifier has unknown type: " + all[0]);
			return null;
		}

		try {
			type = TYPE_MDF.valueOf(all[1].toUpperCase());
		} catch (IllegalArgumentException e) {
			Utils.errorMsgln("Type modifier has unknown type: " + all[1]);
			return null;
		}

		if (type == TYPE_MDF.DIST) {
			try {
				// Fields after the third are the distribution parameters, so "msr,dist,<pdf
				// type>,1,2" gives {1.0, 2.0}; with exactly three fields the array is empty.
				// NumberFormatException extends IllegalArgumentException, so its catch has to come
				// first.
				PDFString.PDFType pdfType = PDFString.PDFType.valueOf(all[2].toUpperCase());
				int length = all.length - 3;
				double[] value1 = new double[length];

				for (int i = 0; i < length; i++)
					value1[i] = Double.parseDouble(all[i + 3]);

				pdfValue = new PDFString(pdfType, value1);
				return new PAPerfValue(src, type, pdfValue);

			} catch (NumberFormatException e) {
				Utils.errorMsgln("Unable to parse double value of PDFSring");
				return null;
			} catch (IllegalArgumentException e) {
				Utils.errorMsgln("PDFString Type has unknown type: " + all[2]);
				return null;
			} catch (ArrayIndexOutOfBoundsException e) {
				Utils.errorMsgln("Some real values are missing for type: " + all[2]);
				return null;

			}
		} else {
			try {
				// Only the third field is read; a fourth, as in "req,max,3,4", is ignored and the
				// array holds one element.
				value = Double.parseDouble(all[2]);
				return new PAPerfValue(src, type, new double[] { value});

			} catch (NumberFormatException e) {
				Utils.errorMsgln("Unable to parse double value of PAPerfValue: " + all[2]);
				return null;
			}
		}
	}

}

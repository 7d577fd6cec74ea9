/*
 * Represents a non-functional value made of a source kind, a statistical qualifier and either a
 * distribution or a list of plain numbers. createAnnotation parses one comma-separated line into
 * that form and logs and returns null on bad input. toString and distToString render the value
 * back, choosing the distribution text only when the qualifier is DIST. Traversal is forwarded to
 * the traverser's NFPValue method.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class NFPValue extends AnnotationImpl<HWtype> {
	
	// type definitions
	public enum SRC_KND {
		 ASSM		// base value that is assumed
		,EST		// base value that is estimated
		,MEAS		// base value that is measured
		,CALC		// derived value that has been calculated
		,REQ		// required value
		;

		/**
		 * Gives the lower-case spelling, e.g. MEAS prints as meas; createAnnotation upper-cases
		 * its input before valueOf, so these spellings parse back.
		 */
		public String toString()
		{
			switch( this ) {
			case ASSM: return "assm";
			case EST: return "est";
			case MEAS: return "meas";
			case CALC: return "calc";
			case REQ: return "req";
			}
			
			// Java demands a return after a switch with no default, even though every constant has
			// a case.
			return "UNKNOWN";
		}
	}
	
	public enum SQ_KND {
		  MEAN		// mean value of the random distribution
		, MIN			// minimum value of the random distribution
		, MAX			// maximum value of the random distribution
		, VARIANCE	// variance of the random distribution
		, RANGE		// range of the random distribution
		, PERCENT	// qualifier to define percentile or percentage (no scientific term)
		, DIST		// qualify as a random distribution (no scientific term)
		, DETERM		// determined value (no scientific term)
		, OTHER;		// not defined

		public String toString()
		{
			switch( this ) {
			case MEAN: return "mean";
			case MIN: return "min";
			case MAX: return "max";
			case VARIANCE: return "variance";
			case RANGE: return "range";
			case PERCENT: return "percent";
			case DIST: return "dist";
			case DETERM: return "determ";
			case OTHER: return "other";
			}
			
			return "UNKNOWN";
		}
	}

	// attributes
 	protected SRC_KND sourceKind;
	protected SQ_KND statQualifierKind;
	/**
	 * Set only by the DistribString constructor; the other constructor leaves it null.
	 */
	protected DistribString pdfTimeValue;	// time value described in the PDF string format 
	/**
	 * Set only by the varargs constructor and null otherwise, so exactly one of the two value
	 * fields is filled.
	 */
	protected double dTimeValue [];	// set of real values 


	protected void doPrintFancyBody( String prefix )
	{
		System.out.println( "[" + sourceKind + "," + statQualifierKind + "," + pdfTimeValue + "]" );
	}
	
	/**
	 * Writes the values comma-separated between double quotes, e.g. {1.5, 2.0} becomes "1.5,2.0";
	 * the trailing comma is overwritten by the closing quote.
	 */
	protected String DTimeValueAsString() {
		StringBuilder sb = new StringBuilder("\"");
		for(double t : dTimeValue)
			sb.append(t+",");
		sb.replace(sb.length()-1, sb.length(), "\"");
		
		return sb.toString();
		
	}

	public NFPValue( SRC_KND source, SQ_KND StatQualifier, DistribString tValue) {
		this.type = HWtype.NFPValue;
		sourceKind = source;
		statQualifierKind = StatQualifier;
		pdfTimeValue = tValue;
	}

	public NFPValue( SRC_KND source, SQ_KND StatQualifier, double... tValue) {
		this.type = HWtype.NFPValue;
		sourceKind = source;
		statQualifierKind = StatQualifier;
		dTimeValue = tValue;
	}

	public SRC_KND getSourceKind() { return sourceKind; }
	public DistribString timeValue() { return pdfTimeValue; }
	public double [] dTimeValue() { return dTimeValue; }
	public SQ_KND getStatQualifierKind() { return statQualifierKind; }

	public String toString() {
		return this.type + " (" + this.getClass().getSimpleName() + "): " + "[" + sourceKind + "," + statQualifierKind + "," + distToString() + "]";
	}

	public String distToString() {
		// Chooses the rendering by qualifier, so a DIST value must have been built with a
		// DistribString and any other qualifier with numbers.
		return statQualifierKind == SQ_KND.DIST ? pdfTimeValue.toString() : DTimeValueAsString(); 
	}

	public void traverseWith(ModelTraverser traverser) {
			traverser.traverseNFPValue(this);
	}
	
	public static NFPValue createAnnotation (String text) {	
		// Fields are not trimmed, so meas, mean, 2.5 fails because " mean" is not a constant name,
		// while meas,mean,2.5 gives MEAS, MEAN and 2.5; fewer than three fields returns null
		// without a message.
		String decl [] = text.split(",");
		if(decl.length >= 3) {
			// parsing NFPValue
			SRC_KND sourceKind =null;
			SQ_KND statQualifierKind =null;

			// extract and convert source modifier
			try {
				sourceKind =  SRC_KND.valueOf(decl[0].toUpperCase());
			} catch ( IllegalArgumentException e ) {
				Utils.errorMsgln("Source modifier has unknown type: " + decl[0]);
				return null; // skip this line
			}
					
			// extract and convert type modifier
			try {
				statQualifierKind =  SQ_KND.valueOf(decl[1].toUpperCase());
			} catch ( IllegalArgumentException e ) {
				Utils.errorMsgln("Type modifier has unknown type: " + decl[1]);
				return null; // skip this line
			}
			
			// if qualifier is "dist" a PDF string follows which we have to parse
			if( statQualifierKind == SQ_KND.DIST) {
				try {
					// In the DIST form the third field names the distribution type and the fields
					// after it are its numeric parameters, followed by an optional unit.
					DistribString.Type distType = DistribString.Type.valueOf(decl[2].toUpperCase());

					// extract real values
					int n = decl.length - 3;
					if (n > 0 && !decl[decl.length - 1].matches("[-+0-9.eE]+"))
						n--;
					double pv[] = new double[n];
					for(int i=0;i<pv.length;i++)
						pv[i] = Double.parseDouble(decl[3+i]);
					
					DistribString pdfTimeValue = new DistribString(distType, pv);
					return new NFPValue(sourceKind, statQualifierKind, pdfTimeValue);
				}
				catch(NumberFormatException e) {
					// This clause comes before the IllegalArgumentException one because
					// NumberFormatException is its subclass, and the reverse order would not
					// compile.
					Utils.errorMsgln("Unable to parse double value of PDFSring");
					return null; //  skip this line
				}
				catch ( IllegalArgumentException e ) {
					Utils.errorMsgln("NFPValue Type has unknown type: " + decl[2]);
					return null; // skip this line
				}
				catch ( ArrayIndexOutOfBoundsException e ) {
					Utils.errorMsgln("Some real values are missing for type: " + decl[2]);
					return null; // skip this line
				}
			} else {
				try {
					// Non-distribution values take only the third field; any further fields are
					// ignored.
					double dTimeValue = Double.parseDouble(decl[2]);
					return new NFPValue(sourceKind, statQualifierKind, dTimeValue);
				}
				catch(NumberFormatException e) {
					Utils.errorMsgln("Unable to parse double value of PAPerfValue: " + decl[2]);
					return null; // skip this line
				}
			}

		}
		else {
			return null;
		}
	}
}

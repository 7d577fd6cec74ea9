/*
 * Represents an open workload whose requests arrive by a distribution, given as a
 * PDFString.PDFType plus its numeric parameters. createAnnotation parses a single PAoccurrence
 * parameter into that type and a value array and hands them to the constructor, which also sets
 * the PAopenLoad type tag. The print methods list the values, and traverseWith passes the load to
 * the visitor's open-load callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * Represents an open load applied to a system resource.
 */
public class PAopenLoad extends PAWorkload {

	/**
	 * The occurrence pattern of the requests.
	 */
	protected PDFString.PDFType occurence;

	/**
	 * The parameters for the occurrence pattern.
	 */
	protected double[] vals;

	@Override
	protected void doPrintFancyBody(String prefix) {
		StringBuilder output = new StringBuilder(prefix + type + " (occurrence=" + occurence + ": ");
		// Each value is followed by a comma, and the last comma is then replaced by ')', so values
		// {2.0, 0.5} end as 2.0,0.5).
		for (double val : vals) {
			output.append(val + ",");
		}
		output.replace(output.length() - 1, output.length(), ")");
		System.out.println(output.toString());
	}

	/**
	 * Creates a PAopenLoad.
	 * @param name The name of the modeled element.
	 * @param dataModelId The id of the data model.
	 * @param type The occurrence pattern for the requests.
	 * @param vals The parameters for the occurrence pattern.
	 */
	public PAopenLoad(String name, String dataModelId, PDFString.PDFType type, double... vals) {
		super(name, dataModelId);
		// The parameter named type is the arrival distribution and goes to occurence; the
		// inherited type tag is set separately, to PAopenLoad.
		this.occurence = type;
		this.vals = vals;
		this.type = PAtype.PAopenLoad;
	}

	public String toString() {
		StringBuilder output = new StringBuilder();
		for (double val : vals) {
			output.append(val + ",");
		}
		output.replace(output.length() - 1, output.length(), ")");
		return getClass()+ " "+ type + " (occurrence=" + occurence + ": " + output.toString();
	}

	/**
	 * Required by the visitor pattern.
	 * @param m An instance of m which is called by the object.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAopenLoad(this);
	}

	/**
	 * Getter for the occurrence pattern.
	 * @return The pattern of arrivals.
	 */
	public PDFString.PDFType getOccurence() { return occurence; }

	/**
	 * Getter for the parameters of the occurrence pattern.
	 * @return An array of values corresponding to the pattern.
	 */
	public double[] getVals() { return vals; }

	public static PAopenLoad createAnnotation(String annotationText, String modelElementName,
			String dataModelElementId) {
		if (annotationText==null)
			return null;
		annotationText = annotationText.replaceAll(" |\n|'|\"|\\(|\\)|\"| ", "");
		int startIndex = annotationText.indexOf("<<PAopenLoad>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		PAopenLoad a = null;
		if (startIndex>-1 && endIndex>-1) {
			String usage = annotationText.substring(startIndex+"<<PAopenLoad>>{".length(), endIndex);
			// Splitting on '=' must give exactly two parts, so the body can hold only the
			// PAoccurrence parameter, and the key is matched case-sensitively.
			String[] params = usage.split("=");
			if (params.length == 2) {
				if (params[0].equals("PAoccurrence")) {
					// After stripping, PAoccurrence=(x, kind, 0.5, 2) reads x,kind,0.5,2. The
					// first item is not used, the second is upper-cased and names the PDFType, and
					// the rest become the values [0.5, 2.0].
					String[] subParams = params[1].split(",");
					if (subParams.length >= 3) {
						// NumberFormatException extends IllegalArgumentException, so it is caught
						// first; otherwise a bad number would be reported as an unknown type.
						try {
							PDFString.PDFType type = PDFString.PDFType.valueOf(subParams[1].toUpperCase());
							double[] values = new double[subParams.length-2];
							for (int i = 0; i < values.length; i++) {
								values[i] = Double.parseDouble(subParams[i+2]);
							}
							a = new PAopenLoad(modelElementName, dataModelElementId, type, values);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln("Unable to parse double value of PAoccurrence: "+subParams[2]);
						} catch (IllegalArgumentException iae)
						{
							Utils.errorMsgln("PAoccurrence Type has unknown type: "+subParams[1]);
						}
					} else {
						Utils.errorMsgln("Illegal parameter format, expected 3 parameters: "+params[1]);
					}
				} else {
					Utils.errorMsgln("PAoccurrence expected in PAopenLoad : "+params[0]);
				}
			} else if (!usage.equals("")) {
				Utils.errorMsgln("Illegal parameter format (missing \'=\'): "+usage);
			}
		}
		// Null when the tag is missing or any step failed; a partial load is never built.
		return a;
	}
}

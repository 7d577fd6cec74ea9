package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * This annotation can only be used in an message of an sequence or in the state
 * of an EFSM.
 * 
 * OpenWorkloadEvents are characterized by the inter arrival time of the
 * stimuli. This time varies according to several distributions. Each
 * distribution has a specified number of parameters.
 * 
 */
public class GaOpenWLEvent extends GaWorkloadEvent {

    protected DistribString.Type occurence;
    protected double[] vals;

    @Override
    protected void doPrintFancyBody(String indent) {
	StringBuilder s = new StringBuilder(indent + type + " (occurrence="
		+ occurence + ": ");
	// Trailing comma is swapped for ")"; an empty vals array would replace the ':' separator's
	// space instead.
	for (double n : vals) {
	    s.append(n + ",");
	}
	s.replace(s.length() - 1, s.length(), ")");
	System.out.println(s.toString());
    }

    /**
     * Constructor with name and path of the annotated element and saves the
     * variables.
     * 
     * @param name
     *                name of the GaOpenWLEvent reference.
     * @param path
     *                path of the annotated element.
     * @param occurence
     *                the type of distribution used for the inter arrival time.
     * @param vals
     *                parameters of the distribution, see specification for
     *                details.
     */
    public GaOpenWLEvent(String name, String path, DistribString.Type occurence,
	    double... vals) {
	super(name, path);
	this.occurence = occurence;
	this.vals = vals;
	this.type = HWtype.GaOpenWLEvent;
    }

    /**
     * Returns a compact reference of the GaOpenWLEvent including all variables,
     * even all entries in vals.
     * 
     */
    @Override
    public String toString() {
	StringBuilder s = new StringBuilder();
	for (double n : vals) {
	    s.append(n + ",");
	}
	s.replace(s.length() - 1, s.length(), ")");
	return this.getClass() + " " + type + " (occurrence=" + occurence
		+ ": " + s.toString();
    }

    @Override
    public void traverseWith(ModelTraverser t) {
	t.traverseGaOpenWLEvent(this);
    }

    /**
     * @return the occurence of the specific distribution.
     */
    public DistribString.Type getOccurence() {
	return this.occurence;
    }

    /**
     * @return the vals-array for further usage.
     */
    public double[] getVals() {
	return this.vals;
    }

    /**
     * Method to create GaOpenWorkloadEvent from input of parameter passed from
     * the CSDparser. Sets Name and Path Strings in the AnnotationImpl.
     * 
     * @param input
     *                the parameter field of the annotated message.
     * @param name
     *                the reference name as represented in the model, needed for
     *                the annotation.
     * @param path
     *                the path to of the element, which has the annotation.
     * @return the GaOpenWorkloadEvent if the stereotype is valid, otherwise
     *         null.
     */
    public static GaOpenWLEvent createAnnotation(String input, String name,
	    String path) {
	if (input == null)
	    return null;

	// remove unnecessary chars and substring
	input = input.replaceAll(" |\n|'|\"|\\(|\\)|\"", "");

	// substring interArrTime String
	String stereotype = "<<GaWorkloadEvent>>{open";
	int start = input.indexOf(stereotype);
	int end = input.indexOf('}', start);
	if (start > -1 && end > -1) {
	input = input.substring(start + stereotype.length(), end);

	// split into single parts in param array
	String param[] = input.split("=");

	// check syntax builded by splitting
	if (param.length == 2) {
	    // check stereotype-attribut interArrT
	    if (param[0].equals("interArrT")) {
		String tspec[] = param[1].split(",");
		// valid arguments? min is 3 arguments (at least 1 double value)
		if (tspec.length >= 3) {
		    try {
			// try casting all values
			DistribString.Type occurence = DistribString.Type
				.valueOf(tspec[0].toUpperCase());
			int cnt = tspec.length - 2;
			double vals[] = new double[cnt];
			for (int i = 0; i < cnt; i++)
			    vals[i] = Double.parseDouble(tspec[i + 1]);

			// create gaOpenWLEvent instance
			return new GaOpenWLEvent(name, path, occurence, vals);
		    } catch (NumberFormatException e) {
			// error in double conversion, described in following
			// String
			Utils.errorMsgln("Unable to parse double value of interArrT: "
				+ tspec[1]);
			return null;
		    } catch (IllegalArgumentException e1) {
			// error in Type-Conversion, described in following
			// String
			Utils.errorMsgln("interArrT Type has unknown type: "
				+ tspec[0]);
			return null;
		    }
		} else {
		    // error in case of declaration of valueSpecification
		    // interArrT!
		    Utils.errorMsgln("Illegal parameter format, expected 3 parameters: "
			    + param[1]);
		    return null;
		}
	    } else {
		Utils.errorMsgln("interArrT expected in GaOpenWLEvent : "
			+ param[0]);
		return null;
	    }
	} else if (!input.equals("")) {
	    Utils.errorMsgln("Illegal parameter format (missing '='): " + input);
	    return null;
	}
	}
	return null;
    }
}

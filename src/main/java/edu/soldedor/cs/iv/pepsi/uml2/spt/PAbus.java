/*
 * Models a bus as a host that differs only in its annotation type, traversal callback and one-line
 * print. createAnnotation strips spaces, newlines and single quotes, then takes the text between
 * "<<PAbus>>{" and the next closing brace. From it, it reads PArate, PAschdPolicy and priority
 * pairs, keeping the defaults for keys that are missing or fail to parse.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * PAbus stands for bus in the model. When parsed from a String, the default
 * value for PArate is 1 and the default PAschdPolicy is FIFO.
 * 
 */
public class PAbus extends PAhost {

	/**
	 * basic Constructor with no Parameters
	 */
	public PAbus() {
		super();
		// The type is assigned after the superclass constructor runs, so the bus type is the value
		// left in place.
		this.type = PAtype.PAbus;
	}

	/**
	 * Creates a PAbus with the given PArate
	 * 
	 * @param rate
	 *            PArate of the PAbus
	 */
	public PAbus(double rate) {
		super(rate);
		this.type = PAtype.PAbus;
	}

	public PAbus(PAschdPolicy scdh) {
		super(scdh);
		this.type = PAtype.PAbus;
	}

	public PAbus(double rate, PAschdPolicy scdh, int priority, double... drops) {
		super(rate, scdh, priority, drops);
		this.type = PAtype.PAbus;
	}

	@Override
	protected void doPrintFancyBody(String indent) {
		System.out.println(indent + this.type);
	}

	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traversePAbus(this);
	}

	/**
	 * Creates the PAbus for the given String
	 * 
	 * @param s
	 *            the String which should be the Annotation of a PAbus
	 * @return the PA bus. If the String is not valid null will be returned.
	 */
	public static PAbus createAnnotation(String s) {
		// remove unnecessary characters which comes from the Latex export of
		// the diagram.
		s = s.replaceAll(" |\n|'", "");

		int parameterStart = s.indexOf("<<PAbus>>{");
		// Searching from parameterStart finds the brace that closes this tag. If the tag is
		// absent, indexOf treats the start of -1 as 0, but the start check below still rejects the
		// string.
		int parameterEnd = s.indexOf('}', parameterStart);

		if (parameterStart > -1 && parameterEnd > -1) {
			// Default values
			double rate = 1;
			PAschdPolicy scdh = PAschdPolicy.FIFO;
			int priority = 0;

			String valuepairs = s.substring(parameterStart + "<<PAbus>>{".length(), parameterEnd);
			String[] valuepair = valuepairs.split(",");

			for (int i = 0; i < valuepair.length; i++) {
				// Keys match in any letter case, and unknown keys are ignored. A pair like
				// "PArate=2=3" splits into three parts and is reported as missing '='. Later
				// repeats win, so "PArate=2,PArate=5" gives a rate of 5.
				String pair[] = valuepair[i].split("=");

				if (pair.length == 2) {
					if (pair[0].toUpperCase().equals("PARATE")) {
						try {
							rate = Double.parseDouble(pair[1]);
						} catch (NumberFormatException e) {
							rate = 1;
							Utils.errorMsgln("Unable to parse double value of PArate: " + valuepair[i]);
						}
					} else if (pair[0].toUpperCase().equals("PASCHDPOLICY")) {

						try {
							scdh = PAschdPolicy.valueOf(pair[1].toUpperCase());

						} catch (IllegalArgumentException e) {
							Utils.errorMsgln("PAschdPolicy \"" + pair[1] + "\" is not valid");
						}

					} else if (pair[0].toUpperCase().equals("PRIORITY")) {
						try {
							priority = Integer.parseInt(pair[1]);
						} catch (NumberFormatException e) {
							priority = 0;
							Utils.errorMsgln("Unable to parse integer value of Priority: " + valuepair[i]);
						}
					}

				} else if (!valuepair[i].equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + valuepair[i]);
				}
			}

			// No drop values are passed, so the varargs array is empty.
			return new PAbus(rate, scdh, priority);
		}
		return null;

	}
}

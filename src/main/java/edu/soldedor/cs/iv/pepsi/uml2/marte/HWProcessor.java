/*
 * Turns a hwprocessor stereotype block into a processor annotation holding clock, MIPS and counts
 * of cores, pipelines, stages, ALUs and FPUs, and dispatches it to the traverser's processor
 * method. createAnnotation reads the key=value lines after the header, and any value not given or
 * not parsable stays 0.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class HWProcessor extends ProcessingResource {
	
	// attributes
	protected double clock = 0;
	protected int mips = 0;
	protected int nbCores = 0;
	protected int nbPipelines = 0;
	protected int nbStages = 0;
	protected int nbALUs = 0;
	protected int nbFPUs = 0;
	
	public HWProcessor(double _clock, int _mips, int _nbCores, int _nbPipelines, int _nbStages, int _nbALUs, int _nbFPUs) { 
		this.type = HWtype.HWProcessor;
		clock = _clock;
		mips = _mips;
		nbCores = _nbCores;
		nbPipelines = _nbPipelines;
		nbStages = _nbStages;
		nbALUs = _nbALUs;
		nbFPUs = _nbFPUs;
	}
	
	public static HWProcessor createAnnotation (String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwprocessor>>") ) {
			double clock = 0;
			int mips = 0;
			int nbCores = 0;
			int nbPipelines = 0;
			int nbStages = 0;
			int nbALUs = 0; 
			int nbFPUs = 0;
			// Keys are upper-cased before comparison, so nbCores=4, NBCORES=4 and NbCores=4 all
			// set nbCores to 4; unknown keys are silently ignored and a repeated key keeps its
			// last valid value.
			for (int i = 1; i < text.length; i++) {
				String decl [] = text [i].split("=");
				if (decl.length == 2) {
					if (decl[0].toUpperCase().equals("CLOCK")) {
						// A malformed number only logs the offending line through Utils.errorMsgln
						// and leaves the value as it was, so one bad entry does not stop the rest
						// of the block from being read.
						try {
							// Unlike the other fields, clock accepts fractions, e.g. clock=2.5
							// gives 2.5.
							clock = Double.parseDouble(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse double value of clock: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("MIPS")) {
						try {
							mips = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of MIPS: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("NBCORES")) {
						try {
							nbCores = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of nbCores: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("NBPIPELINES")) {
						try {
							nbPipelines = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of nbPipelines: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("NBSTAGES")) {
						try {
							nbStages = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of nbStages: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("NBALUS")) {
						try {
							nbALUs = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of nbALUs: " + text[i]);
						}
					}
					if (decl[0].toUpperCase().equals("NBFPUS")) {
						try {
							nbFPUs = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of nbFPUs: " + text[i]);
						}
					}
				}
			}
			// Reached whenever the header matches, even if no key was recognised, which gives a
			// processor with all values 0.
			return new HWProcessor(clock, mips, nbCores, nbPipelines, nbStages, nbALUs, nbFPUs);
		} else {
			return null;
		}
	}

	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWProcessor(this);
	}
	
	/**
	 * Accessors return the values exactly as parsed, with 0 for anything missing.
	 */
	public double getClock() { return clock; }
	public int getMIPS() { return mips; }
	public int getCores() { return nbCores; }
	public int getPipelines() { return nbPipelines; }
	public int getStages() { return nbStages; }
	public int getALUs() { return nbALUs; }
	public int getFPUs() { return nbFPUs; }
}

/*
 * Represents a memory resource: a host with an integer latency. The constructor starts from the
 * PAhost defaults (rate 1.0, FIFO) and retags the object as PAmemory. createAnnotation reads the
 * latency from the stereotype text, and traverseWith passes the object to the visitor's memory
 * callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class PAmemory extends PAhost {

	protected int PAlatency = 0;
	
	
	public PAmemory (int PAlatency) {
		super();
		
		this.PAlatency = PAlatency;
		// This overrides the PAhost tag set by super(), so visitors and printers treat the object
		// as memory.
		this.type = PAtype.PAmemory;
	}


	public int getLatency() {
		return this.PAlatency;
	}
	
	public String toString() {
		return type + " ("+getClass().getSimpleName()+")"+" PAlatency = "+this.PAlatency;
	}
	
	@Override
	protected void doPrintFancyBody(String prefix) {
		System.out.println(prefix+type+" (PAlatency="+this.PAlatency+")");

	}
	
	/**
	 * Required by the visitor pattern.
	 * @param m An instance of m which is called by the object.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAmemory(this);
	}

	/**
	 * This function takes a stereotype's annotation text and creates a PAmemory object from it.
	 * @param annotationText The annotation text as obtained from the data model.
	 * @return A PAmemory instance.
	 */
	public static PAmemory createAnnotation(String annotationText) {
		// Only spaces, newlines and apostrophes are removed. {PAlatency=5} gives latency 5; a
		// value that will not parse logs an error and latency stays 0.
		annotationText = annotationText.replaceAll(" |\n|'", "");
		int startIndex = annotationText.indexOf("<<PAmemory>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		PAmemory a = null;
		if (startIndex>-1 && endIndex>-1) {
			int PAlatency = 0;
			String usage = annotationText.substring(startIndex+"<<PAmemory>>{".length(), endIndex);
			String[] params = usage.split(",");
			for (int i = 0; i < params.length; i++) {
				String[] subParams = params[i].split("=");
				// Items without exactly one '=' are skipped without a message; any other key that
				// has a value logs an error.
				if (subParams.length==2){
					if (subParams[0].toUpperCase().equals("PALATENCY")) {
						try {
							PAlatency = Integer.parseInt(subParams[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln("Unable to parse integer value of PAlatency: "+params[i]);
						}
					} else if (!params[i].equals("")) {
						Utils.errorMsgln("Illegal parameter format (missing \'=\'): "+params[i]);
					}
				}
			}
			a = new PAmemory(PAlatency);
			
		}
		return a;
	}
}

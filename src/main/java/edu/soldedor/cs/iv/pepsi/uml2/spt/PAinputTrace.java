/*
 * Represents a trace-driven input load. On top of the trace file and loop count kept by
 * PAtraceLoad, it holds a list of mapping strings. createAnnotation parses the stereotype body
 * into file, loops and mappings and passes them to the constructor, which also sets the type tag
 * used by printers and visitors.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

import java.util.ArrayList;
import java.util.List;

public class PAinputTrace extends PAtraceLoad {

	protected List<String> PAmappings = new ArrayList<String>();

	public PAinputTrace(String name, String dataModelElementId, String PAtraceFile,int loops, List<String> mappings) {
		super(name, dataModelElementId, PAtraceFile, loops);
		// The given list replaces the empty default and is stored without copying, so later
		// changes by the caller show through getPAmappings.
		this.PAmappings = mappings;
		type = PAtype.PAinputTrace;
	}

	@Override
	protected void doPrintFancyBody(String prefix) {
		System.out.println(prefix + type + " (trace file=" + PAtraceFile +	", loops=" + PAloop+ ", mapping="+ PAmappings.toString()+")");
	}

	public List<String> getPAmappings() {
		return PAmappings;
	}

	public String toString() {
		String str = super.toString()+", PAmappings = "+PAmappings.toString();

		return str;
	}

	/**
	 * Required by the visitor pattern.
	 * @param m An instance of m which is called by the object.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAinputTrace(this);
	}


	public static PAinputTrace createAnnotation(String annotationText, String modelElementName,
			String dataModelElementId) {
		if (annotationText==null)
			return null;
		annotationText = annotationText.replaceAll("\n|'|\"|\\(|\\)|\"| ", "");
		int startIndex = annotationText.indexOf("<<PAinputTrace>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		if (startIndex>-1 && endIndex>-1) {
			String usage = annotationText.substring(startIndex+"<<PAinputTrace>>{".length(), endIndex);
			int PAloops = 0;
			String PAtraceFile = "";
			List<String> PAmapping = new ArrayList<String>();
			// Parameters are split on commas, so mappings must be separated by ';'.
			// {PAtraceFile='t.log', PAloops=3, PAmappings='a;b'} becomes
			// PAtraceFile=t.log,PAloops=3,PAmappings=a;b, which gives file t.log, 3 loops and
			// mappings [a, b].
			String[] params = usage.split(",");
			for (String param : params) {
		  		String[] subParams = param.split("=");
		  		// Items without exactly one '=', and unknown keys, are skipped without a message.
		  		if (subParams.length==2){
		  			if (subParams[0].trim().toUpperCase().equals("PATRACEFILE")) {
		  				PAtraceFile = subParams[1].trim().replaceAll("\"", "");
		  			} else if (subParams[0].trim().toUpperCase().equals("PALOOPS")) {
						try {
							PAloops = Integer.parseInt(subParams[1].trim());
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln("Unable to parse integer argument loops in PAtraceLoad");
							// Unlike the other keys, a bad loop count aborts the whole parse and
							// returns null.
							return null;
						}
					} else if (subParams[0].trim().toUpperCase().equals("PAMAPPINGS")) {
						String[] lines = subParams[1].split(";");
						if (lines!=null) {
							for (String line : lines)
								PAmapping.add(line.trim());
						}

					}

		  		}
			}
			return new PAinputTrace(modelElementName, dataModelElementId,PAtraceFile,PAloops, PAmapping);
		}
		return null;
	}
}

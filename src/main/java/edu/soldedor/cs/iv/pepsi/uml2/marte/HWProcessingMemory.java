/*
 * Turns a MARTE annotation string into a memory model object that carries size, address size,
 * timing values and replacement and write policies. createAnnotation strips blanks, newlines and
 * single quotes, cuts out the text between the tag and the next '}', splits it into
 * comma-separated key=value pairs and feeds the parsed values to the constructor. Values that are
 * missing or fail to parse keep their defaults, and the failure is reported through
 * Utils.errorMsgln. traverseWith hands the finished object to a ModelTraverser.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

import java.util.ArrayList;
import java.util.List;

/**
 * HWProcessingMemory describes the MARTE Stereotype HWProcessingMemory
 * */
public class HWProcessingMemory extends HWMemory {

	/**
	 * Replacement-Policy enumeration for the
	 * HWProcessingMemory-Stereotype
	 *
	 */
	public enum ReplPolicy {
		LRU,
		NFU,
		FIFO,
		RANDOM,
		OTHER,
		UNDEFINED
	}
	
	/**
	 * Write-Policy enumeration for the
	 * HWProcessingMemory-Stereotype
	 *     
	 */
	public enum WritePolicy {
		WRITEBACK,
		WRITETHROUGH,
		OTHER,
		UNDEFINED
	}
	
	
	/**
	 * These stay null until the constructor assigns them; createAnnotation always passes a
	 * non-null value, UNDEFINED when the key is absent or invalid.
	 */
	protected ReplPolicy replPol = null;
	protected WritePolicy writePol = null;
	
	
	/**
	 * constructor for the HWProcessingMemory class
	 * 
	 * @param memorySize
	 * 			memory size
	 * @param addressSize
	 * 			address size
	 * @param timings
	 * 			timing values
	 * @param replPol
	 * 			replacement policy
	 * @param writePol
	 * 			write policy
	 * */
	public HWProcessingMemory(int memorySize, int addressSize,
			List<Double> timings, ReplPolicy replPol, WritePolicy writePol) {
		
		super(memorySize, addressSize, timings);
		// Sets the inherited type tag after super(...) so that this subtype's kind is the value
		// the object keeps.
		this.type = HWtype.HWProcessingMemory;
		this.replPol = replPol;
		this.writePol = writePol;
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static HWProcessingMemory createAnnotation(String annotation) {

		// Removing quotes and whitespace first lets keys and values compare exactly, so memorySize
		// = '1024' becomes memorySize=1024.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<HWProcessingMemory>>{");
		// If the tag is absent, indexOf('}', -1) searches from index 0, so the startTag check
		// below is what rejects that case.
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			// Example: {memorySize=1024,repl_Policy=lru} yields the props memorySize=1024 and
			// repl_Policy=lru.
			String[] props = annotation.substring(
					startTag + "<<HWProcessingMemory>>{".length(), endTag)
					.split(",");
			
			int memorySize = 0;
			int addressSize = 0;
			List<Double> timings = new ArrayList<Double>();
			ReplPolicy replPolicy = ReplPolicy.UNDEFINED;
			WritePolicy writePolicy = WritePolicy.UNDEFINED;
			
			for (String prop : props) {
				
				prop.replaceAll(" ", "");
				String[] parts = prop.split("=");
				// A pair such as key= or a=b=c does not split into exactly two parts. An empty
				// entry, as from {}, is skipped without a message.
				if (parts.length == 2) {
					
					// Keys match case-insensitively, and unknown keys are ignored without a
					// message.
					if (parts[0].toUpperCase().equals("MEMORYSIZE")) {
						
						try {
							memorySize = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of memorySize: " + prop);
						}
					} else if (parts[0].toUpperCase().equals("ADDRESSSIZE")) {
						
						try {
							addressSize = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of addressSize: " + prop);
						}
					} else if (parts[0].toUpperCase().equals("TIMINGS")) {
						
						// Commas already separate properties, so list items use ';'. For example,
						// timings=[1.5;2] adds 1.5 and 2.0 in that order.
						int listStart = parts[1].indexOf('[');
						int listEnd = parts[1].indexOf(']');
						
						if (listStart > -1 && listEnd > listStart) {
							
							String[] values = parts[1].substring(listStart+1, listEnd).split(";");
							
							for (String value : values) {
								
								try {
									// A bad item is reported and skipped, so the other items in
									// the list are still kept.
									timings.add(Double.parseDouble(value));
								} catch (NumberFormatException nfe) {
									Utils.errorMsgln(
											"Unable to parse double value of timing parameter: " + value);
								}
							}
						} else {
							Utils.errorMsgln(
									"Illegal parameter value format for timings (missing '[' or ']'): " + parts[1]);
						}
					} else if (parts[0].toUpperCase().equals("REPL_POLICY")) {
						
						try {
							// Upper-casing lets lru resolve to LRU. An unknown name leaves the
							// policy at UNDEFINED.
							replPolicy = ReplPolicy.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("repl_Policy \"" + parts[1]+ "\" is not valid");
						}
						
						
					} else if (parts[0].toUpperCase().equals("WRITE_POLICY")) {
						
						try {
							writePolicy = WritePolicy.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("write_Policy \"" + parts[1]+ "\" is not valid");
						}
						
						
					}
				} else if (!prop.equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + prop);
				}
			}			
			// Built even when every property failed, using 0, an empty list and UNDEFINED.
			return new HWProcessingMemory(memorySize, addressSize, timings, replPolicy, writePolicy);
		} else {
			// Null means the tag or a closing brace after it was not found.
			return null;
		}
		
	}
	

	@Override
	public void traverseWith(ModelTraverser traverser) {

		// Double dispatch lets the traverser run its HWProcessingMemory-specific handling.
		traverser.traverseHWProcessingMemory(this);
	}

	/**
	 * returns the configured replacement policy
	 * 
	 * @return the configured replacement policy
	 * */
	public ReplPolicy getReplPolicy() {
		
		return replPol;
	}
	
	/**
	 * returns the configured write policy
	 * 
	 * @return the configured write policy
	 * */
	public WritePolicy getWritePolicy() {
		
		return writePol;
	}
}

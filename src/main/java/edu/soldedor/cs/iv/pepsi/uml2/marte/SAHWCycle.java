package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * SAHWCycle describes the MARTE Stereotype SAHWCycle
 * */
public class SAHWCycle extends AnnotationImpl<HWtype> {
  	
	/**
	 * '0' marks a cycle type that was never set, as with the no-argument constructor.
	 */
	private char cycleType = '0';
	
	/**
	 * constructor for the SAHWCycle class
	 * 
	 * @param cycleType
	 * 			the type of execution cycle:
	 * 			I: Instruction Fetch
	 * 			D: Decode
	 * 			R: Register Read
	 * 			C: Computation
	 * 			M: Memory Access
	 * 			W: Register Write back to register file
	 * */
	public SAHWCycle(char cycleType) {
		
		super();
		this.type = HWtype.SAHWCycle;
		this.cycleType = cycleType;
	}
	
	/**
	 * constructor for the SAHWCycle class
	 * */
	public SAHWCycle() {
		
		super();
		this.type = HWtype.SAHWCycle;
	}
	
	
	/**
	 * returns the cycle type character
	 * 
	 * @return the cycle type character
	 * 			I: Instruction Fetch
	 * 			D: Decode
	 * 			R: Register Read
	 * 			C: Computation
	 * 			M: Memory Access
	 * 			W: Register Write back to register file
	 * */
	public char getCycleType() {
		
		return cycleType;
	}	
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		
		traverser.traverseSAHWCycle(this);	
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWCycle createAnnotation(String annotation) {

		// Removing single quotes lets a value written as 'M' reach the parser as M.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWCycle>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			String[] props = annotation.substring(
					startTag + "<<SAHWCycle>>{".length(), endTag)
					.split(",");
			
			char cycleType = '0';
			for (String prop : props) {
	
				String[] parts = prop.split("=");
				if (parts.length == 2) {
					// Unlike the other parsers, this key match is case-sensitive and only
					// "CycleType" is accepted.
					if (parts[0].equals("CycleType")) {
						// Only the first character is kept, e.g. "CycleType=Mem" gives 'M'; an
						// empty value splits into one part and never reaches this line.
						cycleType = parts[1].charAt(0);
					}	
				}
			}
			return new SAHWCycle(cycleType);
		}else {
			return null;
		}
	}
}

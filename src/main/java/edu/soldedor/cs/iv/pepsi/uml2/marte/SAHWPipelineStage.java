package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * SAHWPipelineStage describes the MARTE Stereotype
 * SAHWPipelineStage
 * */
public class SAHWPipelineStage extends AnnotationImpl<HWtype> {
	
	private boolean isExecStage;
	private char defCycleType;
	private boolean isMemStage;
	
	/**
	 * constructor for the SAHWPipelineStage class
	 * 
	 * @param isExecStage
	 * 			determines if this pipeline stage represents the last stage
	 * 			in the execution cycle
	 * @param isMemStage
	 * 			determines if the pipeline stage executes memory accesses
	 * @param defCycleType
	 * 			Default cycle type executed by the stage
	 * 			I: Instruction Fetch
	 * 			D: Decode
	 * 			R: Register Read
	 * 			C: Computation
	 * 			M: Memory Access
	 * 			W: Register Write back to register file
	 * */
	public SAHWPipelineStage(boolean isExecStage, boolean isMemStage, 
			char defCycleType) {
		
		super();
		this.type = HWtype.SAHWPipelineStage;
		this.isExecStage = isExecStage;
		this.isMemStage = isMemStage;
		this.defCycleType = defCycleType;	
	}
	
	/**
	 * returns true if this is the last stage in the execution cycle
	 * 
	 * @return true if this is the last stage in the execution cycle
	 * */
	public boolean isExecStage() {
		
		return isExecStage;
	}
	
	/**
	 * returns true if the stage executes memory accesses
	 * 
	 * @return true if the stage executes memory accesses
	 * */
	public boolean isMemStage() {
		
		return isMemStage;
	}
	
	/**
	 * returns the configured default cycle type executed by this stage
	 * 
	 * @return the configured default cycle type executed by this stage
	 *         I: Instruction Fetch
	 *         D: Decode
	 *         R: Register Read
	 *         C: Computation
	 *         M: Memory Access
	 *         W: Register Write back to register file
	 * */
	public char getDefaultCycleType() {
		
		return defCycleType;
	}

	

	@Override
	public void traverseWith(ModelTraverser traverser) {

		traverser.traverseSAHWPipelineStage(this);		
	}

	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWPipelineStage createAnnotation(String annotation) {

		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWPipelineStage>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			String[] props = annotation.substring(
					startTag + "<<SAHWPipelineStage>>{".length(), endTag)
					.split(",");
			
			boolean isExecStage = false;
			boolean isMemStage = false;
			// A stage with no DefaultCycleType key defaults to 'I'.
			char defCycleType = 'I';
			
			for (String prop : props) {
				
				// The result is discarded; blanks were already removed at the top of the method.
				prop.replaceAll(" ", "");
				String[] parts = prop.split("=");
				if (parts.length == 2) {
					// Keys here are case-sensitive, so "isExecStage" would not match.
					if (parts[0].equals("IsExecStage")) {
						
						// Boolean.parseBoolean yields false for anything but a case-insensitive
						// "true", so no parse error is ever reported.
						isExecStage = Boolean.parseBoolean(parts[1]);
					} if (parts[0].equals("IsMemoryStage")) {
						
						isMemStage = Boolean.parseBoolean(parts[1]);
					} else if (parts[0].equals("DefaultCycleType")) {

						// Only the first character of the value is used, e.g.
						// "DefaultCycleType=Compute" gives 'C'.
						defCycleType = parts[1].charAt(0);
					}
				} else if (!prop.equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + prop);
				}
			}
			
			return new SAHWPipelineStage(isExecStage, isMemStage, defCycleType);
		}
		
		return null;	
	}
}

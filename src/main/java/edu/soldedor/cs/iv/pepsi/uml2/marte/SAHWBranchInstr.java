package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * SAHWBranchInstr describes the MARTE Stereotype SAHWBranchInstr
 * */
public class SAHWBranchInstr extends AnnotationImpl<HWtype> {
   
	/**
	 * constructor for the SAHWBranchInstr class
	 * */
	public SAHWBranchInstr() {
		
		super();
		this.type = HWtype.SAHWBranchInstr;
	}
			
	
	@Override
	public void traverseWith(ModelTraverser traverser) {

		traverser.traverseSAHWBranchInstr(this);
		
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWBranchInstr createAnnotation(String annotation) {
		
		// Only the presence of the tag and a closing brace matters; any properties inside are
		// ignored.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWBranchInstr>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		// startTag is checked as well as endTag because with no tag the brace search starts at
		// index 0.
		if (startTag > -1 && endTag > -1) {
			
			return new SAHWBranchInstr();
		}
		
		return null;
	}
   
}

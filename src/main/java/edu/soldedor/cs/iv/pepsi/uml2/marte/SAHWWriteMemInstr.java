/*
 * Represents the parameterless SAHWWriteMemInstr annotation and hands it to its ModelTraverser
 * method.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * Implementation of the «SAHWWriteMemInstr» stereotype.
 * 
 */
public class SAHWWriteMemInstr extends AnnotationImpl<HWtype> {
	
	public SAHWWriteMemInstr(){
		type = HWtype.SAHWWriteMemInstr;
	}
	
	
	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traverseSAHWWriteMemInstr(this);
	}
	
	
	public static SAHWWriteMemInstr createAnnotation(String s){
		// Only the marker and a later closing brace are checked, and the text between the braces
		// is ignored.
		s = s.replaceAll(" |\n|\'", "");
		int j = s.indexOf("<<SAHWWriteMemInstr>>{");
		int k = s.indexOf('}', j);
		
		if(j > -1 && k > -1){
			return new SAHWWriteMemInstr();
		}
		
		return null;
	}
}

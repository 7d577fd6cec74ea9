/*
 * Marks an element with a MARTE annotation that carries no properties. createAnnotation returns a
 * new instance whenever the tag and a later '}' are present, and null otherwise. traverseWith
 * calls the traverser's handler for this annotation type.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class SAHWReadMemInstr extends AnnotationImpl<HWtype> {

	
	public SAHWReadMemInstr() {

		super();
		this.type = HWtype.SAHWReadMemInstr;
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {

		traverser.traverseSAHWReadMemInstr(this);
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWReadMemInstr createAnnotation(String annotation) {

		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWReadMemInstr>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		// Anything between the braces is ignored.
		if (startTag > -1 && endTag > -1) {
			
			return new SAHWReadMemInstr();
		}
		
		return null;	
	}

}

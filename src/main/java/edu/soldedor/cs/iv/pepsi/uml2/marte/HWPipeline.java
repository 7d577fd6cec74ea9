/*
 * Parses a text block into a pipeline marker annotation, returning null unless the first line,
 * after all spaces are removed, equals the header ignoring case; lines after the header are never
 * read.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * HWPipeline has empty body and just marks a pipeline.
 *
 */
public class HWPipeline extends AnnotationImpl<HWtype> {

	public HWPipeline(){
		this.type = HWtype.HWPipeline;
	}
	
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWPipeline(this);
	}
	
	public static HWPipeline createAnnotation (String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwpipeline>>") ) {
			return new HWPipeline();
		} else {
			return null;
		}
	}
}

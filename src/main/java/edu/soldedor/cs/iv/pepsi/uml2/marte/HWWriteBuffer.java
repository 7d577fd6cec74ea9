/*
 * Parses a hwwritebuffer block into a marker annotation with no settings and forwards traversal to
 * the write buffer method. It returns null when the first line, with spaces removed, does not
 * match the header ignoring case.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class HWWriteBuffer extends AnnotationImpl<HWtype> {

	public HWWriteBuffer(){
		type = HWtype.HWWriteBuffer;
	}

	public static HWWriteBuffer createAnnotation (String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwwritebuffer>>") ) {
			return new HWWriteBuffer();
		} else {
			return null;
		}
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWWriteBuffer(this);
	}
}

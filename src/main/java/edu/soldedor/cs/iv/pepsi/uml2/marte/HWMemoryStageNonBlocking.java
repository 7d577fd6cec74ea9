/*
 * Builds the non-blocking memory stage annotation from a text block whose first line is its
 * stereotype header, and hands itself to a ModelTraverser on traversal. It keeps only the first
 * character of a defaultcycletype value, which stays null when that key is absent.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class HWMemoryStageNonBlocking extends AnnotationImpl<HWtype>{

	// attributes
	private Character cycleType = null;

	public HWMemoryStageNonBlocking(Character cycleType) { 
		type = HWtype.HWMemoryStageNonBlocking; 
		this.cycleType = cycleType;
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWMemoryStageNonBlocking(this);
	}

	public static HWMemoryStageNonBlocking createAnnotation (String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwmemorystagenonblocking>>") ) {
			Character cycleType = null;
			for (int i = 1; i < text.length; i++) {
				String decl [] = text [i].split("=");
				if (decl.length == 2 && decl[0].equalsIgnoreCase("defaultcycletype") ) {
					// Only the first character is kept, so defaultCycleType=read yields 'r'; a
					// later matching line overwrites an earlier one.
					cycleType = decl[1].charAt(0);
				}
			}
			return new HWMemoryStageNonBlocking(cycleType);
		} else {
			return null;
		}
	}
	
	public Character getCycleType() {
		return cycleType;
	}
}

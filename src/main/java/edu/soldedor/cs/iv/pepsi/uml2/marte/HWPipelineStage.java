/*
 * Parses a stereotype text block into a pipeline stage annotation carrying a cycle type and two
 * flags, and routes traversal to the matching ModelTraverser method. Each line after the header is
 * a key=value pair whose key is matched ignoring case.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * HWPipelineStage marks a pipeline stage with its default cycle type
 * and its eval/front stage flags.
 *
 */
public class HWPipelineStage extends AnnotationImpl<HWtype> {
	// attributes
	private Character defCycleType;
	private boolean isEvalStage;
	private boolean isFrontStage;

	public HWPipelineStage(Character cycleType, boolean isEvalStage, boolean isFrontStage){
		this.type = HWtype.HWPipelineStage;
		this.defCycleType = cycleType;
		this.isEvalStage = isEvalStage;
		this.isFrontStage = isFrontStage;
	}
	
	public boolean isEvalStage() {
		return isEvalStage;
	}
	
	public Character getDefaultCycleType() {
		return defCycleType;
	}
	
	public boolean isFrontStage() {
		return isFrontStage;
	}

	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWPipelineStage(this);
	}
	
	public static HWPipelineStage createAnnotation (String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwpipelinestage>>") ) {
			Character cycleType = null;
			boolean isEvalStage = false;
			boolean isFrontStage = false;
			// Lines that do not split into exactly two parts are skipped, so isFrontStage=true=x
			// and a bare isFrontStage are ignored; a repeated key keeps the last value.
			for (int i = 1; i < text.length; i++) {
				String declaration [] = text [i].split("=");
				if (declaration.length == 2) {
					if (declaration[0].equalsIgnoreCase("isevalstage")) {
						// Boolean.parseBoolean gives true only for true in any letter case, so yes
						// or 1 leave the flag false.
						isEvalStage = Boolean.parseBoolean(declaration [1]);
					}
					if (declaration[0].equalsIgnoreCase("isfrontstage")) {
						isFrontStage = Boolean.parseBoolean(declaration [1]);
					} 
					else if (declaration[0].equalsIgnoreCase("defaultcycletype")) {
						// Only the first character of the value is stored.
						cycleType = declaration[1].charAt(0);
					} 
				}
			}
			return new HWPipelineStage(cycleType, isEvalStage, isFrontStage);
		} else {
			return null;
		}
	}
}

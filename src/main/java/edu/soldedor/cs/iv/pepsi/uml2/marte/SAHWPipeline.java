package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 *SAHWPipeline describes the MARTE Stereotype SAHWPipeline
 * */
public class SAHWPipeline extends AnnotationImpl<HWtype> {
	
	/**
	 * constructor for the SAHWPipeline class
	 * */
	public SAHWPipeline() {
		
		super();
		this.type = HWtype.SAHWPipeline;
	}

	
	@Override
	public void traverseWith(ModelTraverser traverser) {

		traverser.traverseSAHWPipeline(this);	
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWPipeline createAnnotation(String annotation) {

		// Only the tag and a closing brace are checked; any properties are ignored.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWPipeline>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		// Both checks are needed because with no tag the brace search starts at index 0.
		if (startTag > -1 && endTag > -1) {
			
			return new SAHWPipeline();
		}
		
		return null;
	}
	
}

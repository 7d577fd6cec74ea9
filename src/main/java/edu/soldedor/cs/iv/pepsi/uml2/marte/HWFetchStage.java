package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * This class represents the HWFetchStage stereotype
 *
 */

public class HWFetchStage extends AnnotationImpl<HWtype> {

	
	/* Fields */
	
	private Character cycleType = null;

	
	/** Konstruktor  */
	public HWFetchStage(Character cycleType) {
		this.type = HWtype.HWFetchStage;
		this.cycleType = cycleType;
	}
	
	
	/** Override of traverseWith(ModelTraverser traverser) to use implemented traverseHWFetchStage(HWFetchStage resource) of ModelTraverser */
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWFetchStage(this);	
	}

	
	
	public static HWFetchStage createAnnotation(String annotation) {
		
		Character cycleType = null;
			
		String[] splitAnnotation = annotation.replaceAll(" ","").split("\n");
	
		// if this annotation didn't contain anything then ignore it
		if(splitAnnotation.length<=0)
			return null;
	
		// The header must be the first line and case is ignored; otherwise the result is null.
		if(! splitAnnotation[0].equalsIgnoreCase("<<hwfetchstage>>"))
			return null;
	
		// parse each key=value entry of the annotation
		for(int i = 1; i < splitAnnotation.length; i++) {
			String[] splitRes = splitAnnotation[i].split("=");
			// skip entries that are not of the form key=value
			if(splitRes.length!=2)
				continue;
	
			// save the default cycle type
			else if(splitRes[0].equalsIgnoreCase("defaultcycletype")) {
				// Only the first character of defaultcycletype is kept. When the key is absent the
				// cycle type stays null.
				cycleType = splitRes[1].charAt(0); 
			}
		}
		
		return (new HWFetchStage(cycleType));
	}


	public Character getCycleType() {
		return cycleType;
	}
	
}

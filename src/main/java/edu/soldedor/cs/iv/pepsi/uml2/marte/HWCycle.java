package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * This class represents the HWCycle stereotype
 *
 */
public class HWCycle extends AnnotationImpl<HWtype> {

	
	/* Fields */
	
	private Character cycleType = null;
	private String syncMode = "";
	
	
	/**
	 * Default Constructor for HWCycle Annotation
	 */
	public HWCycle() {
		this(null,"");
	}
	
	/**
	 * Constructor for HWCycle Annotation
	 */
	public HWCycle(Character cycleType) {
		this(cycleType,"");
	}

	/**
	 * Constructor for HWCycle Annotation
	 */
	public HWCycle(Character cycleType, String syncMode) {
		this.type = HWtype.HWCycle;
		this.cycleType = cycleType;
		this.syncMode = syncMode;
	}
	
	/* Getters */
	
	/**
	 * Getter for cycleType (Character)
	 * 
	 * @return a character
	 */
	public Character getCycleType() {
		return cycleType;
	}
	
	/**
	 * @return the sync mode
	 */
	public String getSyncMode() {
		return syncMode;
	}
	
	
	
	/** Override of traverseWith(ModelTraverser traverser) to use implemented traverseHWCycle(HWCycle resource) of ModelTraverser */
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWCycle(this);	
	}

	public static HWCycle createAnnotation(String annotation) {
		
		Character cycleType = null;
		String syncMode = "";
			
		String[] splitAnnotation = annotation.replaceAll(" ","").split("\n");
	
		// if this annotation didn't contain anything then ignore it
		if(splitAnnotation.length<=0)
			return null;
	
		// The header must be the first line and case is ignored; otherwise the result is null.
		if(! splitAnnotation[0].equalsIgnoreCase("<<hwcycle>>"))
			return null;
	
		// parse each key=value entry of the annotation
		for(int i = 1; i < splitAnnotation.length; i++) {
			String[] splitRes = splitAnnotation[i].split("=");
			// skip entries that are not of the form key=value
			if(splitRes.length!=2)
				continue;
	
			// save the cycle type
			else if(splitRes[0].equalsIgnoreCase("cycletype")) {
				// Only the first character of the value is kept, so "cycletype=ab" stores 'a'.
				cycleType = splitRes[1].charAt(0); 
			}
			// save the sync mode
			else if(splitRes[0].equalsIgnoreCase("syncmode")) {
				syncMode = splitRes[1]; 
			}
		}

		// A HWCycle is always built once the header matches, even if no keys were found; the
		// defaults are then a null cycleType and an empty syncMode.
		return (new HWCycle(cycleType,syncMode));
	}
	
}

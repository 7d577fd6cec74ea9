package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * This class represents the HWInstrGroup stereotype
 *
 */
public class HWInstrGroup extends AnnotationImpl<HWtype> {

	
	/* Fields */
	
	protected String groupName = "";
	
	
	/** Konstruktor  */
	public HWInstrGroup(String groupName) {
		this.type = HWtype.HWInstrGroup;
		this.groupName = groupName;
	}
	
	
	/** Override of traverseWith(ModelTraverser traverser) to use implemented traverseHWInstrGroup(HWInstrGroup resource) of ModelTraverser */
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWInstrGroup(this);	
	}

	
	
	public static HWInstrGroup createAnnotation(String annotation) {
		
		String groupName = "";
		
		String[] splitAnnotation = annotation.replaceAll(" ","").split("\n");
	
		// if this annotation didn't contain anything then ignore it
		if(splitAnnotation.length<=0)
			return null;
	
		// The header must be the first line and case is ignored; otherwise the result is null.
		if(! splitAnnotation[0].equalsIgnoreCase("<<hwinstrgroup>>"))
			return null;
	
		// parse each key=value entry of the annotation
		for(int i = 1; i < splitAnnotation.length; i++) {
			String[] splitRes = splitAnnotation[i].split("=");
			// skip entries that are not of the form key=value
			if(splitRes.length!=2)
				continue;
	
			// Save the group name
			else if(splitRes[0].toUpperCase().equals("GROUPNAME")) {
				// Spaces were stripped earlier, so a group name written with spaces comes out
				// joined together. A later groupname line overrides an earlier one.
				groupName = splitRes[1]; 
			}
		}

		return (new HWInstrGroup(groupName));
	}


	public String getGroupName() {
		return groupName;
	}
	
}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * SAHWInstrGroup describes the MARTE Stereotype SAHWInstrGroup
 * */
public class SAHWInstrGroup extends AnnotationImpl<HWtype> {
	
	protected String groupName = "";
	
	/**
	 * constructor for the SAHWInstrGroup class
	 * 
	 * @param groupName
	 * 			name of instruction-group
	 * */
	public SAHWInstrGroup(String groupName) {
		
		super();
		this.type = HWtype.SAHWInstrGroup;
		this.groupName = groupName;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {

	   traverser.traverseSAHWInstrGroup(this);
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWInstrGroup createAnnotation(String annotation) {

		// Spaces and quotes are stripped before parsing, so a group name can never contain them.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWInstrGroup>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			String[] props = annotation.substring(
					startTag + "<<SAHWInstrGroup>>{".length(), endTag)
					.split(",");
			
			// Null remains when no GroupName key is present, replacing the field's empty default
			// in the constructor.
			String groupName = null;
			
			for (String prop : props) {
				
				String[] parts = prop.split("=");
				if (parts.length == 2) {
				    // A duplicate key is allowed; the last occurrence wins.
				    if (parts[0].toUpperCase().equals("GROUPNAME"))
						groupName = parts[1];    
				}
			}
			
			return new SAHWInstrGroup(groupName);
			
		} else {
			
			return null;
		}
	}
	
	/**
	 * returns the configured instruction-group-name
	 * 
	 * @return the configured instruction-group-name
	 * */
	public String getGroupName() {
		
		return groupName;
	}
}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.ArrayList;

/**
 * This class represents the HWMemAccessReq stereotype
 *
 */
public class HWMemAccessReq extends AnnotationImpl<HWtype> {

	
	/* Fields */
	
	private ArrayList<ArrayList<String>> accesses = new ArrayList<ArrayList<String>>();	/**< Accesses per type and address */
	
	
	/** Konstruktor 
	 * @param action action string
	 */
	public HWMemAccessReq(String action) {
		this.type = HWtype.HWMemAccessReq;
		// initialize accesses
		for(int i=0;i<HWMemAccessReply.MemAccessType.values().length;i++)
			accesses.add(new ArrayList<String>());
		
		// remove spaces, quotes and curly braces
		action=action.replaceAll(" |\"","").replace("{","").replace("}","");
		
		// split the access entries
		String[] splitArray=action.split(",");
		
		// extract the info for all accesses
		for(String split:splitArray) {
			split=split.replace("(","").replace(")","");
			String[] splitParams=split.split(";");
	
			// check length of the params
			if(splitParams.length==2) {
				// This uses the R/W enum from HWMemAccessReply, and its ordinals index the lists.
				// An entry with any type other than R or W is reported and skipped.
				try {
					addAccess(HWMemAccessReply.MemAccessType.valueOf(splitParams[0].toUpperCase()), splitParams[1]);
				} catch (IllegalArgumentException e) {
					Utils.errorMsgln("Error parsing HWMemAccessReply ACTION tag: ("+split+")");
				}
			}
			else {
				// The error text names HWMemAccessReply even though it is raised while parsing
				// this request annotation.
				Utils.errorMsgln("Error parsing HWMemAccessReply ACTION tag: ("+split+")");
				continue;
			}
		}
	}
	
	
	/* Getters */

	/** Adds access of a certain type in List
	 * @param type allowed type
	 * @param access an access string
	 */
	private void addAccess(HWMemAccessReply.MemAccessType type, String access) {
		accesses.get(type.ordinal()).add(access);
	}
	
	/**
	 * Use this to get accesses for a certain type
	 * 
	 * @param type an allowed type
	 * @return accesses as List
	 */
	public ArrayList<String> getAccess(HWMemAccessReply.MemAccessType type) {
		// This returns the internal list itself, so changes made by the caller affect this
		// annotation.
		return accesses.get(type.ordinal());
	}
	
	
	
	/** Override of traverseWith(ModelTraverser traverser) to use implemented traverseHWMemAccessReq(HWMemAccessReq resource) of ModelTraverser */
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWMemAccessReq(this);	
	}

	
	
	public static HWMemAccessReq createAnnotation(String annotation) {
		
		// When no action key is present, the empty action splits into one empty entry, which is
		// reported as a parse error and leaves both lists empty.
		String action = ""; 
		
		String[] splitAnnotation = annotation.replaceAll(" ","").split("\n");
	
		// if this annotation didn't contain anything then ignore it
		if(splitAnnotation.length<=0)
			return null;
	
		if(! splitAnnotation[0].equalsIgnoreCase("<<hwmemaccessreq>>"))
			return null;
	
		// parse each key=value entry of the annotation
		for(int i = 1; i < splitAnnotation.length; i++) {
			String[] splitRes = splitAnnotation[i].split("=");
			// skip entries that are not of the form key=value
			if(splitRes.length!=2)
				continue;
	
			// save the action
			else if(splitRes[0].equalsIgnoreCase("action")) {
				action = splitRes[1]; 
			}
		}
		
		return (new HWMemAccessReq(action));
	}
	
}

/*
 * Reads a processing-resource annotation into a relative speed factor and a scheduling policy. The
 * constructors chain down to one that fills in defaults of speed 1 and FIFO. createAnnotation
 * strips the text, walks the comma-separated key=value entries inside the tag and keeps the
 * defaults for any entry that is missing or bad. The result prints itself, gives a text form and
 * hands itself to a ModelTraverser.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class ProcessingResource extends AnnotationImpl<HWtype> {

	//The (relative) speedfactor
	protected double speedfactor = 0;
	
	// The scheduling policy used on the resource
	protected SchdPolicy schPolicy;
	
	/**
	 * toString returns each constant's own name; the final "UNKOWN" return is reached only if a
	 * constant has no case in the switch.
	 */
	public static enum SchdPolicy {
			FIFO,
			LIFO,
			PROC_SHARING,
			HEAD_OF_LINE,
			PREEMPT_RESUME,
			PRIO_PROC_SHARING;
		
		public String toString(){
			switch(this){
			case FIFO: return"FIFO";
			case LIFO: return"LIFO";
			case PROC_SHARING: return"PROC_SHARING";
			case HEAD_OF_LINE: return"HEAD_OF_LINE";
			case PREEMPT_RESUME: return"PREEMPT_RESUME";
			case PRIO_PROC_SHARING: return"PRIO_PROC_SHARING";
		}
		return"UNKOWN";
		}
	}
	
	public ProcessingResource() {
		// Chains through the speed constructor, so the defaults are speed 1 and FIFO.
		this(1);
	}
	
	public ProcessingResource(double speedfactor){
		this(speedfactor, SchdPolicy.FIFO);
	}
	
	public ProcessingResource(SchdPolicy schPolicy){
		this(1,schPolicy);
	}

	public ProcessingResource(double speedfactor, SchdPolicy schPolicy){
		// constraint, if greater zero
		assert (speedfactor > 0) : "The relative speed of a ProcessingResource must be > 0";
		this.type = HWtype.ProcessingResource;
		this.speedfactor = speedfactor;
		this.schPolicy = schPolicy;
	}
	
	/**
	 * Creates a ProcessingResource by parsing the given annotation string.
	 * returns null if the tag is not found
	 * Supported formats are:
	 * 		<<ProcessingResource>>{Speedfactor = 1.0, SchdPolicy = FIFO}
	 * 	The Speedfactor must be greater than 0.
	 * @param annotationString the annotation text
	 * @return the parsed ProcessingResource or null
	 */
	public static ProcessingResource createAnnotation(String annotationString){
		
		// There is no null check here, so a null string makes replaceAll throw
		// NullPointerException.
		String nAnnotationString = annotationString.replaceAll(" |\n|'", "");
		
		String searchedTag = "<<ProcessingResource>>{";
		int sIndex = nAnnotationString.indexOf(searchedTag);
		int eIndex = nAnnotationString.indexOf('}', sIndex);
		if(sIndex > -1 && eIndex > -1){
			// For "<<ProcessingResource>>{Speedfactor = 1.0, SchdPolicy = FIFO}" this yields
			// "Speedfactor=1.0,SchdPolicy=FIFO".
			String tagString = nAnnotationString.substring(sIndex + searchedTag.length(), eIndex);
			String[] entries = tagString.split(",");
			
			// These defaults stay in place when a key is absent or its value fails to parse.
			double speedFactor = 1;
			SchdPolicy schPolicy = SchdPolicy.FIFO;
			for (String entry : entries) {
				
				entry.replaceAll(" ", "");
				String[] paramts = entry.split("=");

				if(paramts.length == 2){
					// Keys are matched without regard to case, and policy values are upper-cased,
					// so "schdpolicy=fifo" selects FIFO.
					if(paramts[0].toUpperCase().equals("SPEEDFACTOR")){
						try{
							speedFactor = Double.parseDouble(paramts[1]);
							// the relative speed must be > 0; any other value keeps the default
							if(speedFactor <= 0){
								Utils.errorMsgln("speedfactor must be > 0: " + entry);
								speedFactor = 1;
							}
						}catch(NumberFormatException e){
							Utils.errorMsgln("Unable to parse double value of speedfactor: " + entry);
						}
					}
					else if(paramts[0].toUpperCase().equals("SCHDPOLICY")){
						try{
							schPolicy = SchdPolicy.valueOf(paramts[1].toUpperCase());
						}
						catch(IllegalArgumentException e){
							Utils.errorMsgln("schdPolicy \""+ paramts[1] +"\" is not valid");
						}
					}
				}
				// != 2 but not an empty entry
				else if(!entry.equals("")){
					// An empty entry, such as the one "{}" yields, is skipped without a message;
					// keys that are not recognised are also skipped without one.
					Utils.errorMsgln("Illegal parameter format (missing '='): " + entry);
				} 
			}
			return new ProcessingResource(speedFactor, schPolicy);
		}
		// Null is returned only when the tag or its closing brace is missing.
		return null;
	}
	
	@Override
	protected void doPrintFancyBody(String pad){
		System.out.println(pad + type + " (Speedfactor="+speedfactor+") (schdPolicy="+schPolicy+")");
	}
	
	@Override
	public String toString(){
		return type + " ("+ this.getClass().getSimpleName() +") Speedfactor="+speedfactor+" schdPolicy="+schPolicy;
	}
	
	@Override
	public void traverseWith(ModelTraverser visitor) {
		visitor.traverseProcessingResource(this);
	}
	
	public double getSpeedfactor(){
		return speedfactor;
	}

	public SchdPolicy schdPolicy(){
		return schPolicy;
	}

}

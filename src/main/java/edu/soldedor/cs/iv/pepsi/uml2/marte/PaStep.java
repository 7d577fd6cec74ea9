/*
 * Reads a PaStep annotation string into a hardware type and a performance value, and keeps an
 * optional workload event for steps that start a request chain. createAnnotation is the usual way
 * in: it strips the text, reads the single key=value pair after the tag, and builds the value that
 * suits the key (host demand, probabilities or a repeat count). The built object prints itself,
 * gives a text form, and hands itself to a ModelTraverser.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * The inherited type field marks the annotation kind (PaStep), while hwtype holds the parsed key
 * such as hostDemand, prob or rep.
 */
public class PaStep extends AnnotationImpl<HWtype>{
	
	// Technology of the HW node at which the resource-action will be executed
	protected HWtype hwtype;
	
	// Performance properties
	protected NFPValue nfpValue;
	
	// If this PaStep represents the beginning of a request chain
	// this workload represents the cycle at which the requests will be created
	protected GaWorkloadEvent wl;
	
	@Override
	protected void doPrintFancyBody(String pad){
		System.out.print(pad + type+" ("+hwtype+") [");
		// Prints source kind, statistic qualifier and then the value: the distribution when the
		// qualifier is DIST, otherwise the plain time value as text.
		System.out.print(nfpValue.sourceKind
				+","+nfpValue.statQualifierKind
				+","+(nfpValue.statQualifierKind == NFPValue.SQ_KND.DIST 
				 ? nfpValue.pdfTimeValue.toString() 
						 : nfpValue.DTimeValueAsString())
				+"]");
		// With no workload, println ends the line that the print calls above began.
		if(wl != null)
			wl.printFancy(" with WL: ");
		else
			System.out.println();
	}
	
	public PaStep(HWtype type, NFPValue nfpValue){
		this.hwtype = type;
		this.nfpValue = nfpValue;
	}
	
	public PaStep(HWtype type, NFPValue nfpValue, GaWorkloadEvent wl) {
		this.hwtype = type;
		this.nfpValue = nfpValue;
		this.wl = wl;
		
		// Only this constructor sets type; the two-argument one leaves it as inherited.
		this.type = HWtype.PaStep;
	}

	
	public HWtype getHWtype(){
		return hwtype;
	}
	public NFPValue getPerfVal(){
		return nfpValue;
	}
	
	public String toString(){
		// The workload text comes straight after the value, with no separator.
		return type +" ("+ this.getClass().getSimpleName() +") "+ nfpValue.toString()+(wl != null?"Root-Step WL: " + wl.toString():"");
	}
	
	public GaWorkloadEvent wl(){
		return wl;
	}
	
	public void setWL(GaWorkloadEvent mWL){
		this.wl = mWL;
	}

	@Override
	public void traverseWith(ModelTraverser visitor) {
		visitor.traversePaStep(this);
	}
	
	
	/**
	 * Change the type of this PaStep from hostDemand to defaultHostDemand.
	 * Fails if this PaStep is not of type hostDemand.
	 * Call this method if the defaultHostDemand for the Node (System) where this PaStep lies on should be used.
	 */
	public void changeTypeToDefaultDemand(){
		// The assertion runs only when the JVM has assertions enabled; the annotation kind stays
		// PaStep.
		assert hwtype.equals(HWtype.hostDemand):"Can not convert, bad type!";
		this.hwtype = HWtype.defaultHostDemand;
	}

	/**
	 * Creates a PaStep by parsing the given annotation string.
	 * returns null if an Error occurs during parsing
	 * Name and path are passed on to the workload annotation.
	 * Supported formats are:
	 *     <<PaStep>>{hostDemand={App,SumSlf,PAcal},wl={OPenArr,(90,PApxOccurrence,s)}}
	 *     <<PaStep>>{rep=20}
	 *     <<PaStep>>{prob=0.2}
	 * @param annotationString the annotation text
	 * @param name name of the annotated element
	 * @param path path of the annotated element
	 * @return the parsed PaStep or null
	 */
	public static PaStep createAnnotation(String annotationString, String name, String path){
		if(annotationString == null)
			return null;
		HWtype hwt = null;
		NFPValue nfp = null;
		
		// The workload is parsed from the raw string, before parentheses and quotes are stripped
		// below.
		GaWorkloadEvent we = GaWorkloadEvent.createAnnotation(annotationString, name, path);
		
		// Removes spaces, newlines, single and double quotes and parentheses, e.g. "<<PaStep>>{rep
		// = 20}" becomes "<<PaStep>>{rep=20}".
		String nAnnotationString = annotationString.replaceAll(" |\n|'|\"|\\(|\\)|\"", "");
		
		
		String searchedTag = "<<PaStep>>{";
		int sIndex = nAnnotationString.indexOf(searchedTag);
		// Stops at the first '}', so for hostDemand={App,SumSlf,PAcal},wl={...} only
		// "hostDemand={App,SumSlf,PAcal" is kept and the wl part is dropped here.
		int eIndex = nAnnotationString.indexOf('}', sIndex);
		if(sIndex > -1 && eIndex > -1){
			String paramString = nAnnotationString.substring(sIndex + searchedTag.length(), eIndex);
			// <<PaStep>>{hostDemand={App,SumSlf,PAcal}
			// Parameter class, type, value
			String[] paramts = paramString.split("=");
			// Exactly one '=' is required: "rep=20" gives ["rep","20"], while
			// "hostDemand={App,SumSlf,PAcal" gives ["hostDemand","{App,SumSlf,PAcal"].
			if(paramts.length == 2){
				// Type
				try{
					// valueOf is case sensitive, so the key must match an HWtype constant exactly.
					hwt = HWtype.valueOf(paramts[0]);
				}
				catch(IllegalArgumentException e){
					Utils.errorMsgln("In <<PaStep>> tag  \""+ paramts[0] +"\" is not valid");
				}
				if(hwt != null)
					switch(hwt){
					case hostDemand:
						// The value passed on still starts with the '{' of the inner brace.
						nfp = NFPValue.createAnnotation(paramts[1]);
						break;
					case prob:
						try{
							String[] entries = paramts[1].split(",");
							// One slot longer than the input, and the last slot gets the rest of
							// 1: prob=0.2 gives [0.2, 0.8], and prob=0.2,0.3 gives [0.2, 0.3,
							// 0.5]; a sum above 1 leaves a negative last entry.
							double entry_val[] = new double[entries.length + 1];
							
							double summe = 0;
							for (int i = 0; i < entries.length; i++) {
								entry_val[i] = Double.parseDouble(entries[i]);
								summe = summe + entry_val[i];
							}
							entry_val[entries.length] = (1-summe);
							
							nfp = new NFPValue(NFPValue.SRC_KND.ASSM,NFPValue.SQ_KND.MEAN,entry_val);
						}catch(NumberFormatException e){
							Utils.errorMsgln("Unable to parse double value of prob: " + paramString);
						}
						break;
					case rep:
						try{
							// Only whole numbers parse: rep=20 is stored as [20.0], while rep=20.5
							// logs an error and leaves nfp null.
							int rep = Integer.parseInt(paramts[1]);
							nfp = new NFPValue(NFPValue.SRC_KND.ASSM,NFPValue.SQ_KND.MEAN,new double[] {rep});
						}catch(NumberFormatException e){
							Utils.errorMsgln("Unable to parse integer value of rep: " + paramString);
						}
						break;
					// Any other HWtype leaves nfp null, so the method returns null.
					default:
						break;
					}
					
				// A PaStep is built only when both the key and its value parsed; any failure above
				// falls through to null.
				if(hwt != null && nfp != null)
					return new PaStep(hwt, nfp , we);
			}
			// != 2 but an empty string after {
			else if(!paramString.equals(""))
				Utils.errorMsgln("Illegal parameter format (missing '='): " + paramString);
		}
		return null;
	}
	
	
}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the HWMemory stereotype
 *
 */
public class HWMemory extends AnnotationImpl<HWtype> {

	
	
	protected int memorySize = 0;
	protected int addressSize = 0;
	protected List<Double> timings = new ArrayList<Double>();
	
	
	/** Konstruktor */
	public HWMemory(int memorySize, int addressSize, List<Double> timings) {
		this.type = HWtype.HWMemory;

		this.memorySize = memorySize;
		this.addressSize = addressSize;
		// The timings are copied into the field's own list; a null list leaves the timings empty.
		if(timings!=null)
			this.timings.addAll(timings);
	}
	
	
	
	public static HWMemory createAnnotation(String annotation) {
		
		/* initializing Variables for MemoryResources */
		int memorySize = 0;
		int addressSize = 0;
		List<Double> timings = new ArrayList<Double>();
		
		// get each entry separately
		String[] splitAnnotation = annotation.replaceAll(" ","").split("\n");
	
		// if this annotation didn't contain anything then ignore it
		if(splitAnnotation.length<=0)
			return null;
	
		// The header must be the first line and case is ignored; otherwise the result is null.
		if(! splitAnnotation[0].equalsIgnoreCase("<<hwmemory>>"))
			return null;
	
		// parse each key=value entry of the annotation
		for(int i = 1; i < splitAnnotation.length; i++) {
			String[] splitRes = splitAnnotation[i].split("=");
			// skip entries that are not of the form key=value
			if(splitRes.length!=2)
				continue;
			
			// Save memorySize
			else if(splitRes[0].toUpperCase().equals("MEMORYSIZE")) {
				try {
					memorySize = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					// The line is skipped and the earlier value or 0 is kept.
					Utils.errorMsgln("Unable to parse integer value of memorySize: "+splitAnnotation[i]);
					continue;
				}
			}
			else if(splitRes[0].toUpperCase().equals("ADDRESSSIZE")) {
				try {
					addressSize = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of addressSize: "+splitAnnotation[i]);
					continue;
				}
			}

			/* timings are saved in a list, given as [t1;t2;...] */
			else if(splitRes[0].toUpperCase().equals("TIMINGS")) {
				int start = splitRes[1].indexOf('[');
				int end = splitRes[1].indexOf(']');
				// Both brackets must be present with ']' after '['. For "[10;20]" the text between
				// them gives the timings 10.0 and 20.0.
				if(start <= -1 || end <= start) {
					Utils.errorMsgln("Illegal parameter value format for timings (missing '[' or ']'): "+splitRes[1]);
					continue;
				}
				String[] timingsArray = splitRes[1].substring(start+1, end).split(";");
				double timing;
				for(String string:timingsArray) {
					try {
						timing = Double.parseDouble(string);
						timings.add(timing);
					}
					catch (NumberFormatException e) {
						// A bad entry is reported and skipped while the others in the list are
						// still added.
						Utils.errorMsgln("Unable to parse double value of timing parameter: "+string);
						continue;
					}
				}

			}
		}
		
		// A memory is always returned once the header matches, with 0 or empty values for any key
		// that is missing.
		return (new HWMemory(memorySize,addressSize,timings));
	}
	
	/** Override of traverseWith(ModelTraverser traverser) to use implemented traverseHWMemory(HWMemory resource) of ModelTraverser */
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWMemory(this);	
	}

	public int getMemorySize() {
		return memorySize;
	}


	public int getAddressSize() {
		return addressSize;
	}


	public List<Double> getTimings() {
		return timings;
	}


}

/*
 * Builds and holds a closed workload: a fixed population of clients, each waiting a think time
 * between requests. createAnnotation parses the stereotype text into a population and a think time
 * and passes them, with the element name and id, to the constructor, which also sets the type tag.
 * The print methods show both values, and traverseWith hands the load to the visitor's closed-load
 * callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * Represents a closed load applied to a system resource.
 */
public class PAclosedLoad extends PAWorkload {
	
	/**
	 * The population size (that is the no. of clients) of the closed workload.
	 */
	protected int population;
	
	/**
	 * The think time of the clients while waiting for the response.
	 */
	protected double thinkTime;
	
	@Override
	protected void doPrintFancyBody(String prefix) {
		System.out.println(prefix + type + " (pop=" + population +
				", think=" + thinkTime + ")");
		
	}

	/**
	 * Creates a representation of a PAclosedLoad.
	 * @param name The name of the workload.
	 * @param dataModelId The id of the data model element.
	 * @param population The population size of the corresponding closed workload
	 * @param thinkTime The think time of a client between requests to system.
	 */
	public PAclosedLoad(String name, String dataModelId, int population, double thinkTime) {
		super(name, dataModelId);
		this.population = population;
		this.thinkTime = thinkTime;
		// The type field comes from the superclass; setting it here lets visitors and printers
		// tell this load apart from other PAWorkload kinds.
		type = PAtype.PAclosedLoad;
	}

	@Override
	public String toString() {
		 return getClass()+ " "+ type +  " (pop="+
	       population+ ", think="+ thinkTime+")";	
	}
	
	/**
	 * Required by the visitor pattern. 
	 * @param m An instance of m which is called by the object.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAclosedLoad(this);
	}
	
	/**
	 * Getter for the population size of this closed workload.
	 * @return The size of the population.
	 */
	public int getPopulation() {
		return population;
	}
	
	/**
	 * Getter for the think time of the corresponding closed workload.
	 * @return The think time.
	 */
	public double getThinkTime() {
		return thinkTime;
	}
	
	public static PAclosedLoad createAnnotation(String annotationText, String modelElementName,
			String dataModelElementId) {
		if (annotationText==null)
			return null;
		// Spaces, newlines, quotes and parentheses are removed first, so each key below is
		// directly followed by '=' and its value.
		annotationText = annotationText.replaceAll(" |\n|'|\"|\\(|\\)|\"| ", "");
		int startIndex = annotationText.indexOf("<<PAclosedLoad>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		if (startIndex>-1 && endIndex>-1) {
			String usage = annotationText.substring(startIndex+"<<PAclosedLoad>>{".length(), endIndex);
			int population = 0;
			double thinkTime = 0.0;
			int posPAPopulation = usage.indexOf("PApopulation");
			int posPAThinkTime = usage.indexOf("PAextDelay");
			int i =0;
			if (posPAPopulation!=-1){
				i = usage.indexOf(',', posPAPopulation);
				String pResp;
				// The +1 skips the '=' after the key, and the value runs to the next comma or to
				// the end of the body. For example {PApopulation=10, PAextDelay=2.5} becomes
				// PApopulation=10,PAextDelay=2.5, which gives population 10 and, further down,
				// think time 2.5.
				if (i!=-1)
					pResp = usage.substring(posPAPopulation + "PApopulation".length()+1, i);
				else 
					pResp = usage.substring(posPAPopulation + "PApopulation".length()+1);

				try {
					if (pResp!=null)
						population = Integer.parseInt(pResp);
				} catch (NumberFormatException nfe) {
					// A value that will not parse only logs an error; population stays 0 and the
					// load is still built.
					Utils.errorMsgln("Unable to parse PApopulation in PAclosedload");
				}
			}
			if (posPAThinkTime!=-1) {
				i = usage.indexOf(',', posPAThinkTime);
				String pResp;
				if (i!=-1)
					pResp = usage.substring(posPAThinkTime + "PAextDelay".length()+1, i);
				else 
					pResp = usage.substring(posPAThinkTime+"PAextDelay".length()+1);
				try {
					if (pResp!=null)
						thinkTime = Double.parseDouble(pResp);
				} catch (NumberFormatException nfe) {
					Utils.errorMsgln("Unable to parse PAextDelay in PAclosedload");
				}
	
			}
			// Missing keys keep their defaults of 0 and 0.0. Null is returned only for null text,
			// or when the stereotype tag or the closing brace is absent.
			return new PAclosedLoad(modelElementName, dataModelElementId, population, thinkTime);
		}
		return null;
	}


}

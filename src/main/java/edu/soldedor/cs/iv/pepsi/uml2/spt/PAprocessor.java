/*
 * Represents a processor resource: a host with a speed, a pipeline configuration file name, and a
 * scheduler given by a name and string parameters. The constructor starts from the PAhost defaults
 * and retags the object as PAprocessor. createAnnotation parses the stereotype text into these
 * fields, and traverseWith passes the processor to the visitor's processor callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the abstract notion of a spt::PAprocessor for annotating resources.
 */
public class PAprocessor extends PAhost {
	protected int PAspeed;
	protected String PApipeLineConfigFile;
	protected String PAschedulerName;
	protected List PAschedulerParameters;

	
	public PAprocessor(int PAspeed, String PApipeLineConfigFile,String PAschedulerName,  List PAschedulerParameters) {
		super();
		this.PAspeed = PAspeed;
		this.PApipeLineConfigFile = PApipeLineConfigFile;
		this.type = PAtype.PAprocessor;
		this.PAschedulerName = PAschedulerName;
		this.PAschedulerParameters = PAschedulerParameters;
	}
	
	/**
	 * Returns the policy inherited from PAhost; super() set it to FIFO and nothing in this class
	 * changes it.
	 */
	public String getSchdPolicy() {
		return this.PAschPolicy.toString();
	}

	public String getPipeLineConfig() {
		return this.PApipeLineConfigFile;
	}
	
	public int getSpeed() {
		return this.PAspeed;
	}
	
	public String getSchedulerName() {
		return this.PAschedulerName;
	}
	
	public List getSchedulerParameters() {
		return this.PAschedulerParameters;
	}
	/**
	 * Both print methods call toString on the scheduler parameter list, so they need it to be
	 * non-null; createAnnotation always supplies a list.
	 */
	public String toString() {
		String str = type + " ("+getClass().getSimpleName()+")"+" PAspeed = "+this.PAspeed+", PApipeLineConfigFile = "
		+this.PApipeLineConfigFile+", PAscheduler = "+
		 "("+this.PAschedulerName+","+this.PAschedulerParameters.toString()+")";
		return str;
	}

	@Override
	protected void doPrintFancyBody(String prefix) {
		System.out.println(prefix+type+" (PAspeed = "+this.PAspeed+") (PApipeLineConfigFile = "+this.PApipeLineConfigFile
				+") (PAscheduler = "+"("+this.PAschedulerName+","+this.PAschedulerParameters.toString()+")");

	}

	/**
	 * Required by the visitor pattern.
	 * @param m An instance of m which is called by the object.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAprocessor(this);
	}
	
	/**
	 * This function takes a stereotype's annotation text and creates a PAprocessor object from it.
	 * @param annotationText The annotation text as obtained from the data model.
	 * @return A PAprocessor instance.
	 */
	public static PAprocessor createAnnotation(String annotationText) {
		annotationText = annotationText.replaceAll(" |\n|'", "");
		int startIndex = annotationText.indexOf("<<PAprocessor>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		PAprocessor a = null;
		if (startIndex>-1 && endIndex>-1) {
			int PAspeed = 0;
			String PApipeLineConfigFile = "";
			ArrayList PAschedulerParameters = new ArrayList();
			String PAschedulerName = "";
			
			String usage = annotationText.substring(startIndex+"<<PAprocessor>>{".length(), endIndex);
			int indexOfScheduler = usage.toUpperCase().indexOf("PASCHEDULER");
			// replace , by @;@
			if (indexOfScheduler!=-1) {
				// Commas in the scheduler clause, up to the first '))' after the key, become @;@
				// so the comma split below keeps the clause whole.
				// PAspeed=3,PAscheduler=(rr,(1,2)),PApipeLineConfigFile=p.cfg gives the clause
				// PAscheduler=(rr@;@(1@;@2, which reads rr@;@1@;@2 once the parentheses are
				// removed.
				int endOfClause = usage.toUpperCase().indexOf("))",indexOfScheduler);
				// If no '))' follows the key, the clause is left as it is, and its commas split it
				// into separate items.
				if (endOfClause>indexOfScheduler) {
					String fixedSchedulerParams = usage.substring(indexOfScheduler, endOfClause);
					fixedSchedulerParams = fixedSchedulerParams.replaceAll(",","@;@");
					usage = usage.substring(0, indexOfScheduler)+fixedSchedulerParams+usage.substring(endOfClause);
				}
			}
			
			usage = usage.replaceAll("\\(|\\)","");
			
			String[] params = usage.split(",");
			for (int i = 0; i < params.length; i++) {
				String[] subParams = params[i].split("=");
				if (subParams.length==2){
					// Keys are matched case-insensitively. Items without exactly one '=' are
					// skipped without a message.
					if (subParams[0].toUpperCase().equals("PASPEED")) {
						try {
							PAspeed = Integer.parseInt(subParams[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln("Unable to parse double value of speed: "+params[i]);
						}
					}  else if (subParams[0].toUpperCase().equals("PAPIPELINECONFIGFILE")) {
						PApipeLineConfigFile = subParams[1];
					} else if (subParams[0].toUpperCase().equals("PASCHEDULER")) {
						// The first item is the scheduler name and the rest are its parameters,
						// kept as strings; the example gives name rr and parameters [1, 2].
						String[] subSubParams = subParams[1].split("@;@");
						if (subSubParams.length>0) {
							PAschedulerName = subSubParams[0];
							for (int j = 1; j < subSubParams.length; j++) {
								PAschedulerParameters.add(subSubParams[j]);
							}
						}
					} else if (!params[i].equals("")) {
						Utils.errorMsgln("Illegal parameter format (missing \'=\'): "+params[i]);
					}
				} 
			}
			// Keys that were not given keep speed 0, empty file and scheduler names, and an empty
			// parameter list.
			a = new PAprocessor(PAspeed, PApipeLineConfigFile,PAschedulerName,PAschedulerParameters);
		}
		return a;
	}

	
}

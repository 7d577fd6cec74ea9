/*
 * Models a host resource for performance annotations: relative execution rates keyed by operation,
 * a scheduling policy, a priority and queue parameters. The empty-string key holds the default
 * rate, and getPArate falls back to it for any operation without its own entry. createAnnotation
 * turns the stereotype text into a rate map and a policy and builds the host through the map
 * constructor; the other constructors store a single default rate. The print methods show the
 * default rate first, then the per-operation rates, and traverseWith passes the host to the
 * visitor's host callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a resource in the performance model.
 */
public class PAhost extends AnnotationImpl<PAtype> {
	
	/**
	 * Performance Annotation Host scheduling policies.
	 */
	public enum PAschdPolicy 	{ 
		FIFO, 
		LIFO,
		PROC_SHARING,
		HEAD_OF_LINE,
		PREEMPT_RESUME,
		PRIO_PROC_SHARING,
		;
		
		/**
		 * Each constant prints as its own name, so the text matches what valueOf accepts in
		 * createAnnotation.
		 */
		public String toString() {
			switch (this) {
			case FIFO:
				return "FIFO";
			case LIFO:
				return "LIFO";
			case PROC_SHARING:
				return "PROC_SHARING";
			case HEAD_OF_LINE:
				return "HEAD_OF_LINE";
			case PREEMPT_RESUME:
				return "PREEMPT_RESUME";
			case PRIO_PROC_SHARING:
				return "PRIO_PROC_SHARING";
			default:
				return "UNKOWN";
			}
		}
	}
	
	/**
	 * Relative execution speed of resource compared to 1.0.
	 * (2.0 twice as much, 0.5 half as much, ...).
	 */
	protected Map<String,Double> PArates;
	
	/**
	 * Scheduling policy of the resource.
	 */
	protected PAschdPolicy PAschPolicy;
	
	/**
	 * Priority assigned to the resource.
	 */
	protected int priority;
	
	/**
	 * Parameters for the queuing policy.
	 */
	protected double[] queueParam;
	
	/**
	 * Creates a PAhost without parameters (relative rate = 1.0, FIFO, ...)
	 */
	public PAhost(){
		// The convenience constructors fill in rate 1.0, FIFO, priority 0 and no queue parameters
		// where not given, then delegate to the single-rate constructor.
		this(1.0, PAschdPolicy.FIFO ,0 ,new double[0]);
	}
	
	/**
	 * Creates a PAhost with default parameters and the given relative speed.
	 * @param prate The relative speed of the resource.
	 */
	public PAhost(double prate) {
		this(prate, PAschdPolicy.FIFO ,0 ,new double[0]);
	}
	
	/**
	 * Creates a PAhost with the given scheduling policy.
	 * @param policy The scheduling policy.
	 */	
	public PAhost(PAschdPolicy policy){
		this(1.0, policy ,0 ,new double[0]);
	}
	
	/**
	 * Creates a PAhost with the given parameter.
	 * @param prate The relative speed of the host.
	 * @param policy The scheduling policy of the resource.
	 * @param priority The priority of the host.
	 * @param param The parameters for the scheduling policy.
	 */
	public PAhost(double prate, PAschdPolicy policy, int priority, double... param) {
		// The positive-rate check runs only when assertions are enabled. The rate is stored under
		// the empty key, so it is the default for every operation.
		assert prate>0 : "The relative speed of a PAhost must be > 0";
		type = PAtype.PAhost;
		PArates = new HashMap<String,Double>();
		PArates.put("", prate);
		PAschPolicy = policy;
		queueParam = param;
		this.priority = priority;
	}

	/**
	 * Creates a PAhost with the given array of parameters.
	 * @param prates The relative speeds.
	 * @param policy The scheduling policy of the resource.
	 * @param param The parameters for the scheduling policy.
	 * @param priority The priority assigned to this host.
	 */
	public PAhost(Map<String,Double> prates, PAschdPolicy policy, int priority,
			double... param) {
		type = PAtype.PAhost;
		// The map is stored as given, without copying, and no rate check is done. getPArate needs
		// it to hold an empty-string entry, which createAnnotation always adds.
		PArates = prates;
		PAschPolicy = policy;
		queueParam = param;
		this.priority = priority;
	}

	/**
	 * Getter for the relative speed of the resource.
	 * @return The relative speed.
	 */
	public double getPArate(String operation) {
		// An operation with its own entry gets that rate; any other operation gets the default
		// stored under the empty key.
		if (PArates.containsKey(operation)) {
			return PArates.get(operation);
		} else {
			return PArates.get("");
		}
	}

	/**
	 * Getter for the PAschdPolicy of the resource.
	 * @return The specific scheduling policy.
	 */
	public PAschdPolicy PAschdPolicy() { return PAschPolicy; }
	
	/**
	 * Getter for the queuing parameters of the resource.
	 * @return The queuing parameters.
	 */
	public double[] queueParameters() { return queueParam; }

	/**
	 * Getter for the priority of the resource.
	 * @return The priority of the resource.
	 */
	public int priority() { return priority; }
	
	protected void doPrintFancyBody(String prefix) {
		System.out.print(prefix + type + " (PArate=" + PArates.get(""));
		// HashMap has no fixed order, so per-operation rates may print in any order. The default
		// entry is skipped because it was already printed.
		for (Map.Entry<String, Double> entry : PArates.entrySet()) {
			if (!entry.getKey().equals("")) {
				System.out.print("," + entry.getKey() + ":" + entry.getValue());
			}
		}
		System.out.println(")" + " (PAschdPolicy=" + PAschPolicy + ")");
	}
	
	public String toString() {
		String str = type + " (" + getClass().getSimpleName() + ") (PArate=" + PArates.get("");
		for (Map.Entry<String, Double> entry : PArates.entrySet()) {
			if (!entry.getKey().equals("")) {
				str += ", " + entry.getKey() + ": " + entry.getValue();
			}
		}
		str += ")" + " (PAschdPolicy=" + PAschPolicy + ")";
		return str;
	}

	/**
	 * Called by a visitor.
	 * @param m A visitor.
	 */
	public void traverseWith(ModelTraverser m) {
		m.traversePAhost(this);
	}


	public static PAhost createAnnotation(String annotationText) {
		// The loop tracks parenthesis depth so that only commas outside parentheses become ';',
		// which keeps a rate's operation list together. Swapping one character for one keeps the
		// length unchanged, so index i stays valid.
		int paren = 0;

		// top-level commas separate parameters; turn them into ';'
		for (int i = 0; i < annotationText.length(); i++) {
			switch (annotationText.charAt(i)) {
				case ')':
					if (paren > 0) --paren;
					break;
				case ',':
					if (paren == 0) {
						annotationText = annotationText.substring(0, i) + ";" + annotationText.substring(i + 1);
					}
					break;
				case '(':
					++paren;
					break;
			}
		}

		// After stripping, PArate=(2.0, op1), PAschdPolicy='proc_sharing' reads
		// PArate=2.0,op1;PAschdPolicy=proc_sharing.
		annotationText = annotationText.replaceAll(" |\n|'|\\(|\\)|\"| ",
		"");
		int startIndex = annotationText.indexOf("<<PAhost>>{");
		int endIndex = annotationText.indexOf('}', startIndex);
		PAhost a = null;
		if (startIndex>-1 && endIndex>-1) {
			Map<String, Double> PArates = new HashMap<String, Double>();

			PAschdPolicy PAschPolicy =  PAschdPolicy.FIFO;
			double PArate = 1.0d;
			// Priority is not read from the text here, so a parsed host gets priority 0 and no
			// queue parameters.
			int priority = 0;

			String usage = annotationText.substring(startIndex+"<<PAhost>>{".length(), endIndex);
			String[] params = usage.split(";");
			for (int i = 0; i < params.length; i++) {
				String[] subParams = params[i].split("=");
				if (subParams.length==2){
					// Keys are compared case-insensitively. Keys other than PARATE and
					// PASCHDPOLICY are ignored without a message.
					if (subParams[0].toUpperCase().equals("PARATE")) {
						try {
							// A value with an operation name, such as 2.0,op1, adds a rate for
							// that operation. A bare number, or a list of more than two items,
							// replaces the default rate of 1.0 with its first number.
							String[] subSubParams = subParams[1].split(",");
							Double value = Double.parseDouble(subSubParams[0]);
							if (subSubParams.length == 2) {
								PArates.put(subSubParams[1], value);
							} else {
								PArate = value;
							}
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln("Unable to parse double value of PArate: "+params[i]);
						}
					} else if (subParams[0].toUpperCase().equals("PASCHDPOLICY")) {
						try {
							// Policy names are upper-cased, so proc_sharing maps to PROC_SHARING.
							// An unknown name logs an error and leaves FIFO.
							PAschPolicy = PAschdPolicy.valueOf(subParams[1].toUpperCase());
						} catch (IllegalArgumentException iae)
						{
							Utils.errorMsgln("PAschdPolicy \""+subParams[1]+"\" is not valid");
						}
					}
				} else if (!params[i].equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing \'=\'): "+params[i]);
				}
			}
			// The default rate is always added, which getPArate relies on for operations without
			// their own rate.
			PArates.put("", PArate);
			a = new PAhost(PArates, PAschPolicy, priority);
		}
		// Null when the text lacks the <<PAhost>>{ tag or a closing brace after it.
		return a;
	}
}

package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/*
 * TODO : use enum for type
 */
public abstract class OmnetPPQNElementImpl implements OmnetPPQNElement
{
	protected Logger log = Logger.getLogger(this.getClass()); /// logger
	
	protected Map<Integer,String> ServiceTimes;	/// associates service times with workloads
	
	protected Map<Integer,Integer> GWLs;	/// associates queue capacities with workloads
	
	protected Map<Integer,Integer> WLoutGates;	/// associates out gates with workloads
	
	/**
	 * associates pairs of (workload, current output gate) with output gates. This 
	 * information is used to change the workload for the job scheduling.
	 */
	protected Map<Integer[],Integer> WLchanges;
	
	protected int currentWL;///current number of workloads.
	protected int inGate;///current number of input gates.
	protected int outGate;///current number of output gates.
	protected String type;///type of the station.
	protected String display_type;
	protected String name;///name of the station. Used as an identifier.
	/**
	 * @param name The name of the station to be created.
	 */
	public OmnetPPQNElementImpl(String name){
		this.ServiceTimes = new TreeMap<Integer,String>();
		this.GWLs = new TreeMap<Integer,Integer>();
		this.WLoutGates = new TreeMap<Integer,Integer>();
		// Integer[] keys have no value-based equals. The comparator makes (workload, gate) pairs
		// with equal contents count as the same key.
		this.WLchanges = new TreeMap<Integer[], Integer>(new WLchangeComparator());
		// -1 means none allocated yet. Counters are pre-incremented, so the first workload or gate
		// number is 0.
		this.currentWL = -1;
		this.inGate = -1;
		this.outGate = -1;
		// Colons are replaced because the INI output does not accept them in names.
		this.name = name.replace(':', '_');
		this.type = "OMNETPPQNELEMENT";
		this.display_type = type;
	}
	public String definitionNED(String prefix)
	{
		return prefix + omnetName() + ": " + type +";\n";
	}
	public String definitionINI(String prefix) { return ""; }
	public int currentWL() {
		return currentWL;
	}
	public int newWL(String type, int size) {
		return -1;
	}
	public int newInGate() {
		return inGate;
	}
	public int currentOutGate() { return outGate;}
	public int newOutGate(int wl, int succ) {
		assert wl > -1;
		assert succ > -1;
		return -1;
	}
	public String name() {return name;}
	public String omnetName() {
		String s = name;
		// A leading dot is stripped and the remaining dots become underscores, e.g. ".a.b" becomes
		// "a_b".
		if (s.charAt(0) == '.') s = s.substring(1);
		return s.replace(".", "_");
	}
	/** printable string.*/
	public String toString() { return name(); }
	protected class WLchangeComparator implements Comparator<Integer[]>
	{
		public int compare(Integer[] o1, Integer[] o2)
		{
			// Orders pairs by workload first, then by gate, so the WLchanges output comes out in
			// sorted order.
			if (o1[0] < o2[0]) return -1;
			if (o1[0] > o2[0]) return 1;
			if (o1[1] < o2[1]) return -1;
			if (o1[1] > o2[1]) return 1;
			return 0;
		}
		
	}
}

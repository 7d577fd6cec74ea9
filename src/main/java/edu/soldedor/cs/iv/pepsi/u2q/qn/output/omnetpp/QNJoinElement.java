/*
 * Gathers join counts per input gate, workload sizes and gate counters for a join station and
 * renders them as a NED submodule and INI entries. The INI output holds a WLnumJoinGates entry
 * mapping in gates to join counts and a WLglobals entry mapping workloads to sizes; each entry is
 * written only when its map is not empty.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QNJoin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores information for and about the Join and generates Output 
 * for the join.
 */
public class QNJoinElement extends OmnetPPQNElementImpl {
	/// map [in gate number -> how many customers of the first workload are joined on the respective gate]
	protected Map<Integer,Integer> WLjoingates;

	protected int numJoinJobs = 0;
	public QNJoinElement(QNJoin join)
	{
		super(join.getFullName());
		this.WLjoingates = new HashMap<Integer,Integer>(); 
		this.type = "QNJoin";
		this.display_type = "block/join";
	}
	public void setJoinGates(int gate, int joinJobs) {
		// Each call overwrites numJoinJobs, and a repeated gate replaces its earlier count in the
		// map.
		numJoinJobs = joinJobs;
		this.WLjoingates.put(gate, numJoinJobs);
	}
	public String definitionNED(String prefix)
	{
		String s = super.definitionNED(prefix);

		s+=prefix+prefix+"gatesizes:\n";
		s+=prefix+prefix+prefix+"out[" + (outGate+1) + "],\n";
		s+=prefix+prefix+prefix+"in[" + (inGate+1) + "];\n";
		s+=prefix+prefix+"display: \"i="+display_type+"\";";
		return s;
	}
	public String definitionINI(String prefix)
	{
		StringBuilder s = new StringBuilder(super.definitionINI(prefix));
		if (WLjoingates.size() >0) 
		{
			s.append("*."+omnetName()+".WLnumJoinGates = \"");
			
			// WLjoingates is a HashMap, so the gates are not written in a sorted order.
			for (int gate : WLjoingates.keySet())
			{
				s.append(gate+":"+WLjoingates.get(gate));
				s.append(";");
			}
			// The trailing ';' becomes the closing quote; gates 0->2 and 1->3 give WLnumJoinGates
			// = "0:2;1:3".
			s.replace(s.length() -1, s.length(), "\"");
			s.append("\n");
		}

		if (GWLs.size() >0) 
		{
			s.append("*."+omnetName()+".WLglobals = \"");
			
			for (int wl : GWLs.keySet())
			{

				// GWLs is a TreeMap, so workloads come out in ascending order, such as "0:5;1:3".
				s.append(wl+":"+GWLs.get(wl)+";");
			}
			s.replace(s.length() -1, s.length(), "\"");
			s.append("\n");
		}
		
		return s.toString();
	}
	public int newWL(int size)
	{
		assert size >= 0;
		// currentWL starts at -1, so the first workload gets index 0 and its size is stored under
		// that index.
		currentWL++;
		GWLs.put(currentWL, size);
		return currentWL;
	}
	public int newInGate() { return ++inGate; }
	/**
	 * Works like the fork version: opens a new out gate, keeps only the first gate of each
	 * workload in WLoutGates, and stores the next workload under (WL, gate).
	 */
	public int newOutGate(int WL,int nextWL)
	{
		outGate++;
		assert WL > -1; 
		assert nextWL > -1;
		if (!WLoutGates.containsKey(WL))
			WLoutGates.put(WL, outGate);
		Integer[] p = new Integer[]{WL,outGate};
		WLchanges.put(p, nextWL);
		return outGate;
	}
}

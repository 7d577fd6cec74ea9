/*
 * Gathers workload, gate and workload-change counters for a fork station and renders them as a NED
 * submodule and an INI WLchanges entry. Gates and workloads are numbered from 0 in the order their
 * methods are called, and both definition methods read these counters, so they give full output
 * only after all gates and workloads are added.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork;

/**
 * Stores information about the Fork and generates Output for the fork.
 *
 */
public class QNForkElement extends OmnetPPQNElementImpl
{
	/**
	 * @param qForkElement the {@link QNFork}.
	 */
	public QNForkElement(QNFork qForkElement)
	{
		super(qForkElement.getFullName());
		this.type = "QNFork";
		this.display_type = "block/fork";
	}
	public String definitionNED(String prefix)
	{
		String s = super.definitionNED(prefix);

		s+=prefix+prefix+"gatesizes:\n";
		// The counters start at -1 and hold the highest index handed out, so each size is
		// counter+1; after three newOutGate calls outGate is 2 and out[3] is written.
		s+=prefix+prefix+prefix+"out[" + (outGate+1) + "],\n";
		s+=prefix+prefix+prefix+"in[" + (inGate+1) + "];\n";
		s+=prefix+prefix+"display: \"i="+display_type+"\";";
		/** @todo add rate for ned */

		return s;
	}
	public String definitionINI(String prefix)
	{
		StringBuilder s = new StringBuilder(super.definitionINI(prefix));
		if (WLchanges.size() > 0)
		{
			s.append("*."+omnetName()+".WLchanges = \"");
			for (Integer[] p : WLchanges.keySet())
				s.append(p[0] + "," + p[1] + ":" + WLchanges.get(p)+";");
			// Swaps the trailing ';' for the closing quote; keys (0,0)->1 and (0,1)->2, sorted by
			// workload then gate, give WLchanges = "0,0:1;0,1:2".
			s.replace(s.length()-1, s.length(), "\"");
			s.append("\n");
		}
		return s.toString();
	}
	public int newWL(int size)
	{
		assert size >= 0;
		currentWL++;
		GWLs.put(currentWL, size);
		return currentWL;
	}
	public int newInGate() { return ++inGate; }
	/**
	 * Each call opens a new out gate and records, under the key (WL, gate), the workload that jobs
	 * switch to when they leave through that gate.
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

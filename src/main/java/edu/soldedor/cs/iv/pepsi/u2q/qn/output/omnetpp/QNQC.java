/*
 * Models one queueing center as an OMNeT++ module. The constructor copies policy, speed rate and
 * queue parameters from the model's center. Callers then register workloads with newWL, gates with
 * newInGate and newOutGate, and routing with loop and alt. definitionNED sizes the gates from the
 * gate counters, and definitionINI writes each registered map as a parameter line keyed by local
 * workload id. All registration must therefore happen before either definition is generated.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class QNQC extends OmnetPPQNElementImpl {
	/**
	 * Maps each starting workload to {iterations, outGate, outGate+1} triples added by loop.
	 * Repeated loops from one start pile up in one list, and the TreeMap keeps the INI output
	 * sorted.
	 */
	protected Map<Integer, List<Integer[]>> WLloops = new TreeMap();
	protected List<Double[]> WLalts = new ArrayList();

	protected String schedulingPolicy;
	protected double speedrate;
	protected double[] queueParams;
	protected Map<Integer, Integer> priorities = new TreeMap();

	public QNQC(QNQueueingCenter qc) {
		super(qc.getFullName());
		this.schedulingPolicy = qc.policy().toString();
		this.speedrate = qc.speedRate();
		this.queueParams = qc.queueParameters();
		this.type = "QNQC";
		this.display_type = ("block/queue;q=queue;t=" + this.schedulingPolicy + ",l,black");
	}

	public String definitionNED(String indent) {
		String str = super.definitionNED(indent);

		str = str + indent + indent + "gatesizes:\n";
		// newInGate and newOutGate pre-increment, so each counter holds the last index handed out
		// and the size is that index plus one; an outGate of 2 gives out[3].
		str = str + indent + indent + indent + "out[" + (this.outGate + 1) + "],\n";
		str = str + indent + indent + indent + "in[" + (this.inGate + 1) + "];\n";
		str = str + indent + indent + "display: " + "\"i=" + this.display_type + "\";";

		return str;
	}

	public String definitionINI(String indent) {
		StringBuilder str = new StringBuilder(super.definitionINI(indent));

		str.append("*." + omnetName() + ".serviceTimes = \"");
		for (int wl : this.ServiceTimes.keySet()) {
			str.append(wl + "=" + this.ServiceTimes.get(Integer.valueOf(wl)) + ";");
		}
		// Overwrites the trailing ';' with the closing quote, so entries 0=A and 1=B become
		// serviceTimes = "0=A;1=B". The same step closes each list below.
		str.replace(str.length() - 1, str.length(), "\"");
		str.append("\n");

		str.append("*." + omnetName() + ".schedulingPolicy = \"");
		str.append(this.schedulingPolicy);
		// Parameters are added as a parenthesised list: policy P with {2.0, 0.5} gives
		// "P(2.0,0.5)", with the last comma replaced by ')'. With no parameters only the bare
		// policy name is written.
		if (this.queueParams.length > 0) {
			str.append("(");
			for (Double param : this.queueParams) {
				str.append(param + ",");
			}
			str.replace(str.length() - 1, str.length(), ")");
		}
		str.append("\"\n");

		if (this.priorities.size() > 0) {
			str.append("*." + omnetName() + ".Priorities = \"");
			for (int wl : this.priorities.keySet()) {
				str.append(wl + ":" + this.priorities.get(Integer.valueOf(wl)) + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		str.append("*." + omnetName() + ".speedrate = ");
		str.append(this.speedrate + "\n");

		if (this.WLoutGates.size() > 0) {
			str.append("*." + omnetName() + ".WLoutGates = \"");
			for (int wl : this.WLoutGates.keySet()) {
				str.append(wl + ":" + this.WLoutGates.get(Integer.valueOf(wl)) + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		if (this.WLchanges.size() > 0) {
			str.append("*." + omnetName() + ".WLchanges = \"");
			for (Integer[] key : this.WLchanges.keySet()) {
				str.append(key[0] + "," + key[1] + ":" + this.WLchanges.get(key) + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		if (this.GWLs.size() > 0) {
			str.append("*." + omnetName() + ".WLglobals = \"");
			for (int wl : this.GWLs.keySet()) {
				str.append(wl + ":" + this.GWLs.get(Integer.valueOf(wl)).intValue() + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		if (this.WLloops.size() > 0) {
			str.append("*." + omnetName() + ".loops = \"");
			for (int wl : this.WLloops.keySet()) {
				for (int j = 0; j < ((List) this.WLloops.get(Integer.valueOf(wl))).size(); j++) {
					// Writes one entry per loop call as start:iterations,gate,gate+1; loop(2, 5)
					// while outGate is 3 yields 2:5,3,4;.
					str.append(wl + ":" + ((Integer[]) ((List) this.WLloops.get(Integer.valueOf(wl))).get(j))[0] + "," + ((Integer[]) ((List) this.WLloops.get(Integer.valueOf(wl))).get(j))[1] + "," + ((Integer[]) ((List) this.WLloops.get(Integer.valueOf(wl))).get(j))[2] + ";");
				}
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		if (this.WLalts.size() > 0) {
			str.append("*." + omnetName() + ".alts = \"");
			for (Double[] wlalt : this.WLalts) {
				str.append(wlalt[0].intValue() + "=");
				int len = wlalt.length;
				// Element 0 is the start taken from alt, and the rest is read in triples as
				// double:int,int joined by '&'. The length minus one must be a multiple of three
				// or the index runs past the array; {3.0, 0.25, 1.0, 2.0} gives 3=0.25:1,2.
				for (int i = 1; i < len; i += 3) {
					str.append(wlalt[i].doubleValue() + ":" + wlalt[(i + 1)].intValue() + "," + wlalt[(i + 2)].intValue() + "&");
				}

				str.replace(str.length() - 1, str.length(), "");
				str.append(";");
			}

			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		return str.toString();
	}

	public void loop(int start, int iterations) {
		assert (start > -1);
		assert (iterations > 0) : "Number of loop repetitions must be > 0";

		List list = new ArrayList();

		// Uses the gate current at call time and the next one, so calling loop before or after
		// newOutGate changes which gates it refers to.
		Integer[] entry = { Integer.valueOf(iterations), Integer.valueOf(this.outGate), Integer.valueOf(this.outGate + 1) };

		if (this.WLloops.containsKey(Integer.valueOf(start))) {
			list = (List) this.WLloops.get(Integer.valueOf(start));
		}
		list.add(entry);
		this.WLloops.put(Integer.valueOf(start), list);
	}

	public void alt(int start, Double... gates) {
		assert (start > -1);

		Double[] tmpgates = new Double[gates.length + 1];
		tmpgates[0] = Double.valueOf(start);
		int len = gates.length;
		for (int i = 0; i < len; i++) {
			tmpgates[(i + 1)] = gates[i];
		}

		this.WLalts.add(tmpgates);
	}

	public int newInGate() {
		this.inGate += 1;

		return this.inGate;
	}

	public int newOutGate(int oldWL, int gateID) {
		this.outGate += 1;

		assert (oldWL > -1);
		assert (gateID > -1);

		// WLoutGates keeps only the first out gate for each old workload, but every call still
		// adds a WLchanges entry.
		if (!this.WLoutGates.containsKey(Integer.valueOf(oldWL))) {
			this.WLoutGates.put(Integer.valueOf(oldWL), Integer.valueOf(this.outGate));
		}

		Integer[] wlcombo = { Integer.valueOf(oldWL), Integer.valueOf(this.outGate) };
		this.WLchanges.put(wlcombo, Integer.valueOf(gateID));

		return this.outGate;
	}

	public int newWL(String serviceTime, int wlnumber) {
		return newWL(serviceTime, wlnumber, 0);
	}

	public int newWL(String serviceTime, int wlnumber, int priority) {
		assert (wlnumber >= 0);

		// Takes the next local workload id and files the global number, service time and priority
		// under it. Every INI list is keyed by the returned id.
		this.currentWL += 1;

		this.GWLs.put(Integer.valueOf(this.currentWL), Integer.valueOf(wlnumber));
		this.ServiceTimes.put(Integer.valueOf(this.currentWL), serviceTime);
		this.priorities.put(Integer.valueOf(this.currentWL), Integer.valueOf(priority));

		return this.currentWL;
	}

	public boolean compareSchdPolicy(String schdPolicy) {
		return schdPolicy.equalsIgnoreCase(this.schedulingPolicy);
	}

	public boolean compareSpeedRate(double speedRate) {
		// Exact double comparison, so rates that differ only by rounding do not match.
		return this.speedrate == speedRate;
	}
}

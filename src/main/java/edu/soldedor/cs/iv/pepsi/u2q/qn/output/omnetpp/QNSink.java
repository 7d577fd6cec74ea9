/*
 * Terminal module that only receives jobs: it counts input gates, records the global number and
 * service time of each arriving workload, and emits an in-gate size and a WLglobals list.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

public class QNSink extends OmnetPPQNElementImpl {
	public QNSink() {
		super("SINK");

		this.type = "QNSink";
		this.display_type = "block/sink";
		this.inGate = 0;
	}

	public int newInGate() {
		// Post-increment returns the old count, so inGate holds the number of gates issued and the
		// NED size uses it without adding one. Starting from 0, the first call returns 0.
		return this.inGate++;
	}

	public int newWL(String serviceTime, int wlnumber) {
		assert (wlnumber >= 0);

		this.currentWL += 1;

		this.GWLs.put(Integer.valueOf(this.currentWL), Integer.valueOf(wlnumber));
		this.ServiceTimes.put(Integer.valueOf(this.currentWL), serviceTime);

		return this.currentWL;
	}

	public String definitionNED(String indent) {
		String str = super.definitionNED(indent);

		str = str + indent + indent + "gatesizes:\n";
		str = str + indent + indent + indent + "in[" + this.inGate + "];\n";
		str = str + indent + indent + "display: " + "\"i=" + this.display_type + "\";";

		return str;
	}

	public String definitionINI(String indent) {
		StringBuilder str = new StringBuilder(super.definitionINI(indent));

		if (this.GWLs.size() > 0) {
			str.append("*." + omnetName() + ".WLglobals = \"");
			for (int wl : this.GWLs.keySet()) {
				str.append(wl + ":" + this.GWLs.get(Integer.valueOf(wl)).intValue() + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		return str.toString();
	}
}

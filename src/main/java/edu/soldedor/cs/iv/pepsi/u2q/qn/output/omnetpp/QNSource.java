/*
 * Builds the job-generating module for one workload. The open, closed and trace constructors
 * differ only in which INI parameters they fill: an interarrival distribution, nothing, or a trace
 * file and loop count. The source has a single out gate 0 and a job class fixed to the workload
 * number. newOutGate attaches class-change entries to that gate, and definitionINI writes its
 * lines directly, without the inherited INI text.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace;

import java.text.NumberFormat;

public class QNSource extends OmnetPPQNElementImpl {
	String sendIATime = "";
	String traceFilename = "";
	Integer loops = Integer.valueOf(1);

	protected QNSource(String name, int wlnumber) {
		super(name);

		this.type = "QNSource";
		this.display_type = "block/source";
		this.currentWL = wlnumber;
		this.outGate = 0;
		// The stored value is the workload number itself, not outGate.
		this.WLoutGates.put(Integer.valueOf(this.currentWL), Integer.valueOf(this.currentWL));
	}

	protected QNSource(String name, int wlnumber, boolean trace) {
		super(name);

		// The boolean only selects this type name; its value is never read.
		this.type = "QNSource_trace";
		this.display_type = "block/source";
		this.currentWL = wlnumber;
		this.outGate = 0;
		this.WLoutGates.put(Integer.valueOf(this.currentWL), Integer.valueOf(this.currentWL));
	}

	public QNSource(QNWorkloadOpen wl, int wlnumber) {
		this(wl.getName(), wlnumber);

		NumberFormat f = Utils.getNumberFormat();
		StringBuilder vals = new StringBuilder();
		for (double val : wl.vals()) {
			vals.append(f.format(val) + ",");
		}
		// Replaces the trailing comma with ')', so occurrence D with vals 0.5 and 2 gives
		// D(0.5,2), with each value formatted by Utils' number format.
		vals.replace(vals.length() - 1, vals.length(), ")");
		this.sendIATime = (wl.occurrence() + "(" + vals.toString());
	}

	public QNSource(QNWorkloadClosed wl, int wlnumber) {
		this(wl.getName(), wlnumber);
	}

	public QNSource(QNWorkloadTrace wl, int wlnumber) {
		this(wl.getName(), wlnumber, true);
		this.traceFilename = wl.filename();
		this.loops = Integer.valueOf(wl.loops());
	}

	public int newOutGate(int oldWL, int gateID) {
		assert (oldWL > -1);
		assert (gateID > -1);

		// Unlike the queueing center, this does not advance outGate and overwrites any entry for
		// oldWL, so the returned gate stays the one set in the constructor.
		this.WLoutGates.put(Integer.valueOf(oldWL), Integer.valueOf(this.outGate));

		Integer[] wlcombo = { Integer.valueOf(oldWL), Integer.valueOf(this.outGate) };
		this.WLchanges.put(wlcombo, Integer.valueOf(gateID));

		return this.outGate;
	}

	public int newWL(String serviceTime, int wlnumber) {
		// Ignores both arguments, since a source carries one workload fixed at construction.
		return this.currentWL;
	}

	public String definitionINI(String indent) {
		// Starts empty rather than from the inherited INI text, so a closed workload emits only
		// jobClass and any WLchanges.
		StringBuilder str = new StringBuilder("");

		if (this.sendIATime.length() > 0) {
			str.append("*." + omnetName() + ".sendIATime = " + this.sendIATime + "\n");
		}

		if (this.traceFilename.length() > 0) {
			str.append("*." + omnetName() + ".traceFilename = \"" + this.traceFilename + "\"" + "\n");
			str.append("*." + omnetName() + ".traceLoops = " + this.loops + "\n");
		}

		str.append("*." + omnetName() + ".jobClass = " + this.currentWL + "\n");

		if (this.WLchanges.size() > 0) {
			str.append("*." + omnetName() + ".WLchanges = \"");
			for (Integer[] key : this.WLchanges.keySet()) {
				str.append(key[0] + "," + key[1] + ":" + this.WLchanges.get(key) + ";");
			}
			str.replace(str.length() - 1, str.length(), "\"");
			str.append("\n");
		}

		return str.toString();
	}

	public String definitionNED(String indent) {
		String str = super.definitionNED(indent);

		str = str + indent + indent + "gatesizes:\n";
		str = str + indent + indent + indent + "out[1];\n";
		str = str + indent + indent + "display: " + "\"i=" + this.display_type + "\";";

		return str;
	}
}

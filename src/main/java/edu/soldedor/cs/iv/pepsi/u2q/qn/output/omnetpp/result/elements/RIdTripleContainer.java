/*
 * Base for per-class statistics: a class id plus mean, maximum and standard deviation, set once by
 * the constructor.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

public abstract class RIdTripleContainer {
	protected int classId;
	protected double mean;
	protected double max;
	protected double stdev;

	public RIdTripleContainer(int cid, double mean, double max, double stdev) {
		this.classId = cid;
		this.mean = mean;
		this.max = max;
		this.stdev = stdev;
	}
}

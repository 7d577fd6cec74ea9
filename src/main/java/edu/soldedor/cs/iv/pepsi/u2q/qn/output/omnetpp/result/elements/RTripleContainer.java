package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * Container with a Mean, Max and Stdev value
 *
 */
public abstract class RTripleContainer {

	/**
	 * Fields are read directly by traversers in this package; subclasses add nothing but the
	 * dispatch.
	 */
	protected double mean;
	protected double max;
	protected double stdev;

	public RTripleContainer(double mean, double max, double stdev) {
		this.mean = mean;
		this.max = max;
		this.stdev = stdev;
	}

}

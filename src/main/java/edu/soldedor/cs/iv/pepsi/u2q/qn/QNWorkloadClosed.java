/*
 * Closed workload described by a population and a think time. It prints as a ClosedLoad line and
 * is passed to the converter's closed-workload visit.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Closed workload
 * </p>
 */
public class QNWorkloadClosed extends QNWorkload {
	protected int population;
	protected double thinkTime;
	
	protected void doPrintFancyBody(String indent) {
		// Replaces the default body, e.g. population 10 and think time 2.5 print "ClosedLoad
		// (pop=10, think=2.5)".
		System.out.println(indent + "ClosedLoad (pop=" + this.population + ", think=" + this.thinkTime + ")");
	}
	
	public QNWorkloadClosed(String name, String path, int population, double thinkTime) {
		super(name, path);
        // There are no range checks, so zero or negative values are stored as given.
        this.population = population;
        this.thinkTime = thinkTime;
	}
	
	 /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNWorkloadClosed(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
        this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
    	converter.visitQNWorkloadClosed(this);
    }

    
    /**
     * @return the population
     */
    public int population() {
        return this.population;
    }
	
    
    /**
     * @return the thinkTime
     */
    public double thinkTime() {
        return this.thinkTime;
    }
    
    
    
    public String toString() {
    	// Unlike the base toString, this leaves out the name and path and starts with the "class "
    	// prefix from Class.toString.
    	return this.getClass() + " (pop="  + this.population + ", think=" + this.thinkTime + ")";
    }
}

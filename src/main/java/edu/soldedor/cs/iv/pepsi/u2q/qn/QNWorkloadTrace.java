/*
 * Trace-driven workload that records a trace file name and a loop count. It prints them as a
 * TraceLoad line and passes itself to the converter's trace-workload visit.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Trace based workload
 * </p>
 */
public class QNWorkloadTrace extends QNWorkload {
	protected String traceFilename;
	protected int loops;
	
	protected void doPrintFancyBody(String indent) {
		// E.g. file "t.csv" with 3 loops prints "TraceLoad (t.csv: 3)".
		StringBuilder sb = new StringBuilder(indent + "TraceLoad ("+ traceFilename + ": " + loops + ")");
        System.out.println(sb.toString());
	}
	
	public QNWorkloadTrace(String name, String path, String traceFilename, int loops) {
		super(name, path);
        this.traceFilename = traceFilename;
        // Neither value is checked, and the file is not opened here.
        this.loops = loops;
	}
	
	 /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNWorkloadTrace(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
        this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
    	converter.visitQNWorkloadTrace(this);
    }

	/**
     * @return the loops
     */
    public int loops() {
        return this.loops;
    }
	
    /**
     * @return the traceFilename
     */
    public String filename() {
        return this.traceFilename;
    }
    
	public String toString() {
		// Like the other workloads, this leaves out the name and path, e.g. "class
		// edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace (filename=t.csv: loops=3)".
		return this.getClass() + " (filename=" + this.traceFilename + ": loops=" + this.loops + ")";
	}
}

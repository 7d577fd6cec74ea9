/*
 * Open workload given by an occurrence distribution type and its parameter values. It accepts
 * either an SPT PDFString type or a MARTE DistribString type, and both go into the same raw Enum
 * field. It prints as an OpenLoad line and is passed to the converter's open-workload visit.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;
import edu.soldedor.cs.iv.pepsi.uml2.marte.DistribString;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Open workload
 * </p>
 */
public class QNWorkloadOpen extends QNWorkload {
	protected Enum occurrence;
	protected double[]  vals;
	
	protected void doPrintFancyBody(String indent) {
		// Each value is followed by a comma, and the last comma is then replaced by the closing
		// parenthesis: type T with 1.0 and 2.0 gives "OpenLoad (T: 1.0,2.0)". With no values, the
		// replace overwrites the space after the colon instead.
		StringBuilder sb = new StringBuilder(indent + "OpenLoad (" + occurrence + ": ");
        for (double val : vals) {
            sb.append(val + ",");
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
        System.out.println(sb.toString());
	}
	
	public QNWorkloadOpen(String name, String path, PDFString.PDFType occurrence, double ... vals) {
		super(name, path);
        this.occurrence = occurrence;
        // The array is kept as passed, not copied.
        this.vals = vals;        
	}
    
    public QNWorkloadOpen(String name, String path, DistribString.Type occurrence, double ... vals) {
		super(name, path);
        this.occurrence = occurrence;
        this.vals = vals;        
	}
    
    
    /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNWorkloadOpen(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
    	this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
        converter.visitQNWorkloadOpen(this);
    }

    
    /**
     * @return the vals
     */
    public double[] vals() {
        // Returns the stored array itself.
        return this.vals;
    }
    
    
	/**
	 * @return the occurrence
	 */
	public Enum occurrence() {
		return this.occurrence;
	}
	
	public String toString() {
		StringBuilder sb1 = new StringBuilder();
		for(double val : vals) {
			sb1.append(val + ",");
		}
		// Uses the same comma-to-parenthesis step, giving e.g. "class
		// edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen (occurrence=T: 1.0,2.0)".
		sb1.replace(Math.max(sb1.length() - 1, 0), sb1.length(), ")");
		return this.getClass() + " (occurrence=" + this.occurrence + ": " + sb1.toString();
	}
}

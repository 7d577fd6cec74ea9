/*
 * Loop element built on the QN type. It takes its repetition count from the first time value of
 * either an SPT PAPerfValue or a MARTE NFPValue and keeps whichever value it was given. It prints
 * a start line that shows the count, and output passes it to the converter's loop visit.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;
import edu.soldedor.cs.iv.pepsi.uml2.marte.NFPValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Representation for a Loop
 * </p>
 */
public class QNLoop extends QN {

    // Storing performance values for loop
	protected PAPerfValue perfVal;
	protected NFPValue MARTEperfVal;
	// Number of repetitions for loop
    protected int repetition;

    
    /**
     * Replaces the empty default header, e.g. "+ LOOP{3} (body) -- Start"; the body and footer
     * come from the parent type.
     */
    protected void doPrintFancyHeader(String indent) {
        System.out.println(indent + "+ " + this.qnTypeName + "{" + this.repetition + "} (" + this.name + ")" + " -- Start");
    }
    
    
    public QNLoop(String name, String path, PAPerfValue perfVal) {
    	super(name, path);
        this.perfVal = perfVal;
        // Both checks run only when assertions are enabled; without them a distribution or a
        // non-positive count is accepted.
        assert this.perfVal.typeModfier() != PAPerfValue.TYPE_MDF.DIST : "LOOP does not take distributions";
        // The cast truncates toward zero, e.g. 2.9 becomes 2 and 0.5 becomes 0, and 0 then fails
        // the positive-count check.
        this.repetition = (int) this.perfVal.dTimeValue()[0];
        assert (this.repetition > 0) : "Loop-Repition of a QNLoop must be > 0";
        // Set after the parent constructor has run, so the header shows LOOP.
        qnTypeName = "LOOP";
    }
    
    public QNLoop(String name, String path, NFPValue value) {
    	super(name, path);
        // Each instance sets only one of perfVal and MARTEperfVal; the other stays null.
        this.MARTEperfVal = value;
        assert this.MARTEperfVal.getStatQualifierKind() != NFPValue.SQ_KND.DIST : "LOOP does not take distributions";
        this.repetition = (int) this.MARTEperfVal.dTimeValue()[0];
        assert (this.repetition > 0) : "Loop-Repition of a QNLoop must be > 0";
        qnTypeName = "LOOP";
    }

    /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNLoop(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
    	this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
    	converter.visitQNLoop(this);
    }

    /**
     * Returns the number of repetitions, loops for this.
     * @return the number of repetitions, loops for this
     */
    public int repetition() {
        return this.repetition;
    }
}

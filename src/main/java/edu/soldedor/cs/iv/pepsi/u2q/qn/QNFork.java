/*
 * Fork operator of the queueing network, where each successor is one outgoing branch. It prints
 * its own type and name, then every branch, each preceded by a dashed separator. A branch number
 * starting at 1 can be set for labeling, and output logs the call before handing the fork to the
 * converter's fork visit.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Representation for QN Fork operator
 * </p>
 */

public class QNFork extends QNElementImpl {

	// Textual representation for this operators QNType
    protected String qnTypeName = "FORK";
    // Numbering the generated fork elements, e.g., for labeling in visual output
    protected int forkElementCounter = 1;

    /**
	 * Constructor
	 * @param name element's name
	 */
    public QNFork(String name, String path) {
		super(name, path);
	}

    /**
     * Sets the number of this elements fork branch, e.g., used for labeling
     * @param count the index of this fork
     */
    public void setForkCounter(int count) {
    	// Stored as given with no range check; a new fork starts at 1.
    	this.forkElementCounter = count;
    }

    /**
     * The number of fork branching, e.g., used for labeling of different fork elements
     */
    public int getForkCounter() {
    	return this.forkElementCounter;
    }
    
    /**
     * Prints the type name and name of this fork element
     */
    protected void doPrintFancyBody(String indent) {
        // Prints TYPE(name) with no leading bar, e.g. "FORK(f1)", instead of the inherited
        // full-name line.
        System.out.println(indent + this.qnTypeName + "(" + this.name + ")");
    }
    
    /**
     * Prints a separator line per fork branch of this fork element
     * and calls printFancy() on all successors of this
     */
    protected void doPrintFancyFooter(String indent) {
    	// Unlike the base footer, a separator comes before each branch so the reader can see where
    	// one branch's chain ends and the next begins; with no successors nothing is printed.
    	for(int i = 0; i < successors.size(); i++) {
        	 System.out.println(indent + "|" +  " ---------------");
        	 successors.get(i).printFancy(indent);
        }
    }
    
    /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNFork(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
        // Logs at info level, through the logger named after the concrete class, before
        // dispatching to the converter.
        this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
        converter.visitQNFork(this);
    }
}

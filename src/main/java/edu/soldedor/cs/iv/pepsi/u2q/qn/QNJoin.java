/*
 * Join operator that closes branches of the network. It counts how many branches have been joined,
 * prints as JOIN(name) followed by its successors, and passes itself to the converter's join
 * visit. Adding elements is still refused through the base class.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Representation for QN Join operator
 * </p>
 */

public class QNJoin extends QNElementImpl {

	// This operators QNType
	protected String qnTypeName = "JOIN";
	
	// Number of joined branches
	protected int joinCounter = 0;
	
	/**
	 * Constructor
	 * @param name element's name
	 */
    public QNJoin(String name, String path) {
		super (name, path);
	}

    /**
     * Increments the number of joins of this QN Join element
     */
	public void incrJoinCounter() {
		// Starts at 0 and goes up by one per call; nothing here lowers or resets it.
		this.joinCounter++;
	}
	
	/**
	 * Gets the number of join branches
	 * @return the joinCounter
	 */
	public int getJoinCounter() {
		return this.joinCounter;
	}
	
	/**
	 * Additional features to print out for a join element
	 */
	protected void doPrintFancyBody(String indent) {
        // Uses the same TYPE(name) form as a fork, e.g. "JOIN(j1)".
        System.out.println(indent + this.qnTypeName + "(" + this.name + ")");
    }
	
    /**
     * Prints the successors of a join element
     */
    protected void doPrintFancyFooter(String indent) {
        // There are no separator lines: the successors after a join continue a single path,
        // printed at the same indent.
        for(int i = 0; i < successors.size(); i++)
        	successors.get(i).printFancy(indent);
    }
    

    /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNJoin(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
    	this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
        converter.visitQNJoin(this);
    }
    
    /**
     * Append an element to elements container, not supported
     */
    public boolean add(QNElement element) {
       // Delegates to the base, which returns false and stores nothing.
       return super.add(element);
    }
    
}

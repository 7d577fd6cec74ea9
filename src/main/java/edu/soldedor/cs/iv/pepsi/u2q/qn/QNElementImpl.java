/*
 * Base for queueing-network elements: it stores a name and a path and keeps an ordered list of
 * successor elements that links elements into a graph. printFancy is a template that calls the
 * header, body and footer hooks in that order. Subclasses override these hooks, and the default
 * footer recurses into every successor at the same indent, so one call on the first element prints
 * the whole reachable chain depth-first. Adding to a container is refused here, and elements()
 * hands back a fresh empty list.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Abstract QN element representation
 * </p>
 */
public abstract class QNElementImpl implements QNElement {
	// List of successors
	protected List<QNElement> successors = new ArrayList<>();
	// List of elements
	protected List<QNElement> elements;
	// String name (identifier)
	protected String name;
	// Path of this QN element in the system model
	protected String path;
	// Log4j Logger
	protected Logger log = Logger.getLogger(this.getClass());
	
	// Just to be sure that no one fancies the implicit standard constructor call 'super()'
	@SuppressWarnings("unused")
	private QNElementImpl() {}
	
	/**
	 * Additional features to print out for a fork element and elements containing a fork
	 */
	protected void doPrintFancyHeader(String indent) {}
	
	/**
	 * Prints "| toString()" per element by default
	 */
	protected void doPrintFancyBody(String indent) {
        // The default body is one line: the indent, a bar, then the full name and class from
        // toString.
        System.out.println(indent + "|" + this.toString());
	}
	
	/**
	 * Prints the different branches of a fork element and prints successors of elements containing a fork
	 */
	protected void doPrintFancyFooter(String indent) {
        // Each successor prints itself and, through its own footer, its own successors, all at the
        // same indent, so a linear chain comes out as a flat list.
        if (this.successors.size() != 0) {
            for(int i = 0; i < successors.size(); i++) {
                successors.get(i).printFancy(indent);
            }
        }
    }
	
	/**
	 * Constructor
	 * @param name element's name
	 * @param path the position in the SysLanModel
	 */
    public QNElementImpl(String name, String path) {
        this.name = name;
        this.path = path;
    }
    
    /**
     * Append an element to elements container, not supported
     */
    public boolean add(QNElement element) {
       // Always refuses and stores nothing; QNJoin keeps this behaviour by delegating here.
       return false;
    }


    /**
     * Returns the container of this QN element, always an empty list, not supported
     * @return an empty container...
     */
    public List<QNElement> elements() {
        // A new list is built on every call, so changes a caller makes to it are not kept.
        return new ArrayList<>();
    }

    /**
     * Sets the successor element of this
     * @param element the succcessor element of this
     */
    public void setSuccessor(QNElement element) {
        // Null is ignored. A non-null element is appended even if it is already present, and
        // repeated calls build several branches, which a fork's footer walks in insertion order.
        if(element != null) {
            this.successors.add(element);
        }
    }


    /**
     * Returns the List of QN elements which follow this
     * @return the List of QN elements which follow this
     */
    public List<QNElement> successors() {
        // This is the live internal list, so a caller that modifies it changes this element's
        // successors.
        return this.successors;
    }

    /**
     * Return the first (only) of successor element
     * @return the successor element of this
     */
    public QNElement successor() {
        // Only the first successor is returned; when there are none the result is null.
        if(this.successors.size() != 0) {
            return this.successors.get(0);
        }
        else {
        	return null;
        }
    }
    
    /**
     * Full name of this element followed by its class
     * @return full name + "(" + class + ")"
     */
    public String toString() {
    	// Class.toString adds a "class " prefix, e.g. path "Sys.A" and name "cpu" on a QNFork give
    	// "Sys.A.cpu(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork)".
    	return this.getFullName() + "(" + this.getClass() + ")";
    }
    
    
    /**
     * Prints a QN Element to the system.out
     * @param indent indenting spaces
     */
    public void printFancy(String indent) {
    	// The order matters: an optional header line (a loop prints its start marker here), then
    	// the element's own line, then its successors.
    	doPrintFancyHeader(indent);
    	doPrintFancyBody(indent);
    	doPrintFancyFooter(indent);
	} 
    
    /**
	 * Full name accessor, concatenating path and name
	 * @return path + "." + name
	 */
	public String getFullName() {
		// A null path or name appears as the text "null", e.g. "null.cpu".
		return path + "." + name;
	}
	
	/**
	 * Name accessor
	 * @return name String
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Path accesor
	 * @return path String
	 */
	public String getPath() {
		return path;
	}

}

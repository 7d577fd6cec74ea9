package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.Element;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;

import java.util.List;

// --------------------------------------------------------------------
/**
 * The QNElement interface is implemented by all QNElement classes
 * 
 * 
 */

public interface QNElement extends Element {
	// ~ Methods ........................................................

	/**
	 * @return name of the QNElement
	 */
	@Override
	public String getName();

	/**
	 * @return path of the QNElement
	 */
	@Override
	public String getPath();

	/**
	 * @return fully qualified name of the QNElement
	 */
	@Override
	public String getFullName();

	/**
	 * add a single element to this element
	 * 
	 * @param anElement
	 *            the element to be added
	 * 
	 * @return whether the element was added
	 */
	public boolean add(QNElement anElement);

	/**
	 * retrieve elements in queueing network
	 * 
	 * @return sequence of elements in queueing network
	 * 
	 * @post returns the list of elements
	 */
	public List<QNElement> elements();

	/**
	 * Set Successor of QN element
	 * 
	 * @param nextElement
	 *            the element that follows this one
	 */
	public void setSuccessor(QNElement nextElement);

	/**
	 * Returns the list of QN elements that succeed this element
	 * 
	 * 
	 * @return list of successors
	 * 
	 */
	public List<QNElement> successors();

	/**
	 * 
	 * @return the successor of this element
	 */
	public QNElement successor();

	/**
	 * route element to the right converter function to write output
	 */
	public void output(Converter conv);
}

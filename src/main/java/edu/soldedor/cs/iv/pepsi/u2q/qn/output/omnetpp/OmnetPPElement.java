package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

/**
 * Interface to an OmnetPPElement.
 *
 *
 */
public interface OmnetPPElement
{
	/**
	 * Returns a string that can be inserted in a .ned file, describing this element.
	 * @param indent indentation for the string.
	 * @return a string that can be inserted in a .ned file, describing this element.
	 */
	public String definitionNED(String indent);
	/**
	 * Returns a string that can be inserted in a .ini file, describing this element.
	 * @param indent indentation for the string.
	 * @return a string that can be inserted in a .ini file, describing this element.
	 */
	public String definitionINI(String indent);
	/**
	 * Returns the name of the element. This has nothing to do with Omnet++ names.
	 * @return the name of the element.
	 */
	public String toString();
}

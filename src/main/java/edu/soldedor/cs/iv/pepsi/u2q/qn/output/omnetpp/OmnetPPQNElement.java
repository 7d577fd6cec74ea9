package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

/**
 * Interface to an OmnetPP equivalent of a {@link QNElement}.
 *
 *
 */
public interface OmnetPPQNElement extends OmnetPPElement
{
	/**
	 * Adds a new {@link QCWorkload} to this element.
	 * @param type type of the workload.
	 * @param size requested size of the WL.
	 * @return the index of the new WL.
	 */
	public int newWL(String type, int size);
	/**
	 * Returns the number of {@link QCWorkload}s added to this element. 
	 * @return the number of {@link QCWorkload}s added to this element. 
	 */
	public int currentWL();
	/**
	 * Returns the next free input gate number.
	 * @return the next free input gate number.
	 */
	public int newInGate();
	/**
	 * Returns the output gate number belonging to a certain {@link QCWorkload}. If there is
	 * none, creates a new one. For each {@link QN} connection from an {@link OmnetPPQNElement} 
	 * a new gate is created.
	 *
	 * @param WL a {@link QCWorkload} number
	 * @param successor number of the successor. For stations with only one successor, this value 
	 * is always 0.
	 * @return the output gate for the {@link QCWorkload} with number WL.
	 */
	public int newOutGate(int WL, int successor);
	/**
	 * Returns the highest output gate index used so far.
	 * @return the highest output gate index used so far.
	 */
	public int currentOutGate();
	/**
	 * Returns the name of the station described by this element. This name 
	 * is a OMNET++ .ini specific name. The characters .,-,: are sometimes not
	 * accepted in omnet files. The only guaranteed non reserved word in omnet is "queue".
	 * @return the name of the station described by this element.
	 */
	public String name();
	/**
	 * Returns a valid OMNET++ .ned module name.
	 * @return a valid OMNET++ .ned module name.
	 */
	public String omnetName();
}

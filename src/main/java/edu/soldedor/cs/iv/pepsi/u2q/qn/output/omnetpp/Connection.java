package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

/**
 * Represents a ned connection between two {@link OmnetPPQNElement}s.
 *
 */
public class Connection implements OmnetPPElement
{
	/// predecessor of the connection
	protected OmnetPPQNElement from;
	/// output gate number of the predecessor
	protected int fromGate;
	/// successor of the connection
	protected OmnetPPQNElement to;
	/// input gate number of the successor
	protected int toGate;
	/// type of the connection (for NED drawing)
	protected TYPE type;
	/**
	 * Creates a new connection.
	 * @param from predecessor.
	 * @param fromGate output gate number.
	 * @param to successor.
	 * @param toGate input gate number.
	 * @param type type for drawing (currently unused).
	 */
	public Connection(OmnetPPQNElement from, int fromGate, OmnetPPQNElement to, int toGate, TYPE type)
	{
		// Gate numbers start at 0. The -1 starting value the elements use means "no gate yet" and
		// must never reach a connection.
		assert from != null;
		assert fromGate > -1;
		assert to != null;
		assert toGate > -1;
		this.from = from;
		this.fromGate = fromGate;
		this.to = to;
		this.toGate = toGate;
		this.type = type;
	}
	@Override
	public String definitionNED(String prefix)
	{
		// Renders one NED line, e.g. prefix + "a.out[0] --> b.in[2];". Both ends go through
		// omnetName(), so dots in station names come out as underscores.
		return prefix + from.omnetName() + ".out[" + fromGate
			+ "] --> " + to.omnetName() + ".in[" + toGate + "];";
	}
	@Override
	public String definitionINI(String prefix)
	{
		// A connection has nothing to put in the .ini file. Returning an empty string lets callers
		// append every element's INI text without a null check.
		return "";
	}
	/// Types that can be assigned to a connection.
	public enum TYPE
	{
		NORMAL,
		LOOP
	}
}

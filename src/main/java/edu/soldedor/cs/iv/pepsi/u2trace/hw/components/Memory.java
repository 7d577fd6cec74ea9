package edu.soldedor.cs.iv.pepsi.u2trace.hw.components;

/**
 * A memory built from a PAmemory annotation, with its access latency.
 */
public class Memory extends HWComponent {

	private int latency;

	public Memory(int latency) {
		this.latency = latency;
	}
}

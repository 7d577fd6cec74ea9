package edu.soldedor.cs.iv.pepsi.u2trace.hw.components;

/**
 * A cache built from a PAcache annotation, either with a size and replacement policy or with a
 * fixed hit probability, depending on its implementation.
 */
public class Cache extends HWComponent {

	private String type;
	private int latency;
	private String impl;
	private int size;
	private String replPolicy;
	private double hitProbability;

	public Cache(String type, int latency, String impl, int size, String replPolicy) {
		this.type = type;
		this.latency = latency;
		this.impl = impl;
		this.size = size;
		this.replPolicy = replPolicy;
	}

	public Cache(String type, int latency, String impl, double hitProbability) {
		this.type = type;
		this.latency = latency;
		this.impl = impl;
		this.hitProbability = hitProbability;
	}
}

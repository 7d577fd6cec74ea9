package edu.soldedor.cs.iv.pepsi.u2trace.hw.components;

import java.util.List;

/**
 * A processor built from a PAprocessor annotation: its speed, pipeline configuration and
 * scheduler, and the slot taken from the part's meta information.
 */
public class Processor extends HWComponent {

	private String name;
	private int speed;
	private String pipelineConfig;
	private String schedulerName;
	private List schedulerParameters;
	private String slot;

	public Processor(String name, int speed, String pipelineConfig, String schedulerName, List schedulerParameters) {
		this.name = name;
		this.speed = speed;
		this.pipelineConfig = pipelineConfig;
		this.schedulerName = schedulerName;
		this.schedulerParameters = schedulerParameters;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}
}

/*
 * Collects the simulation results of one named center in a separate list per metric. The add
 * methods fill the lists, and a ResultTraverser reads them back after traverseWith dispatches to
 * it. Each list holds whatever ResultElement the caller supplies, since nothing checks the type.
 * The getters return the live lists, so changes made through them affect this center.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

import java.util.ArrayList;
import java.util.List;

public class RQueuingCenter implements ResultElement {
	private List<ResultElement> residenceTime = new ArrayList();
	private List<ResultElement> serviceTime = new ArrayList();
	private List<ResultElement> synchronizationTime = new ArrayList();
	private List<ResultElement> lifeTime = new ArrayList();
	private List<ResultElement> utilization = new ArrayList();
	private List<ResultElement> queueLength = new ArrayList();
	private List<ResultElement> throughput = new ArrayList();
	private List<ResultElement> packetsRecv = new ArrayList();
	/**
	 * Holds semicolon-separated key:value pairs searched by getMappingLG(int), which expects a ';'
	 * before and after each pair.
	 */
	protected String mappingLG = "";
	protected String name = "";

	public RQueuingCenter(String name) {
		this.name = name;
	}

	public void traverseWith(ResultTraverser traverser) {
		traverser.traverseRQueuingCenter(this);
	}

	public void addResidenceTime(ResultElement de) {
		this.residenceTime.add(de);
	}

	public void addServiceTime(ResultElement se) {
		this.serviceTime.add(se);
	}

	public void addSynchronizationTime(ResultElement ste) {
		this.synchronizationTime.add(ste);
	}

	public void addLifeTime(ResultElement lte) {
		this.lifeTime.add(lte);
	}

	public void addUtilization(ResultElement ue) {
		this.utilization.add(ue);
	}

	public void addQueueLength(ResultElement ql) {
		this.queueLength.add(ql);
	}

	public void addThroughput(ResultElement thrp) {
		this.throughput.add(thrp);
	}

	public void addPacketsRecv(ResultElement pr) {
		this.packetsRecv.add(pr);
	}

	public String getMappingLG() {
		return this.mappingLG;
	}

	public String getMappingLG(int in) {
		// Finds ";in:" and returns the pair without its leading ';', so ";1:4;2:7;" with in 2
		// gives "2:7". A missing key makes indexOf return -1, so the search restarts at the
		// string's start and, with a leading ';', yields "".
		StringBuilder str = new StringBuilder(";" + in + ":");

		int index = this.mappingLG.indexOf(str.toString());
		str = new StringBuilder(this.mappingLG.substring(index + 1));
		index = str.indexOf(";");

		return str.substring(0, index);
	}

	public void setMappingLG(String mapping) {
		this.mappingLG = mapping;
	}

	public List<ResultElement> getLifeTime() {
		return this.lifeTime;
	}

	public List<ResultElement> getPacketsRecv() {
		return this.packetsRecv;
	}

	public List<ResultElement> getQueueLength() {
		return this.queueLength;
	}

	public List<ResultElement> getResidenceTime() {
		return this.residenceTime;
	}

	public List<ResultElement> getServiceTime() {
		return this.serviceTime;
	}

	public List<ResultElement> getSynchronizationTime() {
		return this.synchronizationTime;
	}

	public List<ResultElement> getThroughput() {
		return this.throughput;
	}

	public List<ResultElement> getUtilization() {
		return this.utilization;
	}
}

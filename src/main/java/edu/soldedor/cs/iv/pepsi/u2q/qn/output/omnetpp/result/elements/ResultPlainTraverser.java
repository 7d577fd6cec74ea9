/*
 * Writes a ResultOmnet model as tab-separated plain text, one line per result element, with every
 * line going straight to out. traverseRResultModel walks the centers in list order.
 * traverseRQueuingCenter prints each center's name, a column legend and its local-to-global
 * mapping, then visits the metric lists, and each element calls back its own line method. No state
 * is kept beyond out, so local ids are printed raw and the mapping line is what ties them to
 * global ids.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

import java.io.PrintStream;

public class ResultPlainTraverser extends ResultTraverserImpl {
	
	public ResultPlainTraverser(){
		super();
	}
	
	public ResultPlainTraverser(PrintStream out){
		super(out);
	}

	@Override
	public void traverseRLifeTimeG(RLifeTimeG elem) {
		// Example: classId 2, mean 1.5, max 4.0 and stdev 0.7 give "Life Time (G)", then 2, 1.5,
		// 4.0 and 0.7, separated by tabs.
		out.println("Life Time (G)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRLifeTimeL(RLifeTimeL elem) {
		// Local rows show the raw local class id, and unlike the HTML traverser no mapping is
		// applied.
		out.println("Life Time (L)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRLifeTimeS(RLifeTimeS elem) {
		// Sum rows omit the class column, so their values start one column further left than the G
		// and L rows.
		out.println("Life Time (Sum)\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRPacketsRecvG(RPacketsRecvG elem) {
		out.println("Packets recv (G)\t"+elem.classId+"\t"+elem.packets);
	}

	@Override
	public void traverseRPacketsRecvL(RPacketsRecvL elem) {
		out.println("Packets recv (L)\t"+elem.classId+"\t"+elem.packets);
	}

	@Override
	public void traverseRPacketsRecvS(RPacketsRecvS elem) {
		out.println("Packets recv (Sum)\t"+elem.packets);
	}

	@Override
	public void traverseRQueueLengthG(RQueueLengthG elem) {
		out.println("Queue Length (G)\t"+elem.classId+"\t"+elem.mean);
	}

	@Override
	public void traverseRQueueLengthL(RQueueLengthL elem) {
		out.println("Queue Length (L)\t"+elem.classId+"\t"+elem.mean);
	}

	@Override
	public void traverseRQueueLengthS(RQueueLengthS elem) {
		out.println("Queue Length (Sum)\t"+elem.mean);
	}

	@Override
	public void traverseRQueuingCenter(RQueuingCenter c) {
		out.println("Queuing Center: "+c.name);
		
		// There are three legend lines because the value columns change meaning by metric: time
		// metrics use Avg/Max/StdDev, utilization uses SimTime/Worked/Util and throughput uses
		// #Jobs/Throughput.
		out.println("Node\tMetric\tClass\tAvg\tMax\tStdDev");
		out.println("\t\tSimTime\tWorked\tUtil");
		out.println("\t\t#Jobs\tThroughput");
		
		out.println("(Local: (L), Global: (G))");
		// The mapping is printed in its string form, and it is the only place in this output that
		// relates local ids to global ones.
		out.println(c.mappingLG);
		
		// Metrics are printed in this fixed order, which differs from the HTML report, and
		// elements keep their list order within each metric.
		for(ResultElement elem : c.getLifeTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getPacketsRecv()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getThroughput()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getUtilization()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getQueueLength()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getResidenceTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getServiceTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getSynchronizationTime()){
			elem.traverseWith(this);
		}

	}

	@Override
	public void traverseRResidenceTimeG(RResidenceTimeG elem) {
		out.println("Residence Time (G)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRResidenceTimeL(RResidenceTimeL elem) {
		out.println("Residence Time (L)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRResidenceTimeS(RResidenceTimeS elem) {
		out.println("Residence Time (Sum)\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRSyncTimeG(RSyncTimeG elem) {
		out.println("Synchronization Time (G)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRSyncTimeS(RSyncTimeS elem) {
		out.println("Synchronization Time (Sum)\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}
	
	@Override
	public void traverseRResultModel(ResultOmnet model) {
		for(RQueuingCenter center : model.qCenters){
			center.traverseWith(this);
			// Following the center's last println, this leaves two blank lines after each center,
			// including the final one.
			out.print("\n\n");
		}
	}

	@Override
	public void traverseRServiceTimeG(RServiceTimeG elem) {
		out.println("Service Time (G)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRServiceTimeL(RServiceTimeL elem) {
		out.println("Service Time (L)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRServiceTimeS(RServiceTimeS elem) {
		out.println("Service Time (Sum)\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRThroughputG(RThroughputG elem) {
		// Example: classId 3, jobs 120 and throughput 0.5 give "Throughput (G)", 3, 120 and 0.5,
		// separated by tabs.
		out.println("Throughput (G)\t"+elem.classId+"\t"+elem.jobs+"\t"+elem.throughput);
	}

	@Override
	public void traverseRThroughputL(RThroughputL elem) {
		out.println("Throughput (L)\t"+elem.classId+"\t"+elem.jobs+"\t"+elem.throughput);
	}

	@Override
	public void traverseRThroughputS(RThroughputS elem) {
		out.println("Throughput (Sum)\t"+elem.jobs+"\t"+elem.throughput);
	}

	@Override
	public void traverseRUtilizationG(RUtilizationG elem) {
		out.println("Utilization (G)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRUtilizationL(RUtilizationL elem) {
		out.println("Utilization (L)\t"+elem.classId+"\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

	@Override
	public void traverseRUtilizationS(RUtilizationS elem) {
		out.println("Utilization (Sum)\t"+elem.mean+"\t"+elem.max+"\t"+elem.stdev);
	}

}

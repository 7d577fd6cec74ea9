/*
 * Renders a ResultOmnet model as an HTML report by double dispatch, since each element's
 * traverseWith calls back the matching method here. Global and sum rows are printed straight to
 * out, while rows keyed by local class id are collected in the local buffer. traverseRResultModel
 * prints every center's global table first, then flushes the buffered local tables under "Detailed
 * Results". traverseRQueuingCenter sets activeCenter and uses the shared qcenter counter before
 * walking a center's metric lists, so local rows resolve ids against that center and the paired
 * anchors match.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

import java.io.PrintStream;
import java.io.StringWriter;

public class ResultHtmlTraverser extends ResultTraverserImpl {
	
	/**
	 * Index of the center being rendered, used for the paired anchors g<n> and l<n>, so the first
	 * center gets g0/l0 and the second g1/l1. It is never reset, so one instance should render one
	 * model.
	 */
	private int qcenter = 0;
	/**
	 * Collects the local-id tables of all centers until traverseRResultModel prints them after the
	 * global section. write adds no line break, hence the explicit \n on each row, and like
	 * qcenter it is never cleared.
	 */
	private StringWriter local = new StringWriter();
	/**
	 * Center whose tables are being written. The L methods call its getMappingLG, so they may only
	 * be reached from inside traverseRQueuingCenter, because the field is null before the first
	 * center.
	 */
	private RQueuingCenter activeCenter;
	
	public ResultHtmlTraverser(){
		super();
	}
	
	public ResultHtmlTraverser(PrintStream out){
		super(out);
	}

	@Override
	public void traverseRLifeTimeG(RLifeTimeG elem) {
		// Global rows are printed at once into the center's global table, showing the raw class
		// id.
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Life Time ["+elem.classId+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRLifeTimeL(RLifeTimeL elem) {
		// Local rows go to the buffered detail table, labelled with the local id passed through
		// the active center's mapping.
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Life Time ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>\n");
	}

	@Override
	public void traverseRLifeTimeS(RLifeTimeS elem) {
		// Sum rows carry no id and belong to the global table, so they go to out like the G rows.
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRPacketsRecvG(RPacketsRecvG elem) {
		// Packet rows fill only the first value column, and colspan merges the other two so every
		// row keeps four columns.
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Packets recv ["+elem.classId+"]</td><td>"+elem.packets+"</td><td colspan=\"2\"></td></tr>");
	}

	@Override
	public void traverseRPacketsRecvL(RPacketsRecvL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Packets recv ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.packets+"</td><td colspan=\"2\"></td></tr>\n");
	}

	@Override
	public void traverseRPacketsRecvS(RPacketsRecvS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.packets+"</td><td colspan=\"2\"></td></tr>");
	}

	@Override
	public void traverseRQueueLengthG(RQueueLengthG elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Queue Length ["+elem.classId+"]</td><td>"+elem.mean+"</td><td colspan=\"2\"></td></tr>");
	}

	@Override
	public void traverseRQueueLengthL(RQueueLengthL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Queue Length ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.mean+"</td><td colspan=\"2\"></td></tr>\n");
	}

	@Override
	public void traverseRQueueLengthS(RQueueLengthS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td colspan=\"2\"></td></tr>");
	}

	@Override
	public void traverseRQueuingCenter(RQueuingCenter c) {
		// Must be set before any element is traversed, since the local-row methods below read its
		// mapping.
		activeCenter = c;
		// Opens the global table under anchor g<n>, the target of the link written at the end of
		// the matching local table.
		out.println("<a name=\"g"+qcenter+"\"><br>\n<table border=\"0\" bgcolor=\"#000000\" cellspacing=\"1\" cellpadding=\"4\" style=\"font-family: Verdana, Helvetica, Arial; font-size: 12px;\">");
		out.println("<tr bgcolor=\"#AAAAAA\"><td colspan=\"4\"><font size=\"3\"><b>"+c.name+"</b></font></td></tr>");
		local.write("<a name=\"l"+qcenter+"\"><br>\n<table border=\"0\" bgcolor=\"#000000\" cellspacing=\"1\" cellpadding=\"4\" style=\"font-family: Verdana, Helvetica, Arial; font-size: 12px;\">\n");
		local.write("<tr bgcolor=\"#AAAAAA\"><td colspan=\"4\"><font size=\"3\"><b>"+c.name+"</b></font></td></tr>\n");
		
		// This header serves the four time metrics walked next (residence, service,
		// synchronization, life time), which share the Avg/Max/Std.Dev columns and are visited
		// without an emptiness check.
		out.println("<tr bgcolor=\"#CCCCCC\"><td width=\"200\"><b>Metric [G]</b></td><td width=\"200\"><b>Avg (t)</b></td><td width=\"200\"><b>Max (t)</b></td><td width=\"200\"><b>Std.Dev (t)</b></td></tr>");
		local.write("<tr bgcolor=\"#CCCCCC\"><td width=\"200\"><b>Metric [L:G]</b></td><td width=\"200\"><b>Avg (t)</b></td><td width=\"200\"><b>Max (t)</b></td><td width=\"200\"><b>Std.Dev (t)</b></td></tr>\n");
		
		for(ResultElement elem : c.getResidenceTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getServiceTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getSynchronizationTime()){
			elem.traverseWith(this);
		}
		for(ResultElement elem : c.getLifeTime()){
			elem.traverseWith(this);
		}
		
		// Each remaining metric gets its own header row in both tables, emitted only when the
		// center has such results, so a center without queue lengths shows no empty section.
		if(!c.getQueueLength().isEmpty()){
			out.println("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [G]</b></td><td><b>Queue Length</b></td><td colspan=\"2\"></td></tr>");
			local.write("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [L:G]</b></td><td><b>Queue Length</b></td><td colspan=\"2\"></td></tr>\n");
			for(ResultElement elem : c.getQueueLength()){
				elem.traverseWith(this);
			}	
		}
		if(!c.getPacketsRecv().isEmpty()){
			out.println("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [G]</b></td><td><b>Packets count</b></td><td colspan=\"2\"></td></tr>");
			local.write("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [L:G]</b></td><td><b>Packets count</b></td><td colspan=\"2\"></td></tr>\n");
			for(ResultElement elem : c.getPacketsRecv()){
				elem.traverseWith(this);
			}	
		}
		if(!c.getThroughput().isEmpty()){
			out.println("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [G]</b></td><td><b>Job count</b></td><td><b>Throughput (Jobs/t)</b></td><td></td></tr>");
			local.write("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [L:G]</b></td><td><b>Job count</b></td><td><b>Throughput (Jobs/t)</b></td><td></td></tr>\n");
			for(ResultElement elem : c.getThroughput()){
				elem.traverseWith(this);
			}	
		}
		if(!c.getUtilization().isEmpty()){
			// Utilization rows place mean, max and stdev under these three headings, in that
			// order.
			out.println("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [G]</b></td><td><b>Simulation time (t)</b></td><td><b>Worked (t)</b></td><td><b>Utilization (%)</b></td></tr>");
			local.write("<tr bgcolor=\"#CCCCCC\"><td><b>Metric [L:G]</b></td><td><b>Simulation time (t)</b></td><td><b>Worked (t)</b></td><td><b>Utilization (%)</b></td></tr>\n");
			for(ResultElement elem : c.getUtilization()){
				elem.traverseWith(this);
			}	
		}
		
		// Cross-links the pair: the global table points to #l<n> in the detail section and the
		// local one points back to #g<n>. With qcenter 0 these are #l0 and #g0.
		out.println("<tr bgcolor=\"#FFFFFF\"><td colspan=\"4\"><a href=\"#l"+qcenter+"\">[Local Results for "+c.name+"]</a></td></tr>");
		local.write("<tr bgcolor=\"#FFFFFF\"><td colspan=\"4\"><a href=\"#g"+qcenter+"\">[Global Results for "+c.name+"]</a></td></tr>\n");
		// Incremented only after both links are written, so both tables of a center share one
		// index.
		qcenter++;
		
		out.println("</table>\n");
		local.write("</table>\n\n");
	}

	@Override
	public void traverseRResidenceTimeG(RResidenceTimeG elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Residence Time ["+elem.classId+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRResidenceTimeL(RResidenceTimeL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Residence Time ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>\n");
	}

	@Override
	public void traverseRResidenceTimeS(RResidenceTimeS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRSyncTimeG(RSyncTimeG elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Synchronization Time ["+elem.classId+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRSyncTimeS(RSyncTimeS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}
	
	@Override
	public void traverseRResultModel(ResultOmnet model) {
		// Writes the report header, then the global tables. The detail section can only come after
		// the loop, because local is filled while the centers are traversed.
		out.println("<font style=\"font-family: Verdana, Helvetica, Arial; font-size: 16px; line-height: 1.5\"><b>");
		out.println("<font size=\"4\">U2Q Omnet++ Summary Report</font>\n");
		out.println("</b><font size=\"2\"><br><br>This report depicts the results from the Omnet++ simulation of the queuing network generated by UML2QN.</font><br><br><b>\n");
		out.println("Global Results<br>\n<font size=\"2\">(1) Queuing Center</font><br>\n");
		for(RQueuingCenter center : model.qCenters){
			center.traverseWith(this);
		}
		out.println("<br><br><b>Detailed Results<br>\n<font size=\"2\">(1) Queuing Center</font><br>\n");
		// getBuffer returns the StringBuffer behind the writer, and println prints its whole
		// content: every local table in center order.
		out.println(local.getBuffer());
		out.println("</b></font>");
	}

	@Override
	public void traverseRServiceTimeG(RServiceTimeG elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Service Time ["+elem.classId+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRServiceTimeL(RServiceTimeL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Service Time ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>\n");
	}

	@Override
	public void traverseRServiceTimeS(RServiceTimeS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRThroughputG(RThroughputG elem) {
		// Throughput rows put the job count and throughput in the first two value columns and
		// leave the last one empty.
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Throughput ["+elem.classId+"]</td><td>"+elem.jobs+"</td><td>"+elem.throughput+"</td><td></td></tr>");
	}

	@Override
	public void traverseRThroughputL(RThroughputL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Throughput ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.jobs+"</td><td>"+elem.throughput+"</td><td></td></tr>\n");
	}

	@Override
	public void traverseRThroughputS(RThroughputS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.jobs+"</td><td>"+elem.throughput+"</td><td></td></tr>");
	}

	@Override
	public void traverseRUtilizationG(RUtilizationG elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Utilization ["+elem.classId+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

	@Override
	public void traverseRUtilizationL(RUtilizationL elem) {
		local.write("<tr bgcolor=\"#FFFFFF\"><td>Utilization ["+activeCenter.getMappingLG(elem.classId)+"]</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>\n");
	}

	@Override
	public void traverseRUtilizationS(RUtilizationS elem) {
		out.println("<tr bgcolor=\"#FFFFFF\"><td>Sum</td><td>"+elem.mean+"</td><td>"+elem.max+"</td><td>"+elem.stdev+"</td></tr>");
	}

}

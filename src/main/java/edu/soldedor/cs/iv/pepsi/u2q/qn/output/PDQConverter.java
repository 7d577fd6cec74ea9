/*
 * Turns a queueing network into a PDQ Python script by visiting its elements and collecting
 * per-workload demands, then filling a text template. Calling output on the network dispatches to
 * the visit methods. A workload visit records its load parameters and sets activeWL. Loops and
 * alternatives scale loopfactor and branchfactor while their children are visited. Each queueing
 * center adds loopfactor times branchfactor to its visit count for the active workload and stores
 * its service time per visit. write then formats wls, nodes and streams and substitutes them into
 * the template, so all visits must happen first. The maps are never cleared, so a second traversal
 * with the same instance adds to the first.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNAlt;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNJoin;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNLoop;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PDQConverter extends ConverterImpl{
	
	/**
	 * helpfiles needed for this converter.
	 */
	protected static final String[] HELP_FILES = { 
		"pdq/U2Q_PDQ.py"};
	
	/**
	 * template file for generating pdq-code (python)
	 */
	public static final String TMPL_FILE = "pdq/PDQTemplate.py.tmpl";
	
	// Template macros
	protected static final String TMPL_COMMENT = "@@COMMENT@@";
	/**
	 * In write, each macro is replaced by a generated string: the workloads dict, the nodes tuple
	 * and the streams dict.
	 */
	protected static final String TMPL_WL = "@@WL@@";
	protected static final String TMPL_NODES = "@@NODES@@";
	protected static final String TMPL_STREAMS = "@@STREAMS@@";
		
	// pdq - vars and constants
	protected static final String[] Loads = {"Closed","Open"};
	/**
	 * Indexes into Loads. The id is stored as a double in the first slot of each wls entry and
	 * cast back to int in write.
	 */
	protected static final int LoadClosedId = 0;
	protected static final int LoadOpenId = 1;
	/**
	 * wl-name -> [load type id, population, thinktime] if closed; [load type id, rate] if open
	 */
	protected Map<String, Double[]> wls = new HashMap<String, Double[]>();
	
	/**
	 * Full names of every queueing center visited in any workload. A set, so a center shared by
	 * several workloads appears once.
	 */
	protected Set<String> nodes = new HashSet<String>();
	/**
	 * Workload name, then center full name, then {accumulated visits, service time per visit}.
	 */
	protected Map<String, Map<String, Double[]>> streams = new HashMap<String, Map<String, Double[]>>();
	/**
	 * Last service time seen per center. It is used to spot a center that has different service
	 * times in different workloads.
	 */
	protected Map<String, Double> serviceTimes = new HashMap<String, Double>();
	/**
	 * Workload whose streams map receives the current centers, so centers must be reached through
	 * a workload visit.
	 */
	protected String activeWL;
	
	// vars/converter
	/**
	 * factor to multiply Demands of a node within a loop.
	 * gets multiplied/divided on entering/leaving of loops.
	 */
	protected int loopfactor = 1;
	/**
	 * factor to multiply Demands of a node within an ALT
	 */
	protected double branchfactor = 1.0;
	
	
	// Constructor and implemented methods
	public PDQConverter(){
		DESCRIPTION = "Generates output for PDQ.";
		HELP = "This converter requieres the QN " +
		"to be " +
		"in product form.";
	}	
	
	@Override
	public void writeHelpFiles(String outputPath, String qn, boolean overwrite){
		Utils.vMsg("+ Writing PDQ model to ... ");  
		try {
			// Copies HELP_FILES through the inherited overload. A failure is reported and the
			// stack trace printed, but nothing is rethrown.
			writeHelpFiles(outputPath,HELP_FILES);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write helpfiles.");
			e.printStackTrace();
			
		}
	}

	@Override
	public void writeModelFiles(String outputPath, String qn, boolean override) {
		// For example, outputPath "out" and qn "model" give out/model_PDQ.py.
		File tmpOut = new File(outputPath, qn + "_PDQ.py");
		// With override false and an existing file, the error is reported and nothing is written.
		if (!override && tmpOut.exists()) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg(tmpOut
					+ " exists: corwardly refusing to overwrite ... Bye.");
			return;
		}
		OutputStream obufs;
		try {
			// createNewFile does nothing when the file exists, and FileOutputStream then truncates
			// it, so with override true an existing script is replaced.
			tmpOut.createNewFile();
			obufs = new FileOutputStream(tmpOut);
			Utils.vMsg(tmpOut + " ... ");
			write(obufs);
			obufs.close();
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + tmpOut + ".");
			// Returning here skips the final "done." message.
			return;
		}
		Utils.vMsgln("done.");
	}

	/**
	 * Builds the workloads, nodes and streams as Python literal strings and writes the template
	 * with its macros replaced. The output is empty of model data unless the visits have run.
	 */
	public void write(OutputStream os) throws IOException {
		NumberFormat nf =  Utils.getNumberFormat();
		
		// write comments
		String commentsPDQ = "# " + PROGCOMMENT;
		// write wls-part
		String strWLS = "{ ";
		// A closed workload W gives { "W":("Closed",<population>,<thinktime>), }. The trailing
		// commas are accepted by Python literal syntax.
		for (String wln: wls.keySet()){
			String wl = strWLS + "\""+ wln + "\":("; // add name
			
			Double[] wlprop = wls.get(wln);
			assert wlprop.length > 1;
			// The stored double id is truncated back to an int. An id outside 0..1 already fails
			// at Loads[load] below, before the switch runs.
			int load = (int)wlprop[0].doubleValue();
			
			wl += "\"" + Loads[load] + "\""; // add load type
			
			switch (load) {
			case LoadClosedId: // closed
				// These asserts run only when the JVM has assertions enabled.
				assert wlprop.length == 3;
				wl += ( "," + nf.format(wlprop[1]));
				wl += ( "," + nf.format(wlprop[2]));
				break;
			case LoadOpenId: // open
				assert wlprop.length == 2;
				wl += ( "," + nf.format(wlprop[1]));
				break;
			default:
				assert false;
			}
			
			strWLS = wl + "), ";
		}
		strWLS += "}";
		
		// write nodes-part
		String strNodes = "( ";
		// HashSet iteration order is unspecified, so node order in the tuple can vary between
		// runs.
		for (String temp : nodes){
			strNodes += "\"" + temp + "\", ";
		}
		strNodes += ")";
		
		// write streams-part
		String strStreams = "{\n";
		for (String wln: streams.keySet()){
			strStreams += "\"" + wln + "\":{\n";
			Map<String, Double[]> tmpStreams = streams.get(wln);
			for (String tmpNodes : tmpStreams.keySet()){
				Double[] tmpNodeVals = tmpStreams.get(tmpNodes);
				// Each entry reads "node":(visits, service time) under its workload, for example
				// "cpu":(1.5, 0.01).
				strStreams += "\t\"" +  tmpNodes + "\":("
							+ nf.format(tmpNodeVals[0]) + ", " 
							+ nf.format(tmpNodeVals[1]) + ")" + ",\n";
			}
			strStreams += "\t" + "},\n";
		}
		strStreams += "}";
		
		
		// read the template file
		String tmpTmpl = readResourceToString(getClass().getPackage().getName().replace('.','/') + "/" + TMPL_FILE);
		// there is only a null string if there are errors handled by readResourceToString itself.
		if (tmpTmpl != null){
			// String.replace substitutes every occurrence of each macro. getBytes uses the
			// platform default charset.
			os.write(				
					tmpTmpl
					.replace(TMPL_COMMENT, commentsPDQ)
					.replace(TMPL_WL, strWLS)
					.replace(TMPL_NODES, strNodes)
					.replace(TMPL_STREAMS, strStreams)
					.getBytes());
		}
	}
	
	@Override
	public void visitQNWorkloadClosed(QNWorkloadClosed wlc) {
		log.info("Adding WL: " + wlc.getFullName());
		
		assert !wls.containsKey(wlc.getFullName()) : "Duplicate workload name!!" + wlc.getFullName();
		
		// A closed workload is stored as [0, population, think time].
		Double[] wld = {(double)LoadClosedId,(double)wlc.population(),wlc.thinkTime()};
		
		wls.put(wlc.getFullName(), wld);
		// An existing streams map is kept rather than replaced, so earlier entries for this
		// workload are not lost.
		if (streams.get(wlc.getFullName()) == null){
			streams.put(wlc.getFullName(), new HashMap<String, Double[]>());
		}
		
		activeWL = wlc.getFullName();
		
		// Elements are visited first, then the successor chain, both with activeWL set to this
		// workload.
		for (QNElement elem : wlc.elements())
			elem.output(this);
		
		if (wlc.successor() != null)
			wlc.successor().output(this);
		
	}
	/**
	 * Trace workloads add nothing: no wls entry, no streams map, and their elements and successor
	 * are not visited.
	 */
	@Override
	public void visitQNWorkloadTrace(QNWorkloadTrace wlt) {
	}
	@Override
	public void visitQNWorkloadOpen(QNWorkloadOpen wlo) {
		log.info("Adding WL: " + wlo.getFullName());
		// Only the first value of vals() is used as the rate, for example [1, 0.5] for an open
		// workload with vals {0.5}.
		assert wlo.occurrence() == PDFString.PDFType.EXPONENTIAL : "PDQ does only support exp service and ia times: " + wlo.occurrence();
		assert !wls.containsKey(wlo.getFullName()) : "Duplicate workload name!!" + wlo.getFullName();
		
		Double[] wld = {(double)LoadOpenId, wlo.vals()[0]};
		wls.put(wlo.getFullName(), wld);
		
		if (streams.get(wlo.getFullName()) == null)
			streams.put(wlo.getFullName(), new HashMap<String, Double[]>());
			
		activeWL = wlo.getFullName();
			
		for (QNElement elem : wlo.elements())
			elem.output(this);
		
		if (wlo.successor() != null)
			wlo.successor().output(this);
		
	}
	/**
	 * Plain traversal of the elements and then the successor. It changes no state, so its centers
	 * count toward whatever activeWL is current.
	 */
	@Override
	public void visitQN(QN qn) {
		log.info(" doing output for " + qn.toString());
		for (QNElement elem : qn.elements())
			elem.output(this);
		
		if (qn.successor() != null)
			qn.successor().output(this);
	}
											   
	@Override
	public void visitQNLoop(QNLoop loop) {
		log.info(" doing output for " + loop.toString());
		
		assert loopfactor >= 1 : "Loop factor must be >= 1 (*=)" ;
		
		// Nested loops multiply. Repetitions 3 and 4 give a factor of 12 inside the inner loop,
		// and dividing by the same value on exit restores the outer factor exactly.
		loopfactor *= loop.repetition();
		for (QNElement elem : loop.elements())
			elem.output(this);
		loopfactor /= loop.repetition();
		
		assert loopfactor >= 1 : "Loop factor must be >= 1 (*=)" ;
		
		if (loop.successor() != null)
			loop.successor().output(this);
	}
	@Override
	public void visitQNAlt(QNAlt alt) {
		log.info(" doing output for " + alt.toString());
	    
		int tmpLen = alt.elements().size();
		
		// Branch it is visited with branchfactor scaled by prob()[it], which must have at least as
		// many entries as there are elements. With probabilities 0.3 and 0.7 inside a loop of 2, a
		// center in branch 0 gets 0.6 visits.
		for (int it = 0; it < tmpLen; it ++){
			QNElement elem = alt.elements().get(it);
			// reconfigure branch factor
			branchfactor *= alt.prob()[it];
			elem.output(this);
			// Division restores the factor for the next branch, up to floating-point rounding.
			branchfactor /= alt.prob()[it];
		}
		
		if (alt.successor() != null)
			alt.successor().output(this);
		
	}
	/**
	 * Fork and join produce no output and do not follow their successors, so elements after them
	 * in the chain are never visited by this converter.
	 */
	@Override
	public void visitQNFork(QNFork fork) {
	}
	@Override
	public void visitQNJoin(QNJoin join) {
	}
	@SuppressWarnings("unchecked")
	@Override
	public void visitQNQueueingCenter(QNQueueingCenter center) {
		log.info( "doing output for " + center.toString() );		

		assert center.perfVal().timeValue().type() == PDFString.PDFType.EXPONENTIAL :  
			"PDQ does only support exp service and exp ia times: " + center.perfVal().timeValue().type();
		
		// collect nodes and add streams
		nodes.add(center.getFullName());
		
		// This is the streams map of the workload being traversed. It is null if no workload visit
		// came first.
		Map<String, Double[]> dttmp = streams.get(activeWL);
		
		assert dttmp != null : "PAWorkload is missing for current QNQC: " + center.toString();
		
		// The array starts at {0, 0} on the first visit to this center in this workload. Otherwise
		// the stored array is reused and updated in place, so repeated visits accumulate.
		Double[] dtmp = {0d, 0d};

		if (dttmp.get(center.getFullName()) != null)
			dtmp = dttmp.get(center.getFullName());

		// A differing service time is only reported. The new value still overwrites the old one
		// and the conversion goes on.
		if (serviceTimes.containsKey(center.getFullName()) 
				&& (serviceTimes.get(center.getFullName()) != center.serviceTime())){
			 Utils.errorMsg("QN is not in product form: QC " + center.getFullName() + " has different S for multiple WL.");
		}
		serviceTimes.put(center.getFullName(), center.serviceTime());
		
		assert loopfactor >= 1 : "Loop factor must be >= 1" ;
		assert branchfactor >= 0 : "Branch factor must be >= 0" ;
		assert center.speedRate() >= 0 : "Speed rate must be >= 0" ;
		
		// add visits and service time
		dtmp[0] += (loopfactor * branchfactor) ;
		// The service time per visit is overwritten, not summed. Service time 0.02 at speed rate 2
		// gives 0.01.
		dtmp[1] = center.serviceTime()/center.speedRate();
		
		log.debug("puting " + center.getFullName() + " D=" + dtmp[0] + " S=" + dtmp[1]);
		dttmp.put(center.getFullName(), dtmp);
		
			
		if (center.successor() != null)
			center.successor().output(this);
	}	


}

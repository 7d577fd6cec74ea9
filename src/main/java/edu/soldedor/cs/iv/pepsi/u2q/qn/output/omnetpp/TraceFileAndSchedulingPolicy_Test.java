/*
 * Builds small queueing-network models, turns each into an OMNeT++ INI file with OmnetPPConverter,
 * runs a simulation binary named after the test from the testdata resource directory, and checks
 * the parsed events against trace files or against the order a scheduling policy implies. Each
 * test builds its QN tree and calls startTestRun, which writes the INI and launches the binary
 * through buildCommand and runProcess. It then calls Event.parseEvents and reads the arrival,
 * departure or chronological lists Event exposes. setUp must run first, because it creates the
 * converter and fills the static OS-specific command arrays. Expected times come from
 * loadFromTraceFile, which reads one number per line.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkload;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.OmnetPPConverter;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost.PAschdPolicy;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString.PDFType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In this class there are several tests for the tracefile input and different scheduling policies
 * of the queue.
 */
public class TraceFileAndSchedulingPolicy_Test {

		/**
		 * Recreated by setUp before every test. startTestRun first feeds the model into this
		 * instance and then asks the same instance to write the INI.
		 */
		protected OmnetPPConverter	converter;
		// Trace files used in the test methods.
		static String[]	traceFiles	= {
			"testTraceQC.trace",
			"testTraceQCPS.trace",
			"testTraceLoad2.trace",
			"testTraceLoad.trace"};
	
	// System dependent Shell and compile commands
	static String[] shell, compile, copyCmd, deleteCmd;
	// The exectuables have a different extension on Windows
	// than on Linux (and maybe other unixes...)
	static String binaryExtension;
	// Switch this to print the OMNeT++ output to CMD..
	static boolean print = true;
	
	// Silence all log4j output during the tests.
	static {
		// The null appender together with the OFF level on the root logger drops every log4j
		// message. Only System.out lines and the captured simulation output reach the console.
		BasicConfigurator.configure(new NullAppender());
		Logger.getRootLogger().setLevel(Level.OFF);
	}
	
	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		// A fresh converter per test means each startTestRun works with a converter that has seen
		// only the current model.
		converter = new OmnetPPConverter();
		// The simulation length option and its value 50 are passed as two separate arguments, as a
		// split command line would deliver them.
		converter.parseArgs("-simlen","50");
		
		// Determine system dependent compile and run commands.
		if (System.getProperty("os.name").contains("Windows")) {
			// On Windows every launch is prefixed with cmd /c through the shell array, which
			// buildCommand flattens into the argument list.
			shell = new String[2];
			shell[0] = "cmd";
			shell[1] = "/c";
			compile = new String[1];
			compile[0] = "wincompile.cmd";
			copyCmd = new String[1];
			copyCmd[0] = "copy";
			deleteCmd = new String[2];
			deleteCmd[0] = "del";
			deleteCmd[1] = "/Q";
			binaryExtension = ".exe";
		} else {
			// A null shell makes buildCommand add no prefix, and startTestRun then prepends ./ so
			// the binary is taken from the working directory set on the ProcessBuilder.
			shell = null;
			compile = new String[1];
			compile[0] = "./lincompile";
			copyCmd = new String[1];
			copyCmd[0] = "cp";
			deleteCmd = new String[2];
			deleteCmd[0] = "rm";
			deleteCmd[1] = "-f";
			binaryExtension = "";
		}
	}
	/**
	 * Creates an INI file containing all the configuration done in the
	 * QN model, runs the simulation with it and returns its output.
	 * @param qn
	 * @param testname
	 * @return the simulation output as vector of lines.
	 * @throws Exception 
	 */
	public Vector<String> startTestRun(QN qn, String testname) throws Exception {
		// Resolves the testdata directory under this class's package path on the classpath; the
		// INI file and the simulation binary both live there. If the resource is not found,
		// getResource yields null and getPath throws NullPointerException.
		String path = this.getClass().getClassLoader().
		getResource(this.getClass().getPackage().getName().replace(".", "/") + "/testdata/").getPath(); 
		
		// Create IniFile
		System.out.println("Running simulation... (to see simulation output, set print=true)");
		// Feeds the whole QN tree, including nested sub-networks, into the converter before the
		// INI is written from it.
		qn.output(converter);
		
		// The INI is named after the test, for example testFIFO.ini, which matches the -f argument
		// given to the binary below.
		FileOutputStream ini = new FileOutputStream(new File(path + testname + ".ini"));
		converter.writeINI(ini);
		
		// For testFIFO on Linux the shell is null, so the command becomes ./testFIFO -f
		// testFIFO.ini. On Windows it becomes cmd /c testFIFO -f testFIFO.ini.
		String[] exec = buildCommand(shell,(shell == null ? "./" : "") + testname,"-f",testname + ".ini");
		ProcessBuilder pb = new ProcessBuilder(exec);
		// Running inside the testdata directory lets both the relative binary name and the INI
		// name resolve.
		pb.directory(new File(path));
		Process process = pb.start();
		// Blocks until the simulation ends. A non-zero exit fails the test inside runProcess.
		Vector<String> vec = runProcess(process);
		System.out.println("Finished.");
		return vec;
	}
	/**
	 * This is a helper function, collecting all the Strings in the
	 * shell-call. It does not matter whether the name is an String,
	 * String[] or null.
	 * @param exec
	 * @return
	 */
	protected String[] buildCommand(Object... exec) {
		// Arguments are flattened in order. A String is added as is, a String[] adds each element,
		// null is skipped, and any other type is ignored. For example, buildCommand(new
		// String[]{"cmd","/c"}, "t", "-f", "t.ini") yields cmd, /c, t, -f, t.ini.
		Vector<String> res = new Vector<String>();
		for (Object o : exec)
			if (o != null) {
				if (o instanceof String) res.add((String) o);
				else if (o instanceof String[])
					for(String s : (String[]) o) res.add(s);
			}
		return res.toArray(new String[res.size()]);
	}
	/**
	 * Runs a process and waits until it is finished. The output is printed
	 * to the commandline if print is set, and returned in any case.
	 * 
	 * @param proc the process that should be run
	 * @return the "printstream" as vector of lines.
	 * @throws Exception
	 */
	public Vector<String> runProcess(Process proc) throws Exception {
		Vector<String> returnOutput = new Vector<String>();
		// Only the process's standard output is captured into the returned lines.
		BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
		String line;
		// The loop ends when the process closes its standard output; waitFor then waits for the
		// process to terminate before the exit code is read.
		while ((line = br.readLine()) != null) {
			returnOutput.add(line);
			if (print) System.out.println(line);
		}
		proc.waitFor();
		// A non-zero exit prints the captured lines, and Assert.fail throws AssertionError, which
		// ends the method at this point.
		if (proc.exitValue() != 0) {
			System.out.println("Some error occured in process "+ proc.toString() + " Exit code: " + proc.exitValue());
			System.out.println("Prcessoutput:");
			System.out.println(returnOutput);
			Assert.fail();
		}
		// Closes the reader and then the process's error, input and output streams before
		// destroying the finished process.
		br.close();
		// Close all streams of the process.
		proc.getErrorStream().close();
		proc.getInputStream().close();
		proc.getOutputStream().close();
		proc.destroy();
		// Wait a moment before continuing
		Thread.sleep(500);
		System.gc();
		return returnOutput;
	}
	/**
	 * Load all time values from a trace file into an array
	 * @param name
	 * @return
	 * @throws Exception 
	 */
	private double[] loadFromTraceFile(String name) throws Exception {
		// Uses the same testdata lookup as startTestRun, so trace files are read from that
		// directory by name.
		String path = this.getClass().getClassLoader().
		getResource(this.getClass().getPackage().getName().replace(".", "/") + "/testdata/").getPath(); 
		
		BufferedReader reader = new BufferedReader(new FileReader(new File(path + name)));
		String line;
		Vector<String> times = new Vector<String>();
		while ((line = reader.readLine()) != null) times.add(line);
		// Every line must hold one number. A blank or non-numeric line makes parseDouble throw
		// NumberFormatException.
		double[] ret = new double[times.size()];
		reader.close();
		for (int i = 0; i < times.size(); i++) ret[i] = Double.parseDouble(times.get(i));
		return ret;
	}
	/**
	 * Prints a banner with the test name so that each test's console output can be told apart.
	 */
	private void printHeader(String name) {
		System.out.print("====================================================================\n== Running: \t\t"
				+ name + "\n"
				+ "====================================================================\n");
	}
	
	/**
	 * Check whether arrival times from trace are the same as from simulation generated trace
	 * @throws Exception
	 */
	@Test
	public void testTraceLoad() throws Exception {
		String name = "testTraceLoad";
		printHeader(name);
		QN qn = new QN(name,"");
		// Arrivals come from testTraceLoad.trace. Service is exponential with parameter 0.1, and
		// only the arrival side is checked here.
		QNWorkloadTrace wl = new QNWorkloadTrace("TraceLoad", qn.getFullName(), traceFiles[3], 1);
		qn.add(wl);
		QNQueueingCenter qc = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.1)));
		wl.setSuccessor(qc);
		// Run the simulation and read in the events.
		Vector<String> sim = startTestRun(qn,name);
		// Filters on TraceLoad, the workload's own name, rather than on the queueing center; the
		// departure list read below is compared with expected send times.
		Event.parseEvents(sim, "TraceLoad"); 
		// Now load values from the tracefile and compare them with the arrival
		// times of the simulation generated trace file.
		double[] trace = loadFromTraceFile(traceFiles[3]);
		// Trace entries are gaps, so the expected send time is their running sum. With entries 0.5
		// and 1.2, the first job is expected at 0.5 and the second at 1.7, each within 1e-13.
		double time = 0.0;
		for (int i = 0; i < Event.getDepatured().size();i++) {
			time += trace[i];
			assertTrue(Math.abs(time - Event.getDepatured().get(i).getTime())	< 1e-13);
			System.out.println("Should have been send at: " + time 
					+ "\tWas send at: " + Event.getDepatured().get(i).getTime());
		}
	}
	/**
	 * Test Tracefile as input in different configurations
	 * @throws Exception 
	 */
	@Test
	public void testTraceQC() throws Exception {
		String name = "testTraceQC";
		printHeader(name);
		QN qn = new QN(name, "");
		QNWorkloadTrace wl = new QNWorkloadTrace("TraceLoad", qn.getFullName(), traceFiles[3], 1);
		qn.add(wl);

		// Service times come from testTraceQC.trace, so the i-th served job should take exactly
		// the i-th trace entry. Arrivals use testTraceLoad.trace.
		QNQueueingCenter qc = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
				new PDFString(PDFType.TRACE, traceFiles[0], 1.0)));
		wl.setSuccessor(qc);
		Vector<String> output = startTestRun(qn,name);
		// The filter name is the test name with _qc appended, matching the queueing center named
		// qc.
		Event.parseEvents(output, name + "_qc");
		double[] trace = loadFromTraceFile(traceFiles[0]);
		// Now load values from the tracefile and compare them with the service
		// times of the simulation.
		Event prior = null;
		// Pairs the i-th arrival with the i-th departure and asserts that both belong to the same
		// job, so service must follow arrival order.
		for (int i = 0; i < Event.getDepatured().size();i++) {
			Event e_a = Event.getArrived().get(i);
			Event e_d = Event.getDepatured().get(i);
			assertEquals(e_a.getID(), e_d.getID());
			// Service starts at the later of the job's arrival and the previous job's departure.
			// For an arrival at 3.0 while the prior job leaves at 4.2, service starts at 4.2; a
			// departure at 5.0 then gives a service time of 0.8.
			double a = e_a.getTime();
			// We're (of course) not allowed to inspect the queue, because black box testing.
			// therefore the trick is to search for the departure of the earlier job, who is,
			// in all double-arrival-events the one who is in the queue
			if (prior != null && prior.getTime() > e_a.getTime()) a = prior.getTime();
			double servicetime = e_d.getTime() - a;
			System.out.println("ServiceTime should be: " + trace[i] + "\tWas: " + servicetime);
			assertTrue(Math.abs(servicetime - trace[i]) < 1e-13);
			prior = e_d;
		}
	}
	/**
	 * Test Tracefile as input in different configurations
	 * @throws Exception 
	 */
	@Test
	public void testTraceQCLIFO() throws Exception {
		String name = "testTraceQCLIFO";
		printHeader(name);
		QN qn = new QN(name, "");
		QNWorkloadTrace wl = new QNWorkloadTrace("TraceLoad", qn.getFullName(), traceFiles[3], 1);
		qn.add(wl);

		// Same setup as testTraceQC but with LIFO, so the service order is rebuilt from the event
		// timeline instead of by index.
		QNQueueingCenter qc = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
				new PDFString(PDFType.TRACE, traceFiles[0], 1.0)),
				PAschdPolicy.LIFO);
		wl.setSuccessor(qc);
		Vector<String> output = startTestRun(qn,name);
		Event.parseEvents(output, name + "_qc");
		double[] trace = loadFromTraceFile(traceFiles[0]);
		// Now load values from the tracefile and compare them with the service
		// times of the simulation.
		Vector<Event> chronological = Event.chronologicalList();
		// ptr is the job in service and startingPoint is the time its service began. Later
		// arrivals wait on the stack, whose top is the newest arrival.
		Stack<Event> st = new Stack<Event>();
		Event ptr = null;
		double startingPoint = 0.0;
		int count = 0;
		for (Event event : chronological) {
			if (event.isArrival()) {
				if (ptr == null) {
					ptr = event;
					// A job that arrives at an idle center starts service at its own arrival time.
					startingPoint = ptr.getTime();
				}
				else {
					st.push(event);
				}
			}
			else {
				// Each departure must belong to the job in service. The trace entry is looked up
				// by job ID, so IDs must be valid indexes into the trace array.
				assertEquals(ptr.getID(), event.getID());
				double servicetime = event.getTime() - startingPoint;
				System.out.println("ServiceTime should be: " + trace[event.getID()] + "\tWas: " + servicetime);
				assertTrue(Math.abs(servicetime - trace[event.getID()]) < 1e-13);
				count++;
				if (st.isEmpty()) {
					ptr = null;
				} else {
					// The newest waiting arrival starts service at this departure's time. If jobs
					// 1 and 2 arrive while job 0 is served, job 2 starts when job 0 leaves at 2.0,
					// and job 1 keeps waiting.
					ptr = st.pop();
					startingPoint = event.getTime();
				}
			}
		}
		// Every job that waited must have been served by the end of the run.
		assertTrue(st.isEmpty());
	}
	
	/**
	 * Test Tracefile as input in different configurations
	 * @throws Exception 
	 */
	@Test
	public void testTraceQCPREEMPT_RESUME() throws Exception {
		String name = "testTraceQCPREEMPT_RESUME";
		printHeader(name);
		QN qn = new QN(name, "");
		// Arrivals here come from testTraceLoad2.trace rather than testTraceLoad.trace.
		QNWorkloadTrace wl = new QNWorkloadTrace("TraceLoad", qn.getFullName(), traceFiles[2], 1);
		qn.add(wl);

		QNQueueingCenter qc = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
				new PDFString(PDFType.TRACE, traceFiles[0], 1.0)),
				PAschdPolicy.PREEMPT_RESUME);
		wl.setSuccessor(qc);
		Vector<String> output = startTestRun(qn,name);
		Event.parseEvents(output, name + "_qc");
		double[] trace = loadFromTraceFile(traceFiles[0]);
		// Now load values from the tracefile and compare them with the service
		// times of the simulation.
		double[] arrivals = new double[trace.length];
		// For the i-th departure, these arrays record when that job arrived and its measured
		// service. Later departures use them to subtract service given to other jobs during their
		// stay.
		double[] processingTimes = new double[trace.length];
		for (int i = 0; i < Event.getDepatured().size(); i++) {
			Event next = Event.getDepatured().get(i);
			// findEventBevorMe picks the arrival event used as this departure's partner, and the
			// test requires it to exist and to share the departure's ID.
			Event old = next.findEventBevorMe(Event.getArrived());
			assertNotNull(old);
			assertEquals(next.getID(), old.getID());
			double alreadyTimeServed = 0.0;
			// Sums the service of earlier-departed jobs that arrived at or after this job's
			// arrival. For example, a job that arrives at 1.0 and departs at 4.0, with an
			// earlier-departed job arriving at 2.0 after 1.5 of service, gets 4.0 - 1.0 - 1.5 =
			// 1.5.
			for (int j = 0; j < i; j++) {
				if (arrivals[j] >= old.getTime()) {
					alreadyTimeServed += processingTimes[j];
				}
			}
			double servicetime = next.getTime() - old.getTime() - alreadyTimeServed;
			// The expected value is looked up by getArrivalNumber instead of by departure
			// position, and the tolerance here is 1e-9.
			int nummer = next.getArrivalNumber();
			System.out.println("ServiceTime should be: " + trace[nummer] + "\tWas: " + servicetime);
			assertTrue(Math.abs(servicetime - trace[nummer]) < 1e-9);
			arrivals[i] = old.getTime();
			processingTimes[i] = servicetime;
		}
	}
	/**
	 * Test Tracefile as input in different configurations
	 * @throws Exception 
	 */
	@Test
	public void testTraceQCPROC_SHARING() throws Exception {
		String name = "testTraceQCPROC_SHARING";
		printHeader(name);
		QN qn = new QN(name, "");
		QNWorkloadTrace wl = new QNWorkloadTrace("TraceLoad", qn.getFullName(), traceFiles[3], 1);
		qn.add(wl);

		// Service times come from testTraceQCPS.trace. Under processor sharing the test adds up
		// the service slices reported for each job and compares the totals.
		QNQueueingCenter qc = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
				new PDFString(PDFType.TRACE, traceFiles[1], 1.0)),
				PAschdPolicy.PROC_SHARING);
		wl.setSuccessor(qc);
		Vector<String> output = startTestRun(qn,name);
		Event.parseEvents(output, name + "_qc");
		double[] trace = loadFromTraceFile(traceFiles[1]);
		double[] times = new double[trace.length];
		Vector<Event> chronological = Event.chronologicalList();
		// An empty event list ends the test without any assertion.
		if (chronological.isEmpty()) return;
		Event last = chronological.get(0);
		int count = 0;
		for (Event event : chronological) {
			// Each service message credits its job with the time since the previous service
			// message, or since the first arrival of the busy period. With a busy period starting
			// at 2.0, messages for job 0 at 2.5 and job 1 at 3.1 add 0.5 to job 0 and 0.6 to job
			// 1.
			if (event.isServiceMsg()) {
				double servicetime = event.getTime() - last.getTime();
				times[event.getID()] += servicetime;
				last = event;
			} else if (event.isArrival()) {
				// count holds the jobs present. An arrival to an empty center resets last, so idle
				// time before it is credited to no job.
				if (count == 0) last = event;
				count++;
			} else if (event.isDeparture()) {
				count--;
			}
		}
		// Totals are checked for as many jobs as arrived, with a tolerance of 1e-5.
		for (int i = 0; i < Event.getArrived().size(); i++) {
			System.out.println("ServiceTime should be: " + trace[i] + "\tWas: " + times[i]);
			assertTrue(Math.abs(times[i] - trace[i]) < 1e-5);
		}
	}
	/**
	 * Test Tracefile as input in combination with other workload models
	 * @throws Exception 
	 */
	@Test
	public void testMixedQC() throws Exception {
		String name = "testMixedQC";
		printHeader(name);
		QN qn = new QN(name, "");
		// Two sub-networks each feed a center named qc. One uses trace service times and the other
		// exponential service with parameter 0.016, and both take arrivals from
		// testTraceLoad.trace.
		QN traceQn = new QN("traceQN","");
		QNWorkload traceWL = new QNWorkloadTrace("TraceLoad1", qn.getFullName(), traceFiles[3], 1);
		traceQn.add(traceWL);
		QNQueueingCenter traceQC = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
				new PDFString(PDFType.TRACE, traceFiles[0], 1.0)));
		traceWL.setSuccessor(traceQC);
		
		QN randomqn = new QN("distQN","");
		QNWorkload randWL = new QNWorkloadTrace("TraceLoad2", qn.getFullName(), traceFiles[3], 1);
		randomqn.add(randWL);
		QNQueueingCenter randQC = new QNQueueingCenter("qc", qn.getFullName(), 1, new PAPerfValue(
				SRC_MDF.ASSM,TYPE_MDF.DIST,
					new PDFString(PDFType.EXPONENTIAL, 0.016)));
		randWL.setSuccessor(randQC);
		qn.add(traceQn);
		qn.add(randomqn);
		// Run the simulation
		Vector<String> output = startTestRun(qn,name);
		// Parse the events of the queueing center
		Event.parseEvents(output, name + "_qc");
		double[] trace = loadFromTraceFile(traceFiles[0]);
		Event last = null;
		int count = 0;
		// Events of both job classes are interleaved. Only class 0 jobs are compared with the
		// trace, in order through count. Other departures only update last, the earliest time the
		// next class 0 job could start.
		for (int i = 0; i < Event.getDepatured().size(); i++) {
			Event l_arr = Event.getArrived().get(i);
			Event l_dep = Event.getDepatured().get(i);
			assertEquals(l_arr.getID(), l_dep.getID());
			if (l_dep.getJobClass() != 0) last = l_dep;
			else {
				double a = l_arr.getTime();
				if (last != null && last.getTime() > l_arr.getTime()) a = last.getTime();
				double servicetime = l_dep.getTime() - a;
				System.out.println("ServiceTime should be: " + trace[count] + "\tWas: " + servicetime);
				assertTrue(Math.abs(servicetime - trace[count]) < 1e-13);
				last = l_dep;
				count++;
			}
		}
	}
	
	/**
	 * With FIFO, the i-th arrival must be the i-th departure, and this is checked by ID for every
	 * departed job.
	 */
	@Test public void testFIFO() throws Exception {
		String name = "testFIFO";
		printHeader(name);
		QN qn = new QN(name,"");
		QNWorkload wl = new QNWorkloadOpen("OpenWL",qn.getFullName(),PDFType.EXPONENTIAL,1.7);
		qn.add(wl);
		wl.setSuccessor(new QNQueueingCenter("qc",qn.getFullName(),1,new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL,1.7)),PAschdPolicy.FIFO));
		Vector<String> output = startTestRun(qn, name);
		Event.parseEvents(output, name + "_qc"); 
		for (int i = 0; i < Event.getDepatured().size(); i++) {
			Event arrival = Event.getArrived().get(i);
			Event departure = Event.getDepatured().get(i);
			System.out.println("Message Arrived: " + arrival.getID() + "\tMessage Left: " + departure.getID());
			assertEquals(arrival.getID(), departure.getID());
		}
	}
	
	/**
	 * Replays the timeline with a stack: ptr is the job in service and later arrivals are pushed.
	 * Each departure must match ptr before the newest waiting arrival takes over. If B and C
	 * arrive while A is served, departures must be A, C, B.
	 */
	@Test public void testLIFO() throws Exception {
		String name = "testLIFO";
		printHeader(name);
		QN qn = new QN(name,"");
		QNWorkload wl = new QNWorkloadOpen("OpenWL",qn.getFullName(),PDFType.EXPONENTIAL,1.7);
		qn.add(wl);
		wl.setSuccessor(new QNQueueingCenter("qc",qn.getFullName(),1,new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL,1.7)),PAschdPolicy.LIFO));
		Vector<String> output = startTestRun(qn, name);
		Event.parseEvents(output, name + "_qc"); 
		Vector<Event> chronological = Event.chronologicalList();
		Stack<Event> st = new Stack<Event>();
		Event ptr = null;
		for (Event event : chronological) {
			if (event.isArrival()) {
				if (ptr == null) ptr = event;
				else st.push(event);
			}
			else {
				System.out.println("Message Arrived: " + ptr.getID() + "\tMessage Left: " + event.getID());
				assertEquals(ptr.getID(), event.getID());
				if (st.isEmpty()) ptr = null;
				else ptr = st.pop();
			}
		}
		assertTrue(st.isEmpty());
	}
	
	
	/**
	 * Pairs each departure with the arrival found by findEventBevorMe and asserts the two share an
	 * ID; service times are not checked.
	 */
	@Test public void testPREEMPT_RESUME() throws Exception {
		String name = "testPREEMPT_RESUME";
		printHeader(name);
		QN qn = new QN(name,"");
		QNWorkload wl = new QNWorkloadOpen("OpenWL",qn.getFullName(),PDFType.EXPONENTIAL,1.7);
		qn.add(wl);
		wl.setSuccessor(new QNQueueingCenter("qc",qn.getFullName(),1,new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL,1.7)),PAschdPolicy.PREEMPT_RESUME));
		Vector<String> output = startTestRun(qn, name);
		Event.parseEvents(output, name + "_qc"); 
		for (Event departure : Event.getDepatured()) {
			Event arrival = departure.findEventBevorMe(Event.getArrived()); 
			System.out.println("Message Arrived: " 
					+ arrival.getID() 
					+ "\tMessage Left: " 
					+ departure.getID());
			assertEquals(departure.getID(), arrival.getID());
		}
	}
	
	/**
	 * Two trace workloads with identical arrivals feed FIFO centers built with 1 and 2 as the
	 * extra constructor argument. Each departure is matched against the arrival chosen by
	 * Event.searchHighJobTillTimeOrNextLow.
	 */
	@Test public void testFIFOPriorityBased() throws Exception {
		String name = "testFIFOPriorityBased";
		printHeader(name);
		QN baseQN = new QN(name, "");
		QN trace_prio_high = new QN("prio1", "");
		QN trace_prio_low = new QN("prio2", "");
		baseQN.add(trace_prio_high);
		baseQN.add(trace_prio_low);
		QNWorkloadTrace prio_high = new QNWorkloadTrace("TraceWL1", baseQN.getFullName(), traceFiles[3], 1);
		QNWorkloadTrace prio_low = new QNWorkloadTrace("TraceWL2", baseQN.getFullName(), traceFiles[3], 1);
		trace_prio_high.add(prio_high);
		trace_prio_low.add(prio_low);
		QNQueueingCenter high = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
							new PDFString(PDFType.TRACE,traceFiles[0],1.0)),PAschdPolicy.FIFO,1);
		QNQueueingCenter low = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
						new PDFString(PDFType.TRACE,traceFiles[0],1.0)),PAschdPolicy.FIFO,2);
		prio_high.setSuccessor(high);
		prio_low.setSuccessor(low);
		Vector<String> output = startTestRun(baseQN, name);
		// Returns without assertions if the simulation printed nothing.
		if (output.isEmpty()) return;
		Event.parseEvents(output, name + "_qc"); 
		
		int index = 0;
		// moving_start and moving_end bound the search window. After each step, moving_end moves
		// to the current departure, and moving_start moves to the chosen arrival only when that
		// arrival is class 1.
		double moving_start = Event.getArrived().get(index).getTime();
		double moving_end = Event.getDepatured().get(index).getTime();
		for (int i = 0; i < Event.getDepatured().size(); i++) {
			Event departure = Event.getDepatured().get(i);
			Event arrival = Event.searchHighJobTillTimeOrNextLow(index, moving_start, moving_end);
			if (arrival.getJobClass() == 1) moving_start = arrival.getTime();
			moving_end = departure.getTime();
			System.out.println("Message Arrived: " 
					+ arrival.getID() 
					+ "\tMessage Left: " 
					+ departure.getID());
			assertEquals(arrival.getID(), departure.getID());
		}
	}
	
	@Test public void testLIFOPriorityBased() throws Exception {
		String name = "testLIFOPriorityBased";
		printHeader(name);
		QN baseQN = new QN(name, "");
		QN trace_prio_high = new QN("prio1", "");
		QN trace_prio_low = new QN("prio2", "");
		baseQN.add(trace_prio_high);
		baseQN.add(trace_prio_low);
		QNWorkloadTrace prio_high = new QNWorkloadTrace("TraceWL1", baseQN.getFullName(), traceFiles[3], 1);
		// The second workload takes arrivals from testTraceLoad2.trace, so the two classes arrive
		// at different times.
		QNWorkloadTrace prio_low = new QNWorkloadTrace("TraceWL2", baseQN.getFullName(), traceFiles[2], 1);
		trace_prio_high.add(prio_high);
		trace_prio_low.add(prio_low);
		QNQueueingCenter high = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
							new PDFString(PDFType.TRACE,traceFiles[0],1.0)),PAschdPolicy.LIFO,1);
		QNQueueingCenter low = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
						new PDFString(PDFType.TRACE,traceFiles[0],1.0)),PAschdPolicy.LIFO,2);
		prio_high.setSuccessor(high);
		prio_low.setSuccessor(low);
		Vector<String> output = startTestRun(baseQN, name);
		Event.parseEvents(output, name + "_qc"); 
		Vector<Event> chronological = Event.chronologicalList();
		// Waiting arrivals are split by class: class 0 goes to st_low and every other class to
		// st_high. After a departure, st_low is popped first. If A is served while class 1 job B
		// and then class 0 jobs C and D arrive, departures must be A, D, C, B.
		Stack<Event> st_high = new Stack<Event>();
		Stack<Event> st_low = new Stack<Event>();
		Event ptr = null;
		for (Event event : chronological) {
			if (event.isArrival()) {
				if (ptr == null) ptr = event;
				else {
					if (event.getJobClass() == 0) st_low.push(event);
					else st_high.push(event);
				}
			}
			else {
				System.out.println("Message Arrived: " + ptr.getID() + "\tMessage Left: " + event.getID());
				assertEquals(ptr.getID(), event.getID());
				if (st_low.isEmpty()) {
					if (st_high.isEmpty()) ptr = null;
					else ptr = st_high.pop();
				}
				else ptr = st_low.pop();
			}
		}
		assertTrue(st_high.isEmpty());
		assertTrue(st_low.isEmpty());
	}
	
	
	@Test public void testPREEMPT_RESUMEPriorityBased() throws Exception {
		String name = "testPREEMPT_RESUMEPriorityBased";
		printHeader(name);
		QN baseQN = new QN(name, "");
		QN trace_prio_high = new QN("prio1", "");
		QN trace_prio_low = new QN("prio2", "");
		baseQN.add(trace_prio_high);
		baseQN.add(trace_prio_low);
		QNWorkloadTrace prio_high = new QNWorkloadTrace("TraceWL1", baseQN.getFullName(), traceFiles[3], 1);
		QNWorkloadTrace prio_low = new QNWorkloadTrace("TraceWL2", baseQN.getFullName(), traceFiles[2], 1);
		trace_prio_high.add(prio_high);
		trace_prio_low.add(prio_low);
		// Both trace service definitions pass 2.0 as the third argument.
		QNQueueingCenter high = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
							new PDFString(PDFType.TRACE,traceFiles[0],2.0)),PAschdPolicy.PREEMPT_RESUME,1);
		QNQueueingCenter low = new QNQueueingCenter("qc",baseQN.getFullName(),1,
				new PAPerfValue(SRC_MDF.ASSM,TYPE_MDF.DIST, 
						new PDFString(PDFType.TRACE,traceFiles[0],2.0)),PAschdPolicy.PREEMPT_RESUME,2);
		prio_high.setSuccessor(high);
		prio_low.setSuccessor(low);
		Vector<String> output = startTestRun(baseQN, name);
		Event.parseEvents(output, name + "_qc"); 
		Vector<Event> chronological = Event.chronologicalList();
		Stack<Event> st_high = new Stack<Event>();
		Stack<Event> st_low = new Stack<Event>();
		// Every arrival is pushed, including one at an idle center. Each departure must match the
		// top of st_low when st_low is non-empty, otherwise the top of st_high, which must then be
		// non-empty.
		for (Event event : chronological) {
			if (event.isArrival()) {
				if (event.getJobClass() == 0) st_low.push(event);
				else st_high.push(event);
			}
			else {
				Event ptr = null;
				if (st_low.isEmpty()) {
					assertFalse(st_high.isEmpty());
					ptr = st_high.pop();
				}
				else ptr = st_low.pop();
				System.out.println("Message Arrived: " + ptr.getID() + "\tMessage Left: " + event.getID());
				assertEquals(ptr.getID(), event.getID());
			}
		}
		// Every arrival of either class must have been matched by a departure.
		assertTrue(st_high.isEmpty());
		assertTrue(st_low.isEmpty());
	}
	

}

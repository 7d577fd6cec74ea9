package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import argparser.ArgParser;
import argparser.StringHolder;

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
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.Connection;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.OmnetPPQNElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.QNForkElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.QNJoinElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.QNQC;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.QNSink;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.QNSource;
import edu.soldedor.cs.iv.pepsi.uml2.marte.NFPValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OmnetPPConverter extends ConverterImpl {
	/**
	 * This is the indentation prefix placed before each submodule and connection line in the NED
	 * file.
	 */
	protected final static String HEADER_NED = "    ";
	protected final static String HEADER_INI = "";

	protected final static String[] HELP_FILES = {
		"omnetpp/qnelement.cc", "omnetpp/qnelement.h",
		"omnetpp/qnqc.cc", "omnetpp/qnqc.h", "omnetpp/qnqc.ned",
		"omnetpp/qnsink.cc", "omnetpp/qnsink.ned",
		"omnetpp/qnsource.cc", "omnetpp/qnsource.ned",
		"omnetpp/qnsource_trace.cc", "omnetpp/qnsource_trace.ned", "omnetpp/tracefile.h", "omnetpp/tracefile.cc",
		"omnetpp/qnlifoqueue.h", "omnetpp/qnlifoqueue.cc",
		"omnetpp/qnjob.msg", "omnetpp/qnjob.h", "omnetpp/qnjob.cc",
		"omnetpp/qnfifoqueue.h", "omnetpp/qnfifoqueue.cc",
		"omnetpp/qnlifopreempt.h", "omnetpp/qnlifopreempt.cc",
		"omnetpp/qnprocsharing.h", "omnetpp/qnprocsharing.cc",
		"omnetpp/qnqueue.h", "omnetpp/qnqueue.cc",
		"omnetpp/qnfork.cc", "omnetpp/qnfork.ned",
		"omnetpp/qnjoin.cc", "omnetpp/qnjoin.ned"
	};

	protected final static String TMPL_WINCOMPILE_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_WINCOMPILE_PREFIX = "@@PREFIX@@";
	protected final static String TMPL_WINCOMPILE_FILE = "omnetpp/wincompile.cmd.tmpl";

	protected final static String TMPL_WINRUNFILE_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_WINRUNFILE_PREFIX = "@@PREFIX@@";
	protected final static String TMPL_WINRUNFILE_FILE = "omnetpp/winrun.cmd.tmpl";

	protected final static String TMPL_LINCOMPILE_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_LINCOMPILE_PREFIX = "@@PREFIX@@";
	protected final static String TMPL_LINCOMPILE_FILE = "omnetpp/lincompile.tmpl";

	protected final static String TMPL_LINRUNFILE_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_LINRUNFILE_PREFIX = "@@PREFIX@@";
	protected final static String TMPL_LINRUNFILE_FILE = "omnetpp/linrun.tmpl";
	
	protected final static String TMPL_NED_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_NED_SUBMODULES = "@@SUBMODULES@@";
	protected final static String TMPL_NED_CONNECTIONS = "@@CONNECTIONS@@";
	public final static String TMPL_NED_FILE = "omnetpp/omnetpp.ned.tmpl";
	

	protected final static String TMPL_INI_COMMENT = "@@COMMENT@@";
	protected final static String TMPL_INI_RUN1 = "@@RUN1@@";
	public  final static String TMPL_INI_FILE = "omnetpp/omnetpp.ini.tmpl";

	protected Map<String, OmnetPPQNElement> OEs = new HashMap<String, OmnetPPQNElement>();
	protected Map<String, OmnetPPQNElement> OFs = new HashMap<String, OmnetPPQNElement>();
	protected Map<String, OmnetPPQNElement> OJs = new HashMap<String, OmnetPPQNElement>();
	protected List<Connection> CONs = new ArrayList<Connection>();
	protected List<OmnetPPQNElement> lastElements = new ArrayList<OmnetPPQNElement>();
	protected QNSink theSink = new QNSink();
	protected int simLength = 1000;
	protected String evRedirect = "ev";
	/**
	 * Starts at -1 so that the first workload source visited gets workload 0. Each source raises
	 * it by one.
	 */
	protected int theGlobalWL = -1;
    protected OmnetPPQNElement innerLoopTo = null;
	protected int forkCounter = 0;
    protected int joinJobCounter = 0;
	
	/**
	 * A connection from an element to itself is typed LOOP, and every other connection is typed
	 * NORMAL.
	 */
	protected void connect(OmnetPPQNElement from, int outgate, OmnetPPQNElement to,
			int ingate) {
		CONs.add(new Connection(from, outgate, to, ingate, (from != to) ? Connection.TYPE.NORMAL
				: Connection.TYPE.LOOP));
	}
	
	/**
	 * Returns one cached element per centre name, so repeated visits of a centre with the same
	 * name extend the same output element. Returns null for null input.
	 */
	protected OmnetPPQNElement getOE(QNQueueingCenter e) {
		if (e == null)
			return null;
		OmnetPPQNElement o = OEs.get(e.getName());
		if (o == null) {
			o = new QNQC(e);
			OEs.put(e.getName(), o);
		}
		return o;
	}

	protected OmnetPPQNElement getOF(QNFork f) {
		if (f == null)
			return null;
		OmnetPPQNElement o = OFs.get(f.getFullName());
		if (o == null) {
			o = new QNForkElement(f);
			OFs.put(f.getFullName(), o);
		}
		return o;
	}

	protected OmnetPPQNElement getOJ(QNJoin f) {
		if (f == null)
			return null;
		OmnetPPQNElement o = OJs.get(f.getFullName());
		if (o == null) {
			o = new QNJoinElement(f);
			OJs.put(f.getFullName(), o);
		}
		return o;
	}

	/**
	 * Builds the service spec string for qc, registers it as a new workload on e and returns that
	 * workload's index. e must be a QNQC, since the result of the cast is used directly. For a
	 * distribution, the first entry of vals() is left out and qc.serviceTime() is used in its
	 * place. With vals {x, 2.0, 3.0}, the spec reads TYPE(<serviceTime>,2.0,3.0)!<speedRate>. If
	 * vals has only one entry, the "," seed is turned into ")" and the spec becomes
	 * TYPE(<serviceTime>)!<speedRate>.
	 */
	protected int makeNewWL(OmnetPPQNElement e,	QNQueueingCenter	qc) {
		NumberFormat	format	= Utils.getNumberFormat();

		String	spec	= null;
		
		switch(qc.profile()){
		case spt:{
			// Use TRACE ?
			if ((qc.perfVal().timeValue()!=null) && (qc.perfVal().timeValue().type() == PDFString.PDFType.TRACE)){
				// A trace spec is passed on as it stands; no speed rate is appended.
				spec = qc.perfVal().timeValue().toString();
			// Else..
			}else{
				// now we use PAPerfValue.timeValue() | PAPerfValue.speedRate()
				// generate the specification for the pdf (service-rate)
				String	pdfSP	= format.format(qc.serviceTime());
				// distribution vector?
				if (qc.perfVal().typeModfier() == PAPerfValue.TYPE_MDF.DIST){
					/* pdf-spec with distribution vector */
					StringBuilder distVec = null;
					// setup the distribution vector
					distVec = new StringBuilder(",");
					// The loop starts at index 1 because index 0 is already covered by the
					// formatted service time in pdfSP.
					for (int i = 1; i < qc.perfVal().timeValue().vals().length; i++) {
						final double tmpVal	= qc.perfVal().timeValue().vals()[i];
						distVec.append(Double.toString(tmpVal)+",");
					}
					// replace the last ',' with ')'
					distVec.replace(distVec.length()-1, distVec.length(), ")");
					// replace the prototype pdf-spec with the distribution vector
					pdfSP = qc.perfVal().timeValue().type() + "("  +  pdfSP  + distVec;
				}
				// pdf-spec and speed-rate
				spec = pdfSP + "!" + format.format(qc.speedRate());
			}
			break;
		}
		case marte:{
			// pdf-spec without distribution vector
			String	pdfSP	= format.format(qc.serviceTime()); // service rate
			StringBuilder distVec = null; // TODO: see if we have distribution vectors in MARTE
			// if we have a distribution type
			if (qc.MARTEperfVal().getStatQualifierKind() == NFPValue.SQ_KND.DIST){
				// setup the distribution vector
				distVec = new StringBuilder(",");
				for (int i = 1; i < qc.MARTEperfVal().timeValue().vals().length; i++) {
					final double tmpVal	= qc.MARTEperfVal().timeValue().vals()[i];
					distVec.append(Double.toString(tmpVal)+",");
				}
				// replace the last ',' with ')'
				distVec.replace(distVec.length()-1, distVec.length(), ")");
				// replace the prototype pdf-spec with the distribution vector
				pdfSP = qc.MARTEperfVal().timeValue().type() + "("  +  pdfSP  + distVec;
			}
			// pdf-spec and speed-rate
			spec = pdfSP + "!" + format.format(qc.speedRate());

			
			break;
		}
		// spec stays null on this path and is still handed to newWL below.
		default:
			Utils.errorMsgln("OmnetPPConverter.makeNewWL(): Could not identify profile for annotation: Profile: "+qc.profile());
		}
		
		// The new workload is tagged with the current global workload and the queueing centre's
		// priority.
		return	((QNQC)e).newWL(spec, theGlobalWL, qc.priority());
	}

	public OmnetPPConverter() {
		DESCRIPTION = "Generates output for Omnet++.";
		HELP = "\t-simlen <sec>\t\tsets the simulation length (default=1000)\n"
				+ "\t-evredirect <ev|stdout|<filename>> redirects the sim output to ev(default), stdout, or a file";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.output.ConverterImpl#parseArgs(java.lang.String
	 * [])
	 */
	@Override
	public void parseArgs(String... args) {
		super.parseArgs(args);

		ArgParser ap = new ArgParser("");

		StringHolder simlenValue = new StringHolder();
		StringHolder evredValue = new StringHolder();

		ap.addOption("-simlen %s", simlenValue);
		ap.addOption("-evredirect %s", evredValue);

		// The superclass has already parsed the same arguments, so here only -simlen and
		// -evredirect are picked out.
		ap.matchAllArgs(args);

		if (simlenValue.value != null)
			simLength = Integer.parseInt(simlenValue.value);
		if (evredValue.value != null)
			evRedirect = evredValue.value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.output.ConverterImpl#writeHelpFiles(java.lang
	 * .String, java.lang.String, boolean)
	 */
	@Override
	public void writeHelpFiles(String dir, String name, boolean overwrite) {
		Utils.vMsgln("+ Writing Omnet++ help files to " + dir + " ... ");
		try {
			writeHelpFiles(dir, HELP_FILES);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write helpfiles.");
			e.printStackTrace();
		}
		
		File winCompFileFile = new File(dir, "wincompile.cmd");
		try {
			winCompFileFile.createNewFile();
			writeWINCOMPILE(new FileOutputStream(winCompFileFile), name);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + winCompFileFile + ".");
		}
		
		File linCompFileFile = new File(dir, "lincompile");
		try {
			linCompFileFile.createNewFile();
			writeLINCOMPILE(new FileOutputStream(linCompFileFile), name);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + linCompFileFile + ".");
		}
		try {
			// chmod runs relative to dir, and the process is started without waiting for it. Its
			// failure, or a platform without chmod, is silently ignored.
			ProcessBuilder pb = new ProcessBuilder("chmod", "u+x", "lincompile");
			pb.directory(new File(dir));
			pb.start();
		} catch (IOException e) {}
		
		File winRunFile = new File(dir, "winrun_" + name + ".cmd");
		try {
			winRunFile.createNewFile();
			writeWINRUNFILE(new FileOutputStream(winRunFile), name);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + winRunFile + ".");
		}
		
		File linRunFile = new File(dir, "linrun_" + name);
		try {
			linRunFile.createNewFile();
			writeLINRUNFILE(new FileOutputStream(linRunFile), name);
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + linRunFile + ".");
		}
		try {
			ProcessBuilder pb = new ProcessBuilder("chmod", "u+x", "linrun_" + name);
			pb.directory(new File(dir));
			pb.start();
		} catch (IOException e) {}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.output.ConverterImpl#writeModelFiles(java.lang
	 * .String, java.lang.String, boolean)
	 */
	@Override
	public void writeModelFiles(String dir, String name, boolean overwrite) {
		Utils.vMsgln("+ Writing Omnet++ model to " + dir + " ... ");

		/* write ini */
		File iniFile = new File(dir, name + "_Opp.ini");
		if (!overwrite && iniFile.exists()) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg(iniFile + " exists: "
					+ "corwardly refusing to overwrite ... Bye.");
			return;
		}
		FileOutputStream	os = null;
		try {
			iniFile.createNewFile();
			os = new FileOutputStream(iniFile);
			Utils.vMsgln("| " + iniFile.toString());
			writeINI(os);
			os.close();
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + iniFile + ".");
		}

		/* write ned */
		File nedFile = new File(dir, name + "_Opp.ned");
		if (!overwrite && nedFile.exists()) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg(nedFile + " exists: "
					+ "corwardly refusing to overwrite ... Bye.");
			return;
		}
		try {
			nedFile.createNewFile();
			os = new FileOutputStream(nedFile);
			Utils.vMsgln("| " + nedFile.toString());
			writeNED(os);
			os.close();
		} catch (IOException e) {
			Utils.vMsgln("FAILED.");
			Utils.errorMsg("Could not write to " + nedFile + ".");
		}

		Utils.vMsgln("+ done.");
	}

	public void writeWINCOMPILE(OutputStream os, String baseName) throws IOException {
		final String	comment = "rem " + PROGCOMMENT;
		final String	prefix = baseName;

		String content;
		if ((content=readResourceToString(getClass().getPackage().
                getName().replace('.', '/') + "/" + TMPL_WINCOMPILE_FILE))!=null){
			/* replace @@Commnet@@ ... */
			content = content.replace(TMPL_WINCOMPILE_COMMENT, comment).replace(TMPL_WINCOMPILE_PREFIX, prefix);
			/* write the script */
			os.write(content.getBytes());
		}		
		// This method closes the stream it is given, including when the template cannot be read.
		os.close();
	}

	public void writeLINCOMPILE(OutputStream os, String baseName) throws IOException {
		final String	comment = "#" + PROGCOMMENT;
		final String	prefix = baseName;

		String content;
		if ((content=readResourceToString(getClass().getPackage().
                getName().replace('.', '/') + "/" + TMPL_LINCOMPILE_FILE))!=null){
			/* replace @@Commnet@@ ... */
			content = content.replace(TMPL_LINCOMPILE_COMMENT, comment).replace(TMPL_LINCOMPILE_PREFIX, prefix);
			/* write the script */
			os.write(content.getBytes());
		}		
		os.close();
	}

	public void writeWINRUNFILE(OutputStream os, String baseName) throws IOException {
		final String	comment = "rem " + PROGCOMMENT;
		final String	prefix = baseName;

		String content;
		if ((content=readResourceToString(getClass().getPackage().
                getName().replace('.', '/') + "/" + TMPL_WINRUNFILE_FILE))!=null){
			/* replace @@Commnet@@ ... */
			content = content.replace(TMPL_WINRUNFILE_COMMENT, comment).replace(TMPL_WINRUNFILE_PREFIX, prefix);
			/* write the script */
			os.write(content.getBytes());
		}		
		os.close();
	}

	public void writeLINRUNFILE(OutputStream os, String baseName) throws IOException {
		final String	comment = "#" + PROGCOMMENT;
		final String	prefix = baseName;

		String content;
		if ((content=readResourceToString(getClass().getPackage().
                getName().replace('.', '/') + "/" + TMPL_LINRUNFILE_FILE))!=null){
			/* replace @@Commnet@@ ... */
			content = content.replace(TMPL_LINRUNFILE_COMMENT, comment).replace(TMPL_LINRUNFILE_PREFIX, prefix);
			/* write the script */
			os.write(content.getBytes());
		}		
		os.close();
	}

	public void writeNED(OutputStream os) throws IOException {
		StringBuilder sms = new StringBuilder();
		StringBuilder cons;
		final String comment = "// " + PROGCOMMENT;

		// write QueueingCenter|Fork|Join|Sink...
		for (OmnetPPQNElement e : OEs.values()) {
			sms.append(e.definitionNED(HEADER_NED));
			sms.append("\n");
		}
		for (OmnetPPQNElement e : OFs.values()) {
			sms.append(e.definitionNED(HEADER_NED));
			sms.append("\n");
		}
		for (OmnetPPQNElement e : OJs.values()) {
			sms.append(e.definitionNED(HEADER_NED));
			sms.append("\n");
		}
		sms.append(theSink.definitionNED(HEADER_NED));

		// and now the CONNECTIONS
		cons = new StringBuilder("");
		for (Connection e : CONs) {
			cons.append(e.definitionNED(HEADER_NED));
			cons.append("\n");
		}
		
		// write the model.ned file
		String content;
		// If the template is missing, nothing is written and the stream stays open.
		if ((content=readResourceToString(getClass().getPackage().
                getName().replace('.', '/') + "/" + TMPL_NED_FILE))!=null){
			/* replace @@Commnet@@, @@SUBMODULES@@, ... */
			content = content.replace(TMPL_NED_COMMENT, comment).
						replace(TMPL_NED_SUBMODULES, sms).
						replace(TMPL_NED_CONNECTIONS, cons);
			/* write ned-file */
			os.write(content.getBytes());
		}
	}

	public void writeINI(OutputStream os) throws IOException {
		StringBuilder body = new StringBuilder();
		final String comment = "; " + PROGCOMMENT;
	
		// write SIMULATIONLENGTH
		body.append("**.simLength = " + simLength + "\n");
		// write EVREDIRECT
		body.append("**.evRedirect = " + "\"" + evRedirect + "\"\n");
		// write GENERAL
		for (OmnetPPQNElement e : OEs.values())
			body.append(e.definitionINI(""));
		for (OmnetPPQNElement e : OFs.values())
			body.append(e.definitionINI(""));
		for (OmnetPPQNElement e : OJs.values())
			body.append(e.definitionINI(""));
		body.append(theSink.definitionINI(""));
		
		/* read template */
		String content;
		// If the template resource cannot be read, nothing is written. The stream is not closed
		// here; closing it is left to the caller.
		if ((content=readResourceToString(getClass().getPackage().getName().replace('.', '/') + "/" + TMPL_INI_FILE))!=null){
			/* replace @@Commnet@@, @@RUN1@@, ... */
			content = content.replace(TMPL_INI_COMMENT, comment).replace(TMPL_INI_RUN1+"\n", body);
			/*write ini-file */
			os.write(content.getBytes());
		}
	}

	/*
	 * (non-Javadoc) This call initializes the omnet QN by creating a QNSource
	 * and connecting it to the succ.
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNWorkloadClosed
	 * (edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed)
	 */
	@Override
	public void visitQNWorkloadClosed(QNWorkloadClosed qnwc) {

		OmnetPPQNElement source;

		log.info("doing output for " + qnwc.toString());

		// since we have a closed system, the calculated default value should
		// work just fine
		theGlobalWL++;

		// we have a new src
		source = new QNSource(qnwc, theGlobalWL);
		// Sources share the OEs map with queueing centres, keyed by name, so a source and a centre
		// with the same name would overwrite each other. Sources are also written to the NED and
		// INI files through this map.
		OEs.put(qnwc.getName(), source);
		lastElements.add(source);

		// and (of course) we are going deeper
		if (qnwc.successor() != null)
			qnwc.successor().output(this);

		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNWorkloadOpen(
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen)
	 */
	@Override
	public void visitQNWorkloadOpen(QNWorkloadOpen qnwo) {
		OmnetPPQNElement source;

		log.info("doing output for " + qnwo.toString());

		// every source gets its own workload
		theGlobalWL++;

		// we have a new src
		source = new QNSource(qnwo, theGlobalWL);
		OEs.put(qnwo.getName(), source);
		lastElements.add(source);

		// and (of course) we are going deeper
		if (qnwo.successor() != null)
			qnwo.successor().output(this);

		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNWorkloadTrace
	 * (edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace)
	 */
	@Override
	public void visitQNWorkloadTrace(QNWorkloadTrace qnwt) {
		OmnetPPQNElement source;

		log.info("doing output for " + qnwt.toString());

		// every source gets its own workload
		theGlobalWL++;

		// we have a new src
		source = new QNSource(qnwt, theGlobalWL);
		OEs.put(qnwt.getName(), source);
		lastElements.add(source);

		// and (of course) we are going deeper
		if (qnwt.successor() != null)
			qnwt.successor().output(this);

		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQN(edu.soldedor.
	 * cs.iv.pepsi.u2q.qn.QN)
	 */
	@Override
	public void visitQN(QN qn) {
		log.info("doing output for " + qn.toString());

		// go through all of the elements in O(N)
		for (QNElement e : qn.elements())
			e.output(this);

		/* check that we are definitively finished here */
		assert (qn.successor() == null);

		/*
		 * now connect last created elements to the sink at the NEW simulation
		 * wl(!)
		 */
		for (OmnetPPQNElement e : lastElements) {
			if (e != theSink) {
				final int outgate = e.newOutGate(e.currentWL(), theSink.newWL("0.0", theGlobalWL));
				final int ingate = theSink.newInGate();
				connect(e, outgate, theSink, ingate);
			}
		}
		// Clearing here means the next network starts with no dangling predecessors.
		lastElements.clear();

		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * @see edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNLoop(edu.soldedor.cs.iv.pepsi.u2q.qn.QNLoop)
	 */
	@Override
	public void visitQNLoop(QNLoop ql) {
		log.info("doing output for " + ql.toString());

		// assert that we have got exactly ONE element as a loop
		// refernece
		assert (ql.elements().size() == 1);

		OmnetPPQNElement tmpBOE;

		// -->follow the loop body<--
		ql.elements().get(0).output(this);

		// The loop body must leave exactly one open end, which is then cast to QNQC to receive the
		// repetition count.
		assert (lastElements.size() == 1);

		// the inner loop has been called BEFORE (!), actually we only have one
		// inner
		// loop possible, as visitQueueingCenter does keep track of the successors
		// vs. predecessors of one queueing-center, according to the model
		if (ql.elements().get(0).getClass().equals(QNQueueingCenter.class)) {
			// we have a single usual loop
			tmpBOE = getOE((QNQueueingCenter) ql.elements().get(0));
			// and now work hard on the inner loop, means loop back to this one
			innerLoopTo = tmpBOE;
		} else {
			// connect to the lastly used inner loop
			tmpBOE = innerLoopTo;
		}
		
		final OmnetPPQNElement lastOE = lastElements.get(0);
		final int tmpBIG = tmpBOE.newInGate();
		// The back edge goes to the target's current workload, so the repeated pass reenters the
		// same buffer.
		final int tmpOWL = tmpBOE.currentWL();
		final int tmpOOG = lastOE.newOutGate(lastOE.currentWL(), tmpOWL);
		CONs.add(new Connection(lastOE, tmpOOG, tmpBOE, tmpBIG,
				(lastOE != tmpBOE) ? Connection.TYPE.NORMAL : Connection.TYPE.LOOP));
		
		/*
		 * it is ok, since no further reference should be available / after a 
		 * loop only something reachable via the loops successors could happen
		 */
		((QNQC) lastElements.get(0)).loop(lastElements.get(0).currentWL(), ql.repetition());

		// since we have covered the 'loop back' now, do we (may) have dangling
		// branches attached? if so ... follow them in O(N)
		if (ql.successor() != null)
			ql.successor().output(this);

		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNAlt(edu.soldedor
	 * .cs.iv.pepsi.u2q.qn.QNAlt)
	 */
	@Override
	public void visitQNAlt(QNAlt e) {
		log.info("doing output for " + e.toString());

		// store for all following sequential tracks the output elements!
		List<OmnetPPQNElement> oLastElements = new ArrayList<OmnetPPQNElement>();
		// prepare the alt branch for the current queueing centre output element
		Double[] altBranches = new Double[( (e.elements().size()<2) ?
				6 : e.elements().size() * 3 )];
		
		// for now .successor() of std-block is the sequential QC.
		assert (lastElements.size() == 1);
		
		// target connection and its OWL
		OmnetPPQNElement tmpOOE = lastElements.get(0);
		int tmpOOWL = tmpOOE.currentWL();
		int tmpBIB, tmpBOB, tmpBOWL;

		// update the join job counter to the current number of elements
		joinJobCounter = forkCounter + e.elements().size() - 1;
		
		/* go through all alternative branches */
		for (int idx=0, delta=e.elements().size(); idx<delta; idx++) {
			// start output at the BRANCH's first element
			QNElement tmpBB = e.elements().get(idx);
			// as they are all connected to the weak-point of alt, clear lastElements
			lastElements.clear();
			// Every branch starts from the same predecessor, so lastElements is reset to it before
			// each branch is followed.
			lastElements.add(tmpOOE);

			// the new probable outputgate/inputbuffer
			tmpBOB = tmpOOE.currentOutGate() + 1;
			// get the new inputbuffer or a new one at the branches elements' queue
			tmpBOWL = getOE((QNQueueingCenter) tmpBB).currentWL() + 1;

			// follow the 'branch'
			tmpBB.output(this);
			
			// update the probability of the last added 'branch'
			altBranches[(3*idx)  ] = e.prob()[idx];
			// update the outgate of the last added 'branch'
			altBranches[(3*idx)+1] = (double) tmpBOB;
			// update the new inputbuffer of the last added 'branch'
			altBranches[(3*idx)+2] = (double) tmpBOWL;

			// if the alt-block is the LAST one ... we need to connect the tail
			if (e.successor() == null){
				// create a new connection for all ends to the sink 
				for (OmnetPPQNElement thisEndElement : lastElements) {
					// get the probable new outputgate to the sink
					int tmpOOB = thisEndElement.newOutGate(thisEndElement.currentWL(), 
							theSink.newWL("0.0", theGlobalWL));
					// and an new inputbuffer at the sink itself
					tmpBIB = theSink.newInGate();
					connect(thisEndElement, tmpOOB, theSink, tmpBIB);
					// and store the 'end' QNElement, now the sink
					oLastElements.add(theSink);
				}
			}else{
				// collect all of the ends and store them in oLastElements
				for (OmnetPPQNElement thisEndElement : lastElements) {
					oLastElements.add(thisEndElement);
				}
			}
		}

		// if we have no alternative branch, which means alt.elements().size() < 2
		// then we have a real alt, which may jump to the next qc or even to the sink
		if (e.elements().size() < 2) {
			// the new outgate of the sequential QC
			int tmpOOG = tmpOOE.currentOutGate() + 1;
			// the new inputbuffer either to the sink || to a new one
			// at the sequential QC || TODO: to a new one at the successor QC
			OmnetPPQNElement tmpOBOE;
			int tmpOBIB = -1;
			if (e.successor() == null) {
				tmpOBOE = theSink;
				tmpOBIB = theSink.newWL("0.0",theGlobalWL);
			}else{
				if (e.successor().getClass().equals(QNLoop.class)){
					tmpOBOE = getOE((QNQueueingCenter) e.successor().elements().get(0));
					// For a loop successor, a new workload is registered on the loop's centre
					// here, and the buffer index stored is that value plus one.
					tmpOBIB = makeNewWL(tmpOBOE, 
								(QNQueueingCenter) e.successor().elements().get(0)) + 1;
				}else{
					tmpOBOE = getOE((QNQueueingCenter) e.successor());
					tmpOBIB = getOE((QNQueueingCenter) e.successor()).currentWL() + 1;
				}
			}

			// update the probability of the alt branch
			altBranches[3  ] = e.prob()[1];
			// update the outgate of the alt branch
			altBranches[3+1] = (double) tmpOOG;
			// update the new inputbuffer of the last added 'branch'
			altBranches[3+2] = (double) tmpOBIB;

			// if we do not have a successor, then we need to connect
		    // on our outgate to the sink
			if (e.successor() == null) {
				// we need to create a connection between the elements
				connect(tmpOOE, tmpOOE.newOutGate(tmpOOE.currentWL(), tmpOBIB), 
							tmpOBOE, tmpOBOE.newInGate());
			}else{
				// we store the 'end' element itself, as now add()
				// creates an connection with the tmpOBIB at the sequential
				// block
				oLastElements.add(tmpOOE);
			}
		}
		
		// now change the alt block element (i.e. QueueingCenter) :)
		((QNQC)tmpOOE).alt(tmpOOWL, altBranches);

		// of course we modify the lastElements
		lastElements = oLastElements;
		
		// if we follow the alt'ernative def, lets do we got more dangling elements
		// is there an element after the alt-block? which means follow it
		if (e.successor() != null)
			e.successor().output(this);
		
		log.info("done");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNFork(edu.soldedor
	 * .cs.iv.pepsi.u2q.qn.QNFork)
	 */
	@Override
	public void visitQNFork(QNFork f) {
		log.info("doing output for " + f.toString());
		OmnetPPQNElement forkElement = getOF(f);
		int ib;
		int ob;

		assert (forkElement != null):
			 "Could not look up the QNForkElement corresponding to the QNFork: " +
			 "this is not possible, I'm confused.";
	
		// for now .successor() of fork-block is the forking element.
		ob = -1;
		// Every current end element is wired into the fork on a fresh input gate and a fresh fork
		// workload.
		for (OmnetPPQNElement tmpOOE : lastElements){
			ib = forkElement.newInGate();
			ob =  tmpOOE.newOutGate(tmpOOE.currentWL(),
					((QNForkElement) forkElement).newWL(theGlobalWL));
			connect(tmpOOE, ob, forkElement, ib);
		}
            
		// we set the size to the successors because every successor is a fork path
		f.setForkCounter(f.successors().size());
		// set the global fork counter to our size
		forkCounter = f.getForkCounter();
		joinJobCounter = forkCounter;
		if(f.successors().size() != 0) {
              // Each fork path starts from the fork element alone, so lastElements is reset before
              // every path is followed.
              for(int i = 0; i < f.successors().size(); i++) {
                      lastElements.clear();
                      lastElements.add(forkElement);
                      f.successors().get(i).output(this);
              }
          }
		log.info("done");
		log.info("doing output for " + f.toString());
    
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNJoin(edu.soldedor
	 * .cs.iv.pepsi.u2q.qn.QNJoin)
	 */
	@Override
	public void visitQNJoin(QNJoin f) {
		log.info("doing output for " + f.toString());
		OmnetPPQNElement tmpOOE;
		int tmpOOG;
		int tmpBIB;
		int tmpOWL;
		
		OmnetPPQNElement joinElement = getOJ(f);
		// assert
		assert (joinElement != null):
			 "Could not look up the QNJoinElement corresponding to the QNJoin: " +
			 "this is not possible, I'm confused.";

		// assert
		assert (!(f.successors().size() > 1));
		
		// if there is an existing inputbuffer we reuse it
		tmpOWL = ((QNJoinElement) joinElement).currentWL();
		for (int i = 0; i < lastElements.size(); i++) {
			tmpOOE = lastElements.get(i);
			// Every predecessor reaching this join counts as one arriving job, across all visits
			// of this join.
			f.incrJoinCounter();
			tmpBIB = joinElement.newInGate();
			tmpOOG = -1;
			// the current workload of the predecessor
			int owl = tmpOOE.currentWL();
			// if the workload doesnt exist we create a new one
			if(tmpOWL == -1) {
            tmpOWL = ((QNJoinElement) joinElement).newWL(theGlobalWL);
			}
			tmpOOG = tmpOOE.newOutGate(owl, tmpOWL);
			connect(tmpOOE, tmpOOG, joinElement, tmpBIB);
			((QNJoinElement) joinElement).setJoinGates(owl,forkCounter);
		}
		// when all fork pathes ware joined we follow the successor
		if(f.getJoinCounter() == joinJobCounter) {
			lastElements.clear();
			lastElements.add(joinElement);
			if(f.successors().size() != 0) {
				f.successor().output(this);
			}
			log.info("done");
			log.info("doing output for " + f.toString());
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.soldedor.cs.iv.pepsi.u2q.qn.QueueingNetworkVisitor#visitQNQueueingCenter
	 * (edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter)
	 */
	@Override
	public void visitQNQueueingCenter(QNQueueingCenter qnqc) {

		log.info("doing output for " + qnqc.toString());

		OmnetPPQNElement tmpOOE;
		int tmpIB;
		int tmpOG;
		// One new workload on this centre is shared by all non-self predecessors within a single
		// visit. A predecessor that is the centre itself, a self-loop, always gets a workload of
		// its own.
		int dirtyQCWL = -1;
		
		OmnetPPQNElement qc = getOE(qnqc);
		// assert
		assert (qc != null):
			 "Could not look up the QNQC corresponding to the QC: " +
			 "this is not possible, I'm confused.";

		// A centre reached several times must keep the same policy and speed rate, because all
		// visits map to one QNQC.
		assert (((QNQC) qc).compareSchdPolicy(qnqc
				.policy().toString())):
			 "One QC has to have the same scheduling policy all the time!\n"
				+ "Two policies found for: " + qnqc.getFullName();

		assert (((QNQC) qc).compareSpeedRate(qnqc.speedRate())):
			 "One QC has to have the same speedrate all the time!\n" +
			 "Tow speedrates found for: " + qnqc.getFullName();

		for (int i = 0; i < lastElements.size(); i++){
			tmpOOE = lastElements.get(i);
			tmpIB = qc.newInGate();
			tmpOG = -1;
			
			// the current workload of the predecessor
			int owl = tmpOOE.currentWL();
			
			// A self-loop needs a workload separate from the one the job is currently in, so that
			// the centre can tell the repeated pass apart.
			if (tmpOOE == qc) {
				/* NOT SO FAST HERE */
				// we have a circle ... so ... this element's (owl) WORKLOAD is 
				// different!
				tmpOG = tmpOOE.newOutGate(owl, makeNewWL(qc, qnqc));
			} else {

                if(dirtyQCWL == -1) {
                                dirtyQCWL = makeNewWL(qc, qnqc);
                        }
                tmpOG = tmpOOE.newOutGate(owl, dirtyQCWL);

			}
			connect(tmpOOE, tmpOG, qc, tmpIB);
		}
		
		// update the entries
		lastElements.clear();
		lastElements.add(qc);

		/* is there an element after the queueing center? which means follow it */
		if (qnqc.successor() != null)
			qnqc.successor().output(this);

		log.info("done");
	}
}

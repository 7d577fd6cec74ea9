/*
 * Reads a tab-separated simulation result file line by line, builds a ResultOmnet of queuing
 * centers with their measured properties, and writes it through a plain or HTML traverser.
 * parseResult handles the command line: it checks the input file, opens the output file unless
 * that file exists and overwrite is off, parses, then renders. parse feeds each line to parseLine,
 * which keeps state across calls: a '##+ ' line announces a new center, the next '##  ' line
 * creates it, and later '##  ' lines add properties to that center.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.parser;

import argparser.ArgParser;
import argparser.BooleanHolder;
import argparser.StringHolder;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RLifeTimeG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RLifeTimeL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RLifeTimeS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RPacketsRecvG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RPacketsRecvL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RPacketsRecvS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RQueueLengthG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RQueueLengthL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RQueueLengthS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RQueuingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RResidenceTimeG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RResidenceTimeL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RResidenceTimeS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RServiceTimeG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RServiceTimeL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RServiceTimeS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RSyncTimeG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RSyncTimeS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RThroughputG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RThroughputL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RThroughputS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RUtilizationG;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RUtilizationL;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.RUtilizationS;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultHtmlTraverser;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultOmnet;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultPlainTraverser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * 
 * The main class for result parsing which parses the input file in
 * corresponding result model elements
 * 
 * 
 */
public class ResultParser {
	/** The modes used to choose output format.*/
	private enum Mode
	{
		/**
		 * Constant names are lowercase so that Mode.valueOf matches the lowercased -format value.
		 */
		plain, html;
	}
	
	/**
	 * Names must equal the property field after spaces, parentheses and '#' are removed, since
	 * valueOf looks them up by exact name.
	 */
	private enum ResultProperty
	{
		ThroughputL, ThroughputG, Throughput, UtilizationL, UtilizationG, Utilization, QueueLengthL, QueueLengthG, QueueLength, 
		ResidenceTimeL, ResidenceTimeG, ResidenceTime, ServiceTimeL, ServiceTimeG, ServiceTime, SynchronizationTimeG, SynchronizationTime,
		LifeTimeL, LifeTimeG, LifeTime, PacketsrecvL, PacketsrecvG, Packetsrecv
	}
	
	/**
	 * Parses the results in the input file of the keyword <i>-F</i> 
	 * and prints the result model to the specified output file (keyword <i>-out</i>) if specified.
	 * Otherwise the result model will be printed to the standard output.
	 * 
	 * If no arguments were found (null) the help message will be printed to the standard output and
	 * the parser will exit.
	 * 
	 * @param args The command line arguments
	 */
	public static void parseResult(String[] args)
	{
		// A null array is replaced by -help so the argument parser shows its help text instead of
		// receiving null.
		if(args == null)
		{
			args = new String[]{"-help"};
		}
		
		ArgParser parser = new ArgParser("");
		
		StringHolder out = new StringHolder();
		StringHolder in = new StringHolder();
		// Defaults to plain when -format is absent; the other holders stay null or false.
		StringHolder format = new StringHolder("plain");
		BooleanHolder overwrite = new BooleanHolder(false);
		
		// Stays on standard output unless an output file is opened below, and only a stream opened
		// for a file is closed at the end.
		PrintStream printStream = System.out;
		parser.addOption("-out %s #specifies the output file if not specified output will be printed on stdout", out);
		parser.addOption("-F %s #the result input file", in);
		parser.addOption("-format %s #the output format plain or html, default is plain", format);
		parser.addOption("-o %v #overwrite existing output files", overwrite);
		parser.matchAllArgs(args);
		
		if(in.value == null)
		{
			Utils.errorMsgln("no input file specified for result parsing use the -F option");
			return;
		}
		
		// Both existence checks run before the output file is opened, because opening a
		// FileOutputStream truncates an existing file.
		File inFile = new File(in.value);
		
		if(!inFile.exists())
		{
			Utils.errorMsgln("input file " + in.value + " does not exist (-F inputfile)");
			return;
		}
		
		// Without -o an existing output file is left untouched and nothing is parsed.
		if(out.value != null)
		{
			File outFile = new File(out.value);
			if(!overwrite.value && outFile.exists())
			{
				System.out.println("Skipping parsing, result file already exists! Enable -o option to force override.");
				return;	
			}
			try
			{
				FileOutputStream fostream = new FileOutputStream(outFile);
				printStream = new PrintStream(fostream);
			}
			catch (FileNotFoundException e)
			{
				Utils.errorMsgln("The output file " + out.value + "can't be created. Is it a directory or is the file locked?");
				return;
			}
		}
		
		// A fresh parser is made for each call, because parse does not reset its center-tracking
		// fields.
		ResultParser p = new ResultParser();
		ResultOmnet omnet = p.parse(in.value);
		try
		{
			// Lowercasing accepts any case, e.g. HTML selects html; an unknown name makes valueOf
			// throw IllegalArgumentException, which is caught below after the output file has been
			// opened and the input parsed.
			switch(Mode.valueOf(format.value.toLowerCase()))
			{
				case plain:
					omnet.traverseWith(new ResultPlainTraverser(printStream));
					break;
				case html:
					omnet.traverseWith(new ResultHtmlTraverser(printStream));
					break;
			}
		}
		catch(IllegalArgumentException e)
		{
			Utils.errorMsgln("Unknown -format argument " + format.value + ". Use plain or html.");
			return;
		}
		finally
		{
			// System.out is not closed here; only a stream opened for -out is.
			if(out.value != null)
				printStream.close();
		}
	}
	
	/**
	 * Center that property lines are added to; it is set by the first '##  ' line after a '##+ '
	 * header.
	 */
	private RQueuingCenter activeCenter = null;
	/**
	 * Last '##+ ' header line, kept until the following '##  ' line creates its center.
	 */
	private String currentMapStr = "";
	/**
	 * True between a '##+ ' header and the first '##  ' line after it.
	 */
	private boolean newCenter = false;

	/**
	 * Parses the input file and converts it in the result model
	 * 
	 * @return The resulting result model
	 */
	public ResultOmnet parse(String path) {
		// On an IOException the stack trace is printed and the model filled so far is returned,
		// which may be empty.
		ResultOmnet omnet = new ResultOmnet();
		try {
			FileInputStream fstream = new FileInputStream(path);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			// Lines are handled strictly in file order because parseLine depends on the header
			// lines that came before.
			while ((strLine = br.readLine()) != null) {
				parseLine(strLine, omnet);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return omnet;
	}

	/**
	 * Returns the tab-separated fields after the first tab, so the leading center name is dropped
	 * and args[0] is the property name. For 'a\tX\t1\t2' the result is [X, 1, 2]. Returns null if
	 * there is no tab, if the line starts with a tab, or if only tabs follow, since split then
	 * drops all trailing empty fields and yields an empty array.
	 */
	private String[] getArgs(String line) {
		int index = line.indexOf("\t");
		if (index > 0) {
			String rest = line.substring(index + 1);
			String[] input = rest.split("\t");
			if (input.length > 0) {
				return input;
			}
		}
		return null;
	}
	
	/**
	 * Deprecation is suppressed for the boxed Integer and Double constructors used below.
	 */
	@SuppressWarnings("deprecation")
	private void parseLine(String strLine, ResultOmnet omnet) {
		// Header lines create nothing yet; the full line is kept for its mapping text.
		if (strLine.startsWith("##+ ")) {
			newCenter = true;
			currentMapStr = strLine;
		} else if (strLine.startsWith("##  ")) {
			// Only the first data line after a header creates the center, so later data lines of
			// the same block reuse it.
			if (newCenter) {
				newCenter = false;
				int fromIndex = 4;
				// The name runs from after the four-character prefix to the next tab, e.g. '##
				// Q1\tThroughput...' gives Q1.
				activeCenter = new RQueuingCenter(strLine.substring(fromIndex,
						strLine.indexOf("\t", fromIndex)));
				omnet.add(activeCenter);
				// The mapping is stored only when the header ends with ';', without its '##+ '
				// prefix.
				if (currentMapStr.endsWith(";")) {
					activeCenter.setMappingLG(currentMapStr.substring(4));
				}
			}
			
			String[] args = getArgs(strLine);
			if (args != null) {
				// Removes spaces, parentheses and '#', so a field such as 'Throughput (G)' becomes
				// ThroughputG and '#Packets recv' becomes Packetsrecv.
				String prop = (args[0].replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "")).replaceAll("#", "");
				
				try{
					// An unknown name, or a numeric field that fails to parse
					// (NumberFormatException is an IllegalArgumentException), is reported by the
					// catch below and the line is skipped.
					switch(ResultProperty.valueOf(prop)){
						// The unsuffixed variants skip args[1] and read from args[2]; the G and L
						// variants first read args[1] as an integer.
						case Throughput:
							activeCenter.addThroughput(new RThroughputS(
									new Integer(args[2]), new Double(args[3])));
							break;
						case ThroughputG:
							activeCenter.addThroughput(new RThroughputG(
								new Integer(args[1]), new Integer(args[2]),
								new Double(args[3])));
							break;
						case ThroughputL:
							activeCenter.addThroughput(new RThroughputL(
								new Integer(args[1]), new Integer(args[2]),
									new Double(args[3])));
							break;
						// Utilization, residence, service, synchronization and life time carry
						// three doubles, where throughput carries an integer and one double.
						case Utilization:
							activeCenter.addUtilization(new RUtilizationS(
									new Double(args[2]),
									new Double(args[3]), new Double(args[4])));
							break;
						case UtilizationG:
							activeCenter.addUtilization(new RUtilizationG(
								new Integer(args[1]),
								new Double(args[2]),
								new Double(args[3]),
								new Double(args[4])));
							break;
						case UtilizationL:
							activeCenter.addUtilization(new RUtilizationL(
								new Integer(args[1]),
								new Double(args[2]),
								new Double(args[3]),
								new Double(args[4])));
							break;
						// Queue length carries a single double after the optional integer.
						case QueueLength:
							activeCenter.addQueueLength(new RQueueLengthS(
									new Double(args[2])));
							break;
						case QueueLengthG:
							activeCenter.addQueueLength(new RQueueLengthG(
								new Integer(args[1]), new Double(args[2])));
							break;
						case QueueLengthL:
							activeCenter.addQueueLength(new RQueueLengthL(
								new Integer(args[1]), new Double(args[2])));
							break;
						case ResidenceTime:
							activeCenter.addResidenceTime(new RResidenceTimeS(
									new Double(args[2]), new Double(args[3]),
									new Double(args[4])));
							break;
						case ResidenceTimeG:
							activeCenter.addResidenceTime(new RResidenceTimeG(
								new Integer(args[1]), new Double(args[2]),
								new Double(args[3]), new Double(args[4])));
							break;
						case ResidenceTimeL:
							activeCenter.addResidenceTime(new RResidenceTimeL(
								new Integer(args[1]), new Double(args[2]),
								new Double(args[3]), new Double(args[4])));
							break;
						case ServiceTime:
							activeCenter.addServiceTime(new RServiceTimeS(
									new Double(args[2]),
									new Double(args[3]), new Double(args[4])));
							break;
						case ServiceTimeG:
							activeCenter.addServiceTime(new RServiceTimeG(
								new Integer(args[1]),
								new Double(args[2]),
								new Double(args[3]),
								new Double(args[4])));
							break;
						case ServiceTimeL:
							activeCenter.addServiceTime(new RServiceTimeL(
								new Integer(args[1]),
								new Double(args[2]),
								new Double(args[3]),
								new Double(args[4])));
							break;
						case SynchronizationTime:
							activeCenter
							.addSynchronizationTime(new RSyncTimeS(
									new Double(args[2]),
									new Double(args[3]), new Double(args[4])));
							break;
						case SynchronizationTimeG:
							activeCenter.addSynchronizationTime(new RSyncTimeG(
								new Integer(args[1]),
								new Double(args[2]),
								new Double(args[3]),
								new Double(args[4])));
							break;
						case LifeTime:
							activeCenter.addLifeTime(new RLifeTimeS(new Double(
									args[2]), new Double(args[3]), new Double(args[4])));
							break;
						case LifeTimeL:
							activeCenter.addLifeTime(new RLifeTimeL(
								new Integer(args[1]), new Double(args[2]),
								new Double(args[3]), new Double(args[4])));
							break;
						case LifeTimeG:
							activeCenter.addLifeTime(new RLifeTimeG(
								new Integer(args[1]), new Double(args[2]),
								new Double(args[3]), new Double(args[4])));
							break;
						// Packets received are stored only as integers.
						case Packetsrecv:
							activeCenter.addPacketsRecv(new RPacketsRecvS(
									new Integer(args[2])));
							break;
						case PacketsrecvG:
							activeCenter.addPacketsRecv(new RPacketsRecvG(
								new Integer(args[1]), new Integer(args[2])));
							break;
						case PacketsrecvL:
							activeCenter.addPacketsRecv(new RPacketsRecvL(
								new Integer(args[1]), new Integer(args[2])));
							break;
					}
				}
				catch(IllegalArgumentException e){ 
					// The raw line and its split fields are printed to help locate the malformed
					// entry.
					Utils.errorMsgln("Results parser was unable to parse the line "+
									strLine+" an unknown format is used."+
									Arrays.toString(args));
				}
			}
		}
	}
}

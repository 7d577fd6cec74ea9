package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.OmnetPPConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import junit.framework.ComparisonFailure;

/**
 * This class creates the Tracefiles from the test cases and the scheduling policies
 * for the tracefiles.
 * 
 */
public class CreateTestData extends TraceFileAndSchedulingPolicy_Test{
	
	static String makeCmd = "nmake";
	static String makemakeCmd = "opp_nmakemake";
	
	static String path; /// The path to write the ned/ini files to
	static boolean completesource = false; // also write the helper files (compile scripts)
	
	static String[] basicTests = new String[]{
			"One2Self_Loop",
			"2WLOneQCs",
			"2WLAlt2One",
			"AltOneBranch2Loop",
			"2WL2Loop2Two",
			"2WL2LoopOverOne",
			"Alt2Self",
			"Alt2One",
			"Alt2Two",
			"AltOneBranch2One",
			"Loop2SelfNested",
			"Alt2Three",
			"Alt2More",
			"Alt2MoreAndOne",
			"AltBackOnce",
			"AltTwoBranches2Loop",
			"AltOneBranch",
			"Alt3Branches2Three",
			"NestedAlt2Two",
			"Loop2Self_DiffS",
			"Loop2Self",
			"Loop2Two",
			"LoopOverThree",
			"LoopThreeOverThree",
			"DoubleNestedLoopOverTwo",
			"LoopInnerLoop",
			"NestedLoopOverOne",
			"NestedLoopOverTwo",
			"NestedLoopOverThreeLastTwo",
			"NestedLoopOverThreeToAltToTwo",
			"NestedLoopOverOneTwoThree",
			"NestedLoopOverThreeTwoOne",
			"NestedMultiDiffLoopOverFour",
			"NestedDiffLoopsOverFour",
			"NestedLoopOverThreeFrontTwo",
			"NestedLoopOverFourMidTwo",
			"Fork2One",
			"Fork2Two",
			"Fork2More",
			"Fork2MoreAndOne",
			"Fork2AltandOne",
			"Fork2Loops",
			"Fork2AltandLoop",
			"NestedFork",
			};
	/**
	 * Prepares a {@link BasicOmnetPPConverter_Test} before executing it.
	 * Sets output streams to the respective files.
	 * @param test {@link BasicOmnetPPConverter_Test} to be prepared
	 * @param testName name of the test case
	 * @throws IOException
	 */
	private static void prepareTest(BasicOmnetPPConverter_Test test, String testName)throws IOException
	{
		Method test_execution = null;
		String fp = "";
		// Each test case gets its own subdirectory under path. mkdirs also creates any missing
		// parent directories.
		fp = path + File.separator+testName;
		File simDir = new File(fp);
		if(!simDir.exists()) simDir.mkdirs();
		
		File ini = new File(fp, testName+"_Opp.ini");
		ini.createNewFile();
		// The streams go straight into the test object's fields, so the test method invoked later
		// writes into these files.
		test.outStreamINI = new FileOutputStream(ini);
		
       	File ned = new File(fp, testName+"_Opp.ned");
       	ned.createNewFile();
		test.outStreamNED = new FileOutputStream(ned);
		if(completesource)
			new OmnetPPConverter().writeHelpFiles(fp, testName, true);

	}
	/**
	 * Runs a {@link BasicOmnetPPConverter_Test} by reflection. Every test case will 
	 * write NED and INI file to the directory given in args[0]
	 * @param testName Name of the test case.
	 * @todo remove reflection.
	 */
	private static void runTest(String testName)
	{
		System.out.println("Writing test "+testName+" ... ");
		try
		{
			BasicOmnetPPConverter_Test test = new BasicOmnetPPConverter_Test();
			prepareTest(test, testName);
			// The method is looked up as "test" + testName. Every entry in basicTests must
			// therefore have a matching public no-argument method in BasicOmnetPPConverter_Test.
			Method tMethod = test.getClass().getMethod("test"+testName);
			tMethod.invoke(test);
		} catch(IOException e){
			System.out.println("FAILED.");
			e.printStackTrace();
		} catch(ComparisonFailure e){

		} catch (NoSuchMethodException e){
				System.err.println("test "+testName+" could not be found.");
		} catch (IllegalAccessException e) {
			System.err.println("test "+testName+" could not be accessed.");
		} catch (InvocationTargetException e) {
		}
	}
	/**
	 * Prepares and runs {@link OmnetPPConverter} for a test case. 
	 * @param qn {@link QN} to convert
	 * @param fileName name of the test
	 * 
	 */
	@Override
	public Vector<String> startTestRun(QN qn, String fileName) throws Exception
	{
		OmnetPPConverter opp = new OmnetPPConverter();
		// The model is built in a temp_ directory. Only the binary and the ini are copied up one
		// level afterwards.
		File buildpath = new File(path+File.separator+"temp_"+fileName+File.separator);
		buildpath.mkdirs();

		opp.visitQN(qn);
		
		opp.writeHelpFiles(buildpath.getPath(), fileName, true);
		opp.writeModelFiles(buildpath.getPath(), fileName, true);
		
		// A relative buildpath is resolved against the working directory, because the compile
		// script is run by its absolute path.
		String absolutePath = buildpath.getAbsolutePath();
		String[] cmd = buildCommand(shell, absolutePath+File.separator+compile[0], "CmdEnv", "DEBUG_OUT");
	
		
		// Short pause before compiling, giving the files just written time to be on disk.
		Thread.sleep(500);

		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.directory(buildpath.getAbsoluteFile());
			runProcess(pb.start());
		} catch (IOException e) {
			System.out.println("error execute "+compile[0]+": "+e);
		}

		System.out.println("Compiling finished.");

		// The copies run with buildpath as their working directory, so ".." is the test output
		// path.
		String[] cpCmd = buildCommand(shell, copyCmd, fileName + binaryExtension, ".."+File.separator);
		ProcessBuilder pb = new ProcessBuilder(cpCmd);
		pb.directory(new File(buildpath+File.separator));
		runProcess(pb.start());
		
		cpCmd = buildCommand(shell, copyCmd, fileName + "_Opp.ini", ".."+File.separator+fileName+".ini");
		pb = new ProcessBuilder(cpCmd);
		pb.directory(new File(buildpath+File.separator));
		runProcess(pb.start());
		
		// Returns an empty list, so callers get no simulation events from this run; only the files
		// are produced.
		return new Vector<String>();
	}
	/**
	 * Writes the NED and INI files of the basic tests and runs the scheduling
	 * policy and trace tests. Output goes to the directory given in args[0].
	 * @param args: args[0]: path to write the test data to,
	 * 				args[1]: "true" to also write the compile scripts.
	 */
	public static void main(String args[])
	{
		if (args.length < 1)
		{
			System.out.println("Arg 1: path where to write the test output files.");
			System.out.println("Arg 2: 'true' for test data with compile scripts");
			System.exit(-1);
		}
		System.out.println("Writing to \""+args[0]+"\"");
		CreateTestData sim = new CreateTestData();

		// print and path must be set before any test runs, since prepareTest and startTestRun read
		// these statics.
		print = true;
		path = args[0];
		if (args.length > 1 && args[1].equals("true"))
		{
			completesource = true;
		}
		for (String testName: basicTests)
			runTest(testName);
		try{
			// setUp is called by hand because these tests run outside a JUnit runner.
			sim.setUp();
			sim.testFIFO();
			sim.testFIFOPriorityBased();
			sim.testLIFO();
			sim.testLIFOPriorityBased();
			sim.testPREEMPT_RESUME();
			sim.testPREEMPT_RESUMEPriorityBased();
			sim.testTraceLoad();
			sim.testTraceQC();
			sim.testTraceQCLIFO();
			sim.testTraceQCPREEMPT_RESUME();
			sim.testTraceQCPROC_SHARING();
			sim.testMixedQC();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}

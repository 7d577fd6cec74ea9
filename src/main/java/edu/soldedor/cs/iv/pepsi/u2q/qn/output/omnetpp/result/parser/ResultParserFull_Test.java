/*
 * Runs the whole program on a stored result file and compares its standard output with a stored
 * expected file, once per output format. setUp builds the shared arguments, each test method only
 * appends its -format pair and names the expected file, and tearDown does the actual run and
 * comparison, so the tests do nothing without tearDown.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.parser;

import java.io.PrintStream;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.PrintAndInputStream;
import edu.soldedor.cs.iv.pepsi.u2q.run.U2Q;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ResultParserFull_Test {
	private String compareFile;
	private ArrayList<String> argList;
	
	@Before
	public void setUp() throws Exception
	{
		PropertyConfigurator.configure("log4j.properties");
		
		// This is a filesystem path relative to the working directory, so it uses File.separator,
		// unlike the classpath path in tearDown.
		String packagePath = "tests."+getClass().getPackage().getName()+".";
		packagePath = packagePath.replace(".", File.separator);
		String inFile = packagePath + "output.txt";
		
		argList = new ArrayList<String>();
		argList.add("-R");
		
		argList.add("-F");
		argList.add(inFile);
	}
	
	@Test
	public void testPlainMode() throws IOException
	{
		
		compareFile = "compareFullPlainOutput.txt";
		argList.add("-format");
		argList.add("plain");
	}
	
	@Test
	public void testHtmlMode() throws IOException
	{
		compareFile = "compareFullHtmlOutput.html";
		argList.add("-format");
		argList.add("html");
	}

	@After
	public void tearDown() throws Exception
	{
		String path = getClass().getPackage().getName()+".";
		path = path.replace(".", "/");
		InputStream compareStream = this.getClass().getClassLoader().getResourceAsStream(path + compareFile);
		
		PrintAndInputStream stream = new PrintAndInputStream();
		PrintStream stdout = System.out;
		// U2Q.main writes to standard output, so that output is captured here and restored right
		// after the run.
		System.setOut(stream);
		
		String[] args = new String[argList.size()];
		argList.toArray(args);
		U2Q.main(args);
		System.setOut(stdout);
			
	    Assert.assertEquals("", Utils.compareStreams(compareStream, stream.getInputStream()));
	}
}

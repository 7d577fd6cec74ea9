/*
 * Checks the parser and both traversers without going through the command line: setUp parses a
 * stored result file, each test picks a traverser that writes to an in-memory stream plus the
 * expected output file, and tearDown renders the parsed model and compares. The comparison runs
 * only in tearDown, after the test method has set traverser and compareFile.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.parser;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.PrintAndInputStream;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultHtmlTraverser;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultPlainTraverser;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements.ResultTraverser;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ResultParser_Test {
	private ResultElement result = null;
	private ResultTraverser traverser = null;
	private String file;
	private String compareFile;
	private PrintAndInputStream out;
			
	@Before
	public void setUp() throws Exception
	{
		PropertyConfigurator.configure("log4j.properties");
		file = "tests."+getClass().getPackage().getName()+".";
		file = file.replace(".", File.separator) + "output.txt";
		// Parsing happens before each test chooses its traverser, so both formats render a model
		// parsed from the same file.
		result = new ResultParser().parse(file);
	}
	
	@Test
	public void testPlainOutput() throws Exception
	{
		out = new PrintAndInputStream();
		traverser = new ResultPlainTraverser(out);
		compareFile = "comparePlainOutput.txt";
	}
	
	@Test
	public void testHtmlOutput() throws Exception
	{
		out = new PrintAndInputStream();
		traverser = new ResultHtmlTraverser(out);
		compareFile = "compareHtmlOutput.html";
	}

	@After
	public void tearDown() throws Exception
	{
		String path = getClass().getPackage().getName()+".";
		path = path.replace(".", "/");
		// Classpath resources are named with '/' separators on every platform.
		InputStream compareStream = this.getClass().getClassLoader().getResourceAsStream(path + compareFile);
		
		result.traverseWith(traverser);
		
	    // An empty string from compareStreams is taken as a match.
	    Assert.assertEquals("", Utils.compareStreams(compareStream, out.getInputStream()));
	}
}

/*
 * Each test parses one activity diagram, or the whole model in testAll, from a test model file and
 * prints it with printFancy into a captured System.out. It also names the file of expected text in
 * cfname. tearDown then puts the real stdout back and compares the captured output with that
 * resource, and the test passes only when compareStreams returns an empty string.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input;

import java.io.PrintStream;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.PrintAndInputStream;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.ActivityDiagramParser;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests the AD parsing for some hand-selected scenarios.
 */
//TODO add components to this tests
public class SimpleADParser_Test {
	private ActivityDiagramParser adParser = null;
	private String file;
	/**
	 * Must be set by every test, because tearDown loads the expected output through it.
	 */
	private String cfname; // name of the file holding the expected output

	private PrintAndInputStream out;
	private PrintStream stdout = System.out;

	@Before
	public void setUp() throws Exception {
		PropertyConfigurator.configure("log4j.properties");
		//file system independent file specification.
		this.file = "tests."+this.getClass().getPackage().getName()+".testdata.ad.";
		this.file = this.file.replace(".", File.separator);

		this.file+="Modell.u2";

		this.adParser = new ActivityDiagramParser(this.file, "Testmodel");

		this.out = new PrintAndInputStream();
		// Redirected before any test prints, so all printFancy output reaches the comparison.
		System.setOut(this.out);
	}

	@Test
	public void testApplication() {
		this.adParser.parseAD("Application").printFancy("");
		this.cfname = "Application.txt";
	}

	@Test
	public void testdecodeIFrame() {
		this.adParser.parseAD("decodeIFrame").printFancy("");
		this.cfname = "decodeIFrame.txt";
	}

	@Test
	public void testADdecodePFrame() {
		this.adParser.parseAD("decodePFrame").printFancy("");
		this.cfname = "decodePFrame.txt";
	}

	@Test
	public void testADdecodeBFrame() {
		this.adParser.parseAD("decodeBFrame").printFancy("");
		this.cfname = "decodeBFrame.txt";
	}

	@Test
	public void testADos() {
		this.adParser.parseAD("OS").printFancy("");
		this.cfname = "OS.txt";
	}

	@Test
	public void testADdiagram1() {
		this.adParser.parseAD("Activity diagram1").printFancy("");
		this.cfname = "Activity diagram1.txt";
	}
	
	@Test
	public void testAll() {
		// Parses the whole model rather than one named diagram, and its printed form is compared
		// against a single combined file.
		new Parser(this.file, "Testmodel").parseU2().printFancy("");
		this.cfname = "compareAD.txt";
	}

	@After
	public void tearDown() throws Exception {
		String testfilename = this.getClass().getPackage().getName()+".testdata.ad.";
		// Class loader resource names always use "/", so the separator here does not depend on the
		// platform, unlike the model file path in setUp.
		testfilename = testfilename.replace(".", "/");
		// Restored before comparing, so any later output goes to the real console.
		System.setOut(this.stdout);
		String index = Utils.compareStreams(this.getClass()
				.getClassLoader().getResourceAsStream(testfilename+this.cfname),
				this.out.getInputStream());
		Assert.assertEquals("", index);
	}


}

/*
 * Checks stereotype parsing against an expected text file. setUp builds the Stereotypen.u2 path
 * and the parser, and the test method only names the expected file. The @After method parses the
 * model, prints it into a captured System.out and asserts that Utils.compareStreams finds no
 * difference.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.PrintAndInputStream;
import edu.soldedor.cs.iv.pepsi.uml2.Model;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class Stereotype_Test {
	/**
	 * Test-Klasse für Stereotypen - Tests
	 */

	private Parser parser = null;

	private String file, compareFile;

	@Before
	public void setUp() throws Exception {
		PropertyConfigurator.configure("log4j.properties");
		file = "tests." + this.getClass().getPackage().getName() + ".testdata.stereotypen.";
		file = file.replace(".", File.separator);
		file = file + "Stereotypen.u2";
		// The parser is created before each test, but parsing happens only in tearDown.
		parser = new Parser(file, "Stereo-Model");
	}

	@Test
	public void testKamera1() throws Exception {

		compareFile = "compareStereotypen.txt";
	}
	
	@After
	public void tearDown() throws Exception {
		
		Model res = parser.parseU2();
		
		String cFile = (this.getClass().getPackage().getName() + ".testdata.stereotypen.")
				.replace(".", "/");
		InputStream cIn = this.getClass().getClassLoader()
				.getResourceAsStream(cFile + compareFile);
		
		PrintAndInputStream stream = new PrintAndInputStream();
		
		// Redirecting System.out lets the stream collect what printFancy writes, which is then
		// read back for comparison.
		System.setOut(stream);
		res.printFancy("");
		
		String output = Utils.compareStreams(cIn, stream.getInputStream());
		
		Assert.assertEquals("", output);

	}
}

/*
 * Checks sequence-diagram parsing against an expected text file. The test method only sets the
 * input path, the model name and the expected-output name. The @After method then parses the
 * model, captures printFancy output through a redirected System.out, and asserts that
 * Utils.compareStreams reports no difference, so it depends on those fields being set first.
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

public class SimpleSDParser_Test {
	/**
	 * Test-Klasse für Sequenz-Diagramm - Tests
	 */

	private Parser parser = null;

	private String file, modelName, compareFile;

	@Before
	public void setUp() throws Exception {
		PropertyConfigurator.configure("log4j.properties");

	}

	@Test
	public void testSDs() {

		file = "tests." + this.getClass().getPackage().getName() + ".testdata.sd.";
		// Turns dots into path separators, giving on Unix
		// tests/edu/soldedor/cs/iv/pepsi/uml2/input/testdata/sd/, resolved against the working
		// directory.
		file = file.replace(".", File.separator);
		file = file + "SequenceDiagrams.u2";
		modelName = "SequenceDiagramsTests";
		compareFile = "compareSD.txt";

	}
	
	@After
	public void tearDown() throws Exception {

		parser = new Parser(file, modelName);
		
		Model res = parser.parseU2();
		
		// The expected file is loaded from the classpath, so this path uses '/' rather than
		// File.separator.
		String cFile = (this.getClass().getPackage().getName() + ".testdata.sd.")
				.replace(".", "/");
		InputStream cIn = this.getClass().getClassLoader()
				.getResourceAsStream(cFile + compareFile);
		
		PrintAndInputStream stream = new PrintAndInputStream();
		
		System.setOut(stream);
		res.printFancy("");
		
		String output = Utils.compareStreams(cIn, stream.getInputStream());
		
		Assert.assertEquals("", output);

	}
}

/*
 * Checks that a model read from a .u2 file prints exactly as a stored text file. setUp builds the
 * model path and the parser. The test method only names the expected-output resource. tearDown
 * then parses, captures what printFancy writes to System.out and compares it with that resource,
 * so each test method must set compareFile before tearDown runs.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input;

import java.io.PrintStream;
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

public class SimpleCDParser_Test {

	private Parser parser = null;
	private String file;
	private String compareFile;

	@Before
	public void setUp() throws Exception {

		PropertyConfigurator.configure("log4j.properties");
		this.file = "tests." + this.getClass().getPackage().getName() +".testdata.cd.";

		// Dots become path separators before the file name is appended, so the .u2 extension keeps
		// its dot; on Unix this gives
		// tests/edu/soldedor/cs/iv/pepsi/uml2/input/testdata/cd/ClassDiagramModel.u2.
		this.file = this.file.replace(".", File.separator) + "ClassDiagramModel.u2";

		parser = new Parser(this.file, "ClassDiagram-Model");

	}

	@Test
	public void testKamera1() throws Exception {
		// the actual parsing and comparison happens in tearDown
		this.compareFile = "classDiagramModel.txt";

	}

	@After
	public void tearDown() throws Exception {

		Model model = parser.parseU2();

		String fileStr = (this.getClass().getPackage().getName() + ".testdata.cd.").replace(".", "/");
		InputStream is = this.getClass().getClassLoader().getResourceAsStream(fileStr + this.compareFile);
		PrintAndInputStream pais = new PrintAndInputStream();
		PrintStream stdout = System.out;
		System.setOut(pais);
		model.printFancy("");
		// System.out is put back before comparing, so later output goes to the console again.
		System.setOut(stdout);
		// The test passes only when compareStreams returns an empty string.
		Assert.assertEquals("",Utils.compareStreams(is,pais.getInputStream()));

	}
}

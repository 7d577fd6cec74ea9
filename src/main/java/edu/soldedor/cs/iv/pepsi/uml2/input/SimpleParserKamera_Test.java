/*
 * Parses Kamera.u2 under the model name Kamera-Model and checks that printFancy writes exactly the
 * text of compareKamera.txt. setUp only prepares the parser. The test method names the
 * expected-output resource, and tearDown parses, sends System.out into a PrintAndInputStream,
 * prints the model and compares the captured output.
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

public class SimpleParserKamera_Test {

	private Parser parser = null;
	private String file;
	private String compareFile;

	@Before
	public void setUp() throws Exception {

		
		PropertyConfigurator.configure("log4j.properties");
		this.file = "tests." + this.getClass().getPackage().getName() +".testdata.kamera.";

		// Dots are replaced by separators before the file name is added, so the extension's dot
		// stays intact.
		this.file = this.file.replace(".", File.separator) + "Kamera.u2";

		parser = new Parser(this.file, "Kamera-Model");

	}

	@Test
	public void testKamera1() throws Exception {
		// the actual parsing and comparison happens in tearDown
		this.compareFile = "compareKamera.txt";

	}

	@After
	public void tearDown() throws Exception {

		Model model = parser.parseU2();

		String fileStr = (this.getClass().getPackage().getName() + ".testdata.kamera.").replace(".", "/");
		// Classpath resources are looked up with '/' on every platform, unlike the file path built
		// in setUp.
		InputStream is = this.getClass().getClassLoader().getResourceAsStream(fileStr + this.compareFile);
		PrintAndInputStream pais = new PrintAndInputStream();
		System.setOut(pais);
		model.printFancy("");
		// The test passes only when compareStreams returns an empty string.
		Assert.assertEquals("",Utils.compareStreams(is,pais.getInputStream()));

	}
}

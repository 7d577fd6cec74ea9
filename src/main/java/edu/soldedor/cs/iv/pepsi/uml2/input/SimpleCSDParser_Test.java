/*
 * Parses the models in CSDs.u2 under the name Testmodel and checks their printed form against
 * compareCSD.txt. setUp already redirects System.out into a PrintAndInputStream. The test method
 * parses and prints. tearDown restores the console and compares the captured text with the
 * expected resource named by the test.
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

public class SimpleCSDParser_Test {

    private Parser parser = null;
    private String file;
    private String cfname;
	private PrintAndInputStream pais;

    @Before
    public void setUp() throws Exception {

    	PropertyConfigurator.configure("log4j.properties");
    	this.file = "tests." + this.getClass().getPackage().getName() +".testdata.csd.";

    	this.file = this.file.replace(".", File.separator) + "CSDs.u2";

        parser = new Parser(this.file,"Testmodel");
        
    	this.pais = new PrintAndInputStream();
    	System.setOut(pais);
    }

    /**
     * This is set when the test instance is built, which is before setUp redirects System.out, so
     * it holds the original console stream that tearDown puts back.
     */
    private PrintStream stdout = System.out;

    @Test
    public void testAll() {
    	Model model = parser.parseU2();
    	model.printFancy("");
    	this.cfname = "compareCSD.txt";
    }

    
    @After
    public void tearDown() throws Exception {
		System.setOut(stdout);
		// Classpath resources are looked up with '/' on every platform, unlike the File.separator
		// path built in setUp.
		String fileStr = (this.getClass().getPackage().getName() + ".testdata.csd.").replace(".", "/");
		InputStream isCompare = this.getClass().getClassLoader().getResourceAsStream(fileStr + this.cfname);
		// The test passes only when compareStreams reports no difference as an empty string.
		Assert.assertEquals("", Utils.compareStreams(isCompare,pais.getInputStream()));
    }
}

/*
 * Runs the generator over each named basic model and checks the printed QN against a stored
 * reference. For every name the test builds a file-system path to the model and uses the name for
 * all packages and diagrams. It then loads the model and captures what printFancy writes by
 * swapping System.out for a PrintAndInputStream. Reference and capture go to Utils.compareStreams,
 * which must return an empty string.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import java.io.PrintStream;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** Loads each basic test model and compares its generated QN with a reference file.
 * The names of the models are the testnames */
public class AD_SD_Traverser_Compare_Test {

    private String file;
    private String model;
    private String compareFile;
    private String rootPckg;
    private String rootcsd;
    private String toppckg;
    private String topcsd;
    private String ucdpckg;
    private String[] ucds;
    
    /**
     * Each name must match a model file testdata/<name>.u2 and a classpath resource
     * testdata/<name>_QN.txt.
     */
    static String[]  basicTests = {
        "One2Self_Loop",
	    "Alt2Self",
	    "Alt2One",
        "Alt2Two",
        "Alt2Three",
        "Alt2More",
        "Alt2MoreAndOne",
	    "AltBackOnce",
        "AltOneBranch",
	    "Loop2Self",
	    "Loop2Two",
	    "LoopOverThree",
	    "LoopThreeOverThree",
	    "LoopInnerLoop",
    };


    @Before
    public void setUp() throws Exception {
        PropertyConfigurator.configure("log4j.properties");
    }

    @Test
    public void run_all_tests() throws UmlModelException {
        // assertEquals throws on the first mismatch, so later models are not checked in that run.
        for (String testName :  basicTests ) {
            compare(testName);
        }
    }

    public void compare( String testName) throws UmlModelException {
    	file = "tests." + getClass().getPackage().getName() + ".testdata.";
    	// The separator replace runs before the name is appended, so dots in the name stay; with
    	// '/' the Alt2One path becomes tests/edu/soldedor/cs/iv/pepsi/u2q/testdata/Alt2One.u2.
    	file = file.replace(".", File.separator);
    	file += testName + ".u2";
    	
    	model = "";
    	
    	rootPckg = testName;
    	rootcsd = "CSD_"+testName;
    	topcsd = "CSD_"+testName;
    	toppckg = testName;
    	ucdpckg = testName;
    	ucds  =  new String[]{"UC_"+testName};
    	compareFile = testName+"_QN.txt";

        UmlModel m = UmlModel.loadFromTauFile(file, model, rootPckg, rootcsd, toppckg, topcsd, ucdpckg, ucds, Parser.Profile.spt);
        
        PrintAndInputStream pis = new PrintAndInputStream();
        PrintStream stdout = System.out;
        System.setOut(pis);
        m.generateQN().printFancy("");
        System.setOut(stdout);
        
        String compareFilePath = ((getClass().getPackage().getName()) +  ".testdata.").replace(".", "/");
        Assert.assertEquals("",Utils.compareStreams(getClass().getClassLoader().getResourceAsStream(compareFilePath +  compareFile), pis.getInputStream()));
    }
}

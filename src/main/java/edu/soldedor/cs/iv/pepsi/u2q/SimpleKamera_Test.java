/*
 * Loads the Kamera model file and compares its printed form, not a QN, with a reference resource.
 * Each test method only picks the reference name. The loading and comparison live in the @After
 * method, which JUnit runs after every test, so a failed assertion there fails that test.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SimpleKamera_Test {

    
    private String file;
    private String compareFile;
    private String rootPckg;
    private String rootcsd;
    private String toppckg;
    private String topcsd;
    private String ucdpckg;
    private String ucds[];
    
    
    @Before
    public void setUp() {
        PropertyConfigurator.configure("log4j.properties");
        // This is a file-system path relative to the working directory, built by turning dots into
        // the platform separator before the file name is appended.
        file = "tests.edu.bonn.cs.iv.pepsi.uml2.input.testdata.kamera.";
        file = file.replace(".", File.separator);
        file += "Kamera.u2";
        
        // Package names here contain dots and spaces and are passed as written.
        rootPckg = "Deploy.Arch Alt 1";
        rootcsd = "Arch Alt 1 CSD";
        topcsd = "Arch Alt 1 CSD";
        toppckg = "Deploy.Arch Alt 1";
        ucdpckg = "VideoCam";
        ucds = new String[] {"UC_VideoCam"};
    }

    
    @Test
    public void testKamera1() {
        compareFile = "compareFileSimpleKamera.txt";
    }
    
    @After
    public void tearDown() throws UmlModelException {
        UmlModel m = UmlModel.loadFromTauFile(file, "Kamera", rootPckg, rootcsd, toppckg, topcsd, ucdpckg, ucds, Parser.Profile.spt);
        
        String compareFilePath = ((getClass().getPackage().getName()) +  ".").replace(".", "/");
        InputStream compareFileIn = getClass().getClassLoader().getResourceAsStream(compareFilePath +  compareFile);
        
        PrintAndInputStream pis = new PrintAndInputStream();
        System.setOut(pis);
        m.printFancy("");
        
        Assert.assertEquals("", Utils.compareStreams(compareFileIn, pis.getInputStream()));
    }
}

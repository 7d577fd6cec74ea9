/*
 * Generates the QN of the AD model supplied by AbstractBasicAD_Test and diffs its printed form
 * with a reference file in this package's classpath directory; a second test only prints the model
 * and the QN.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.AbstractBasicAD_Test;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;

import java.io.File;
import java.io.InputStream;

import org.junit.Assert;
import org.junit.Test;

/** Generates the QN of the basic AD model and compares it with a reference file */
public class GenerateQNfromADs_Test extends AbstractBasicAD_Test {

    protected void runTestAndCompareWithFile(String filename) {
        QNElement e = m.generateQN(true);
        
        String compareFilePath = ((getClass().getPackage().getName()) +  ".").replace(".", "/");
        InputStream compareFileIn = getClass().getClassLoader().getResourceAsStream(compareFilePath +  filename);
        
        // The reference stream is opened before System.out is redirected, and the capture holds
        // only what printFancy writes after this point.
        PrintAndInputStream pis = new PrintAndInputStream();      
        System.setOut(pis);
        e.printFancy("");
        
        Assert.assertEquals("", Utils.compareStreams(compareFileIn, pis.getInputStream()));       
    }
    
    @Test
    public void testGenerateQNfromAD() {
        runTestAndCompareWithFile("refFile_GenerateQN_Test_testGenerateQNfromAD.txt");
    }

    @Test
    public void testGenerateQNAndPrintfromAD() {
        System.out.println("Printing Model: ");
        m.printFancy("");
        QNElement e = m.generateQN(true);
        System.out.println("Printing generated QN: ");
        e.printFancy("");
    }
}

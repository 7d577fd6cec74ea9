/*
 * Generates the QN of the model supplied by AbstractBasic_Test and compares its printed form with
 * reference files; one further test only prints. The helper redirects System.out to a
 * PrintAndInputStream, prints the QN and diffs the captured bytes against a classpath resource in
 * this package's directory.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import java.io.File;
import java.io.InputStream;

import org.junit.Assert;
import org.junit.Test;

/** Generates the QN of the basic model and compares it with reference files */
public class GenerateQN_Test extends AbstractBasic_Test {

    protected void runTestAndCompareWithFile(String filename) {
        QNElement e = m.generateQN(true);
        
        
        // The package name becomes a slash path with a trailing slash, e.g.
        // edu/soldedor/cs/iv/pepsi/u2q/ followed by the file name.
        String compareFilePath = ((getClass().getPackage().getName()) +  ".").replace(".", "/");
        InputStream compareFileIn = getClass().getClassLoader().getResourceAsStream(compareFilePath +  filename);
        
        PrintAndInputStream pis = new PrintAndInputStream();      
        System.setOut(pis);
        e.printFancy("");
        
        Assert.assertEquals("", Utils.compareStreams(compareFileIn, pis.getInputStream()));       
    }
    
    @Test
    public void testGenerateQN() {
        runTestAndCompareWithFile("refFile_GenerateQN_Test_testGenerateQN.txt");
    }
    
    @Test
    public void testGenerateQN_Indirect() throws ModelException {
        //add another sync message from the mic to the hd
        sd_video.add(new MSDASyncMessage("SaveMic()", sd_video.getFullName(), aMicHW, aHdHW, 
                new PAstep(PAtype.PAdemand, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.0001})))));
        
        // The extra SaveMic() message from aMicHW to aHdHW is added before generation, so this
        // reference must include its effect.
        runTestAndCompareWithFile("refFile_GenerateQN_Test_testGenerateQN_Indirect.txt");
    }

    @Test
    public void testGenerateQNAndPrint() {
        // No comparison here; the model and its QN are printed for inspection.
        System.out.println("Printing Model: ");
        m.printFancy("");
        QNElement e = m.generateQN(true);
        System.out.println("Printing generated QN: ");
        e.printFancy("");
    }
}

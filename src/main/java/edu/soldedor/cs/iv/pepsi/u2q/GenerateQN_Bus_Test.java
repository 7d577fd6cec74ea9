/*
 * Builds a two-component model by hand instead of loading a file, then generates and prints its QN
 * without comparing it to a reference. setUp creates one use case diagram and one composite
 * structure diagram used as both root and top CSD. It also creates three classes with host
 * annotations and a sequence diagram registered as a use case. Components A and B appear in the
 * sequence and the topology, while the bus appears only in the topology, linked between them.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCase;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Builds a small model with two components connected by a bus
 * and prints the generated QN */
public class GenerateQN_Bus_Test {

    UmlModel m;
    MUseCaseDiagram ucd;
    MSequenceDiagram sd;
    MClass compA;
    MClass compB;
    
    MClass bus;
    
    MObject aCompA;
    MObject aCompB;
    MObject aBus;
    
    MCompositeStructureDiagram csd;
    
    
    @Before
    public void setUp() throws Exception {
        PropertyConfigurator.configure("log4j.properties");
        m = new UmlModel("Bus-Test", "", Parser.Profile.spt);
        ucd = new MUseCaseDiagram("UseCaseDiagram1", m.getFullName());
        m.add(ucd);
        csd = new MCompositeStructureDiagram("Topologie", m.getFullName());
        m.setRootCSD(csd);
        m.setTopCSD(csd);
               
        compA = new MClass("compA", "", new PAhost(100.0));
        
        compB = new MClass("CompB", "", new PAhost());
        
        // Only the bus class carries a demand step of its own, an exponential distribution with
        // parameter 0.001.
        bus = new MClass("Bus", "", new PAhost(2.0),new PAstep(PAtype.PAdemand, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.001}))));
        
        sd = new MSequenceDiagram("Rec Video", m.getFullName());
        // The use case wraps the sequence diagram under the same name and path.
        ucd.add(new MUseCase(sd.getName(), sd.getPath(), sd)); //add to ucd
        
        aCompA = new MObject("aCompA", compA);
        sd.add(aCompA);
        csd.add(aCompA);
 
        aCompB = new MObject("aCompA", compB);
        sd.add(aCompB);
        csd.add(aCompB);

        aBus = new MObject("aBus", bus);
        csd.add(aBus);
        
        // The links run A to bus and bus to B, so the topology has no direct link between the two
        // components.
        csd.add(new MCSLink("link_0",csd.getFullName(),aCompA,aBus));
        csd.add(new MCSLink("link_1",csd.getFullName(),aBus, aCompB));
        
        // A2B is the only message with an open workload (WL_1, exponential 0.040); both messages
        // carry a 0.016 exponential demand.
        sd.add(new MSDASyncMessage("A2B", sd.getFullName(), aCompA, aCompB, new PAstep(PAtype.PAdemand, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})), 
                new PAopenLoad("WL_1",sd.getFullName(),PDFString.PDFType.EXPONENTIAL,0.040))));
        sd.add(new MSDASyncMessage("B2A()", sd.getFullName(), aCompB, aCompA, new PAstep(PAtype.PAdemand, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))));  
    }

    /**
     * Prints a blank line after each test, separating its console output.
     */
    @After
    public void tearDown() throws Exception {
        System.out.println();
    }

    @Test
    public void testGenerateQN() {
        // No assertion: the test fails only if generation or printing throws.
        QNElement e = m.generateQN(true);
        System.out.println();
        System.out.println("Printing generated QN: ");
        e.printFancy("");
    }



}

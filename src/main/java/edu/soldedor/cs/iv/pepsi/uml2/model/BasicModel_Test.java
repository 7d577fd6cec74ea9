/*
 * JUnit tests for the UML model, run against fixture objects such as m, sd_video, csd, loop_0 and
 * controllerHW that come from the superclass. One group checks that each diagram or block rejects
 * element kinds that do not belong in it, by expecting ModelException or UmlModelException.
 * Another checks that MClass equality and hashing follow name and path, and that MClassResolver
 * maps objects through the composite structure diagram. The last test builds a five-branch
 * alternative block and prints the model.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.u2q.UmlModelException;
import edu.soldedor.cs.iv.pepsi.uml2.MClassResolver;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockAlt;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import org.junit.Assert;
import org.junit.Test;

public class BasicModel_Test extends AbstractBasic_Test {

	/**
	 * Passes as long as printing the whole fixture model throws nothing.
	 */
	@Test
	public void testClasses() { m.printFancy(""); }
	
	@Test(expected = ModelException.class)
	public void testForbiddenClassAdding_SD() throws ModelException {
		// A composite-structure link may not go into a sequence diagram, so add must throw.
		MCSLink l = new MCSLink("not_allowed_0","",aUser,aKamera);
		sd_video.add(l);
	}
	
	@Test(expected = ModelException.class)
	public void testForbiddenClassAdding_SDBlock() throws ModelException {
		MCSLink l = new MCSLink("not_allowed_1","",aUser,aKamera);
		// The same link kind must also be rejected by a loop block inside the sequence diagram.
		loop_0.add(l);
	}
	
	@Test(expected = ModelException.class)
	public void testForbiddenClassAdding_CSD() throws ModelException {
		// The reverse case: an asynchronous sequence message may not go into a composite structure
		// diagram.
		MSDASyncMessage l = new MSDASyncMessage("not_allowed_2","",aUser,aKamera);
		csd.add(l);
	}

	@Test(expected = UmlModelException.class)
	public void testForbiddenClassAdding_CSD_1() throws UmlModelException {
		// Adding the composite structure diagram to the model directly must throw
		// UmlModelException.
		m.add(csd);
	}
	
	@Test(expected = UmlModelException.class)
	public void testForbiddenClassAdding_CSD_2() throws UmlModelException {
		// Setting csdController as the root composite structure diagram must also throw.
		m.setRootCSD(csdController);
	}
	
	// ======== MClass ======
	@Test
	public void testKlasse_HashCode(){
		// k1 matches controllerHW in both name and path, k1a differs only in name, and k1b differs
		// only in path.
		MClass k1 = new MClass(controllerHW.getName(),controllerHW.getPath());
		MClass k1a = new MClass("testKlasse",controllerHW.getPath());
		MClass k1b = new MClass(controllerHW.getName(),"testKlasse");

		// Equal name and path give equal hashes; the two assertFalse checks also assume that the
		// differing full names do not collide.
		Assert.assertTrue  (controllerHW.hashCode() == k1 .hashCode());
		Assert.assertFalse (controllerHW.hashCode() == k1a.hashCode());
		Assert.assertFalse (controllerHW.hashCode() == k1b.hashCode());
	}
	
	@Test
	public void testKlasse_Equals(){
		MClass k1 = new MClass(controllerHW.getName(),controllerHW.getPath());
		MClass k1a = new MClass("testKlasse",controllerHW.getPath());

		// Equality is checked in both directions, because equal full names must compare equal from
		// either side.
		Assert.assertTrue  (controllerHW.equals(k1) );
		Assert.assertTrue  (k1.equals(controllerHW) );
		
		Assert.assertFalse (controllerHW.equals(k1a));
		Assert.assertFalse (k1a.equals(controllerHW));
	}
	
	// ======= MClassResolver ======
	@Test
	public void testResolver(){
		MClass k1a = new MClass("testKlasse",controllerHW.getPath());
		MClass k1b = new MClass(controllerHW.getName(),"testKlasse");
		
		// These objects' classes differ from controllerHW's in name or in path, so the lookups
		// below must not resolve them to aControllerHW.
		MObject slf = new MObject("testKlasse"   ,k1a);
		MObject slfb= new MObject(controllerHW.getName(),k1b);

		MClassResolver res = new MClassResolver();
		// The resolver must be initialised with the composite structure diagram before lookup or
		// findRoute.
		res.init(csd);
		
		// Looking up the controller object itself must return that same object.
		Assert.assertEquals(aControllerHW,res.lookup(Parser.Profile.spt,aControllerHW));
		
		Assert.assertTrue( aControllerHW.equals(res.lookup(Parser.Profile.spt,aControllerHW)  ));
		Assert.assertFalse(aControllerHW.equals(res.lookup(Parser.Profile.spt,slf)));
		Assert.assertFalse(aControllerHW.equals(res.lookup(Parser.Profile.spt,slfb)));
		
		// The video codec software object is expected to resolve to aControllerHW.
		Assert.assertTrue(aControllerHW.equals(res.lookup(Parser.Profile.spt,aVideocodecSW)));
	}

	/**
	 * Prints the route that findRoute gives for four object pairs, the first with the same start
	 * and end; it makes no assertions.
	 */
	public void testResolver_FindRoute(){
		MClassResolver res = new MClassResolver();
		res.init(csd);
		System.out.print("Path: ");
		// The objects are rebuilt from name and class with an empty path, so finding them depends
		// on how the resolver matches them.
		for(MObject o : res.findRoute(new MObject("aHdHW",new MClass("HdHW","")),new MObject("aHdHW",new MClass("HdHW","")), Parser.Profile.spt)){
			System.out.print(o);
		}
		System.out.println();
		System.out.print("Path: ");
		for(MObject o : res.findRoute(new MObject("aHdHW",new MClass("HdHW","")),new MObject("aMicHW",new MClass("MicHW","")), Parser.Profile.spt)){
			System.out.print(o);
		}
		System.out.println();
		System.out.print("Path: ");
		for(MObject o : res.findRoute(new MObject("aCamHW",new MClass("CamHW","")),new MObject("aVideoCodecSW",new MClass("VideoCodecSW","")), Parser.Profile.spt)){
			System.out.print(o);
		}
		System.out.println();
		System.out.print("Path: ");
		for(MObject o : res.findRoute(new MObject("aSysCtrlSW",new MClass("SysCtrlSW","")),new MObject("aVideoCodecSW",new MClass("VideoCodecSW","")), Parser.Profile.spt)){
			System.out.print(o);
		}
		System.out.println();
	}

	@Test
	public void testAltWith5Branches() throws ModelException {
		// Replaces the fixture's alt_0 with five branches whose probabilities 0.1+0.1+0.1+0.1+0.6
		// add up to 1, one per branch.
		alt_0 = new MSDBlockAlt("alt_0", sd_video.getFullName(),5,new PAstep(PAtype.PAprob,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.MEAN,0.1,0.1,0.1,0.1,0.6)));
		sd_video.add(alt_0);

		// Each branch index from 0 to 4 gets one asynchronous message with an exponential demand
		// of 0.016.
		alt_0.add(new MSDASyncMessage("SaveData0()", sd_video.getFullName(),aSysctrlSW,aHdHW,new PAstep(PAtype.PAdemand,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.DIST,new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))),0);
		alt_0.add(new MSDASyncMessage("SaveData1()", sd_video.getFullName(),aSysctrlSW,aHdHW,new PAstep(PAtype.PAdemand,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.DIST,new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))),1);
		alt_0.add(new MSDASyncMessage("SaveData2()", sd_video.getFullName(),aSysctrlSW,aHdHW,new PAstep(PAtype.PAdemand,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.DIST,new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))),2);
		alt_0.add(new MSDASyncMessage("SaveData3()", sd_video.getFullName(),aSysctrlSW,aHdHW,new PAstep(PAtype.PAdemand,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.DIST,new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))),3);
		alt_0.add(new MSDASyncMessage("SaveData4()", sd_video.getFullName(),aSysctrlSW,aHdHW,new PAstep(PAtype.PAdemand,new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,PAPerfValue.TYPE_MDF.DIST,new PDFString(PDFString.PDFType.EXPONENTIAL, new double[]{0.016})))),4);
		
		m.printFancy("");
	}
}

/*
 * Two tests on the fixture inherited from the base test class: one prints the model through
 * printFancy with an empty prefix, the other passes only if adding an asynchronous message to
 * alt_0 at index 2 throws ModelException.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import org.junit.Test;

public class AltMoreThan2Branches_Test extends AbstractBasic_Test {

	@Test
	public void testPrintFancy(){
		m.printFancy("");
	}


	@Test(expected = ModelException.class)
	public void testTooMuchBranches() throws ModelException{
		// The test passes only when this add call throws ModelException. The message itself
		// carries an exponential demand with the single parameter 0.016.
		alt_0.add(new MSDASyncMessage("SaveData()", sd_video.getFullName(),
				aSysctrlSW, aHdHW, new PAstep(PAtype.PAdemand, new PAPerfValue(
						PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL, new double[] { 0.016
										})))), 2);
	}	
}

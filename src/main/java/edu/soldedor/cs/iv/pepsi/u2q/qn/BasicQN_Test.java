/*
 * Checks the fixture network: one test prints it, the other expects an AssertionError when a
 * center with probability -1.0 is added to the alternative.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import org.junit.Assert;
import org.junit.Test;

public class BasicQN_Test extends AbstractBasicQN_Test {

	/**
	 * Testing if all classes are linked together during setUp
	 */
	@Test
	public void testClasses(){
		qn.printFancy("");
	}
	
	@Test
	public void testQueueingNetworkAlt(){
		boolean refused = false;
		// Only an AssertionError sets the flag; any other exception escapes and fails the test.
		try{
			// add server with illegal probability
			alt.add(new QNQueueingCenter("camHW alt_1", qn_v.getFullName(), -1.0, new PAPerfValue(
							PAPerfValue.SRC_MDF.ASSM,
							PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFString.PDFType.EXPONENTIAL,
									new double[] { 0.016 }))));
			
		}catch (AssertionError e) {
			refused = true;
		} 
		Assert.assertTrue(refused);
	}
	
}

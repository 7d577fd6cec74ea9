/*
 * Prints the network returned by generateQN; with no assertion, the test fails only if a call
 * throws.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.u2q.qn.output.AltMoreThan2Branches_Test;

import org.junit.Test;

public class AltMoreThan2Branches2QN_Test extends
		AltMoreThan2Branches_Test {
	
	QNElement qn = null;
	
	@Test
	public void testQNPrintFancy(){
		qn = m.generateQN();		
		qn.printFancy("");			
	}
	
	
}

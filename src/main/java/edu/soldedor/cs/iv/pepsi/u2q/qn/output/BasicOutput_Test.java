/*
 * Runs each output converter over the qn fixture from the base class and prints the results to
 * stdout. The tests assert nothing, so they fail only when an exception escapes. The PDQ and
 * OMNeT++ tests must traverse the network with output before calling their write methods.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.u2q.qn.AbstractBasicQN_Test;

import java.io.IOException;

import org.junit.Test;

// test some basic output for QN 
//based on AbstractBasicQN_Test
public class BasicOutput_Test extends AbstractBasicQN_Test {

	@Test
	public void testPrintConverter(){
		PrintConverter pc = new PrintConverter();
		System.out.print("PrintConverter: ");
		// PrintConverter prints while it visits, so this traversal alone produces the text, with
		// no separate write step.
		qn.output(pc);
		System.out.println();
	}
	@Test
	public void testPrintConverterVertical(){
		PrintVerticalConverter pvc = new PrintVerticalConverter();
		System.out.println("PrintConverterVertical: ");
		qn.output(pvc);
		System.out.println();
	}
	@Test 
	public void testPDQConverter() throws IOException{
		PDQConverter pdqc = new PDQConverter();
		System.out.println("PDQConverter");
		System.out.println();
		qn.printFancy("");
		System.out.println();
		// write only formats the maps filled by the visits of this output pass.
		qn.output(pdqc);
		System.out.println("... writing to stdout: ");
		// The same PDQ text that writeModelFiles would put into a file goes to the console here.
		pdqc.write(System.out);
		System.out.println();
	}
	
	@Test 
	public void testOmnetPPConverter() throws IOException{
		OmnetPPConverter omc = new OmnetPPConverter();
		System.out.println("OmnetPPConverter");
		System.out.println();
		qn.printFancy("");
		// One traversal fills the converter's state, and both the NED and the INI writers below
		// read from it.
		qn.output(omc);
		System.out.println("... writing NED to stdout: ");
		omc.writeNED(System.out);
		System.out.println("... writing INI to stdout: ");
		omc.writeINI(System.out);
	}
}

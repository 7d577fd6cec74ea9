/*
 * Smoke test that prints the inherited model, turns it into a QN with generateQN, prints that QN,
 * then has a new PDQConverter write to stdout; nothing is asserted, so it fails only on an
 * exception.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.PDQConverter;

import java.io.IOException;

import org.junit.Test;

public class U2Q_Full_PDQ_Test extends AbstractBasic_Test {
	@Test
	public void testPDQOutput() throws IOException {
		PDQConverter conv = new PDQConverter();
		
		// write UmlModel to stdout
		m.printFancy("");
		// transform UmlModel to QN
		QNElement qn = m.generateQN();
		// write QN to stdout
		System.out.println();
		System.out.println("Printing generated QN: ");
		qn.printFancy("");
		
		System.out.println();
		System.out.println("PDQConverter");
		System.out.println("... writing to stdout: ");
		// Any IOException from write propagates through the test's throws clause, and JUnit
		// reports it as a failure.
		conv.write(System.out);
		System.out.println();
	}

}

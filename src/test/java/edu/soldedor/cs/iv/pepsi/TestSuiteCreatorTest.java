/*
 * Checks that TestSuiteCreator, run in a child JVM from a temporary folder, writes a JUnit suite
 * for a tests folder that lists only its test classes, and a parent suite one folder up that
 * imports and lists that suite.
 */
package edu.soldedor.cs.iv.pepsi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.soldedor.cs.iv.pepsi.u2q.run.U2QProcess;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestSuiteCreatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesASuitePerFolderWithTests() throws Exception {
		// The nested folders follow the package path, so the suite's package and the parent
		// suite's import can both be checked.
		File u2q = tmp.newFolder("tests", "edu", "soldedor", "cs", "iv", "pepsi", "u2q");
		new File(u2q, "GenerateQN_Test.java").createNewFile();
		new File(u2q, "Define.java").createNewFile();
		U2QProcess.run(tmp.getRoot(), TestSuiteCreator.class.getName());

		String suite = U2QProcess.read(new File(u2q, "U2q_AllTests.java"));
		assertTrue(suite, suite.contains("@SuiteClasses(value = {\n\tGenerateQN_Test.class\n})\npublic class U2q_AllTests {"));
		// Define.java has no _Test ending and must not appear anywhere in the suite.
		assertFalse(suite, suite.contains("Define"));
		String parent = U2QProcess.read(new File(u2q.getParentFile(), "Pepsi_AllTests.java"));
		assertTrue(parent, parent.contains("import edu.soldedor.cs.iv.pepsi.u2q.U2q_AllTests;"));
		assertTrue(parent, parent.contains("\tU2q_AllTests.class"));
	}
}

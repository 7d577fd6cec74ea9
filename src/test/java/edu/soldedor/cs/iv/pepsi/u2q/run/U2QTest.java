/*
 * Runs U2Q's command line in child JVMs. It lists the queueing network converters, converts the
 * model selected by -T, refuses a conversion that has no destination, and shows one converter's
 * options. It also finds the converters through a class path entry whose folder name contains a
 * space.
 */
package edu.soldedor.cs.iv.pepsi.u2q.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class U2QTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsTheFourConvertersWithTheirDescriptions() throws Exception {
		// Only lines that start with a tab and a dash are converter entries. Sorting them makes
		// the check independent of the order in which they are listed.
		U2QProcess r = U2QProcess.u2q("-listqnconverters");
		List<String> listed = new ArrayList<String>();
		for (String line : r.out.split("\n")) {
			if (line.startsWith("\t- ")) {
				listed.add(line.trim());
			}
		}
		Collections.sort(listed);
		assertEquals(Arrays.asList(
				"- OmnetPPConverter: Generates output for Omnet++.",
				"- PDQConverter: Generates output for PDQ.",
				"- PrintConverter: Simply prints the QN out to System.out.",
				"- PrintVerticalConverter: Simply prints the QN out to System.out in a vertical mode."), listed);
		// As U2QProcess notes, listing ends by throwing, so the exception's class name appears in
		// the captured output.
		assertTrue(r.out, r.out.contains("java.lang.IllegalArgumentException"));
	}

	@Test
	public void testModelPrintsBothWorkloads() throws Exception {
		// No -model is given with -T. The expected lines are the video and audio workloads, each
		// with its route and alternatives.
		U2QProcess r = U2QProcess.u2q("-T", "-qnc", "PrintConverter", "-dest", "target");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("VIDEO_WL(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen (occurrence=exponential: 0.04))"
				+ "-->aCamHW-->aDisplayHW-->aControllerHW-->({5}aControllerHW-->)aHdHW-->(([0.3]aHdHW-->)([0.7]aHdHW-->))"));
		assertTrue(r.out, r.out.contains("AUDIO_WL(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen (occurrence=exponential: 2.2727272727272726E-5))"
				+ "-->aMicHW-->({3}aControllerHW-->)aHdHW-->"));
	}

	@Test
	public void conversionWithoutDestinationIsRefused() throws Exception {
		U2QProcess r = U2QProcess.u2q("-qnc", "PrintConverter", "-model", "x.u2");
		assertTrue(r.out, r.out.contains("ERROR: no destination specified."));
		// The absence of any "-->" shows that no network was printed, so the refusal comes before
		// any conversion output.
		assertTrue(r.out, !r.out.contains("-->"));
	}

	@Test
	public void converterHelpShowsItsOptions() throws Exception {
		U2QProcess r = U2QProcess.u2q("-hqnc", "OmnetPPConverter");
		assertTrue(r.out, r.out.contains("Help OmnetPPConverter:"));
		assertTrue(r.out, r.out.contains("-simlen <sec>"));
		assertTrue(r.out, r.out.contains("-evredirect"));
	}

	@Test
	public void convertersAreFoundInAFolderWithASpace() throws Exception {
		// a copy of the converter package in "with space" comes first on the class path
		String pkg = "edu/soldedor/cs/iv/pepsi/u2q/qn/output";
		// Only the files directly in the output package are copied from target/classes, so the
		// classes must already be compiled there.
		File copy = new File(tmp.getRoot(), "with space");
		new File(copy, pkg).mkdirs();
		for (File c : new File("target/classes", pkg).listFiles()) {
			if (c.isFile()) {
				Files.copy(c.toPath(), new File(copy, pkg + "/" + c.getName()).toPath());
			}
		}
		String cp = System.getProperty("java.class.path");
		// U2QProcess.run passes java.class.path to the child, so the copy comes first on its class
		// path. The finally block restores the property so that later runs use the original path.
		System.setProperty("java.class.path", copy.getPath() + File.pathSeparator + cp);
		try {
			U2QProcess r = U2QProcess.u2q("-listqnconverters");
			assertTrue(r.out, r.out.contains("\t- PDQConverter: Generates output for PDQ."));
		} finally {
			System.setProperty("java.class.path", cp);
		}
	}
}

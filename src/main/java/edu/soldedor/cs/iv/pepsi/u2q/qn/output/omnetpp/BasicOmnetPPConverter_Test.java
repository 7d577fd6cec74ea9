/*
 * Checks the OMNeT++ converter by building small queueing networks in code, converting each one,
 * and comparing the generated NED and INI text with reference files stored on the classpath. Each
 * test method builds one network and then calls testOutput with the names of its two reference
 * files. A network starts with an open workload, which leads through successor links to queueing
 * centers, alternatives, loops, forks and joins, or to several sub-networks. testOutput fills a
 * converter from the network, writes both formats into memory buffers, echoes them to the two
 * stream fields, and then asserts that the comparison reports no difference. setUp configures
 * log4j before each test, and the two output stream fields are the only state the tests share.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNAlt;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNJoin;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNLoop;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkload;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.OmnetPPConverter;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString.PDFType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Basic class for testing {@link OmnetPPConverter}, i.e. model2model
 * transformations. Same model should be transformed into one .ini and one .ned
 * OMNet++ files. Transformed files are compared with test data that must be put
 * in a subdirectory 'testdata'.
 */
public class BasicOmnetPPConverter_Test {

	/**
	 * Destination for the echoed NED text; it defaults to System.out and is protected and
	 * non-final, so it can be reassigned. Assertions never read it: testOutput compares a separate
	 * in-memory buffer, so redirecting or silencing this stream leaves test results unchanged.
	 */
	protected OutputStream	outStreamNED	= System.out;
	/**
	 * Same role for the INI text. testOutput writes it after the NED text, so when both fields
	 * stay on System.out the console shows the NED block first and then the INI block for each
	 * network.
	 */
	protected OutputStream	outStreamINI	= System.out;

	@Before
	public void setUp() {
		// configure log4j
		PropertyConfigurator.configure("log4j.properties"); //$NON-NLS-1$
	}

	/**
	 * Generates qn into {@link OmnetPPConverter} and compared with test data.
	 * 
	 * @param iniName
	 *            filename of .ini test data
	 * @param nedName
	 *            filename of .ned test data
	 */
	public void testOutput(QN qn, String iniName, String nedName) throws IOException {
		// test-data
		final String prefix = this.getClass().getPackage().getName() + ".testdata."; //$NON-NLS-1$
		// The prefix ends with a dot, so after replacement the directory ends with a slash and
		// file names can be appended directly. For this package the result is
		// edu/soldedor/cs/iv/pepsi/u2q/qn/output/omnetpp/testdata/.
		final String dir = prefix.replace(".", "/");
		// The class loader treats the path as relative to the classpath roots, so the reference
		// files must sit in a testdata folder under the same package path as this class.
		// getResourceAsStream returns null when no such resource exists.
		final InputStream streamINI = this.getClass().getClassLoader().getResourceAsStream(dir + iniName);
		// Looked up in the same way as the INI reference. Both lookups happen before conversion,
		// so a wrong file name only shows up later, when the comparison runs.
		final InputStream streamNED = this.getClass().getClassLoader().getResourceAsStream(dir + nedName);

		// A new converter for each call, so no output from an earlier test carries into this
		// comparison.
		OmnetPPConverter out = new OmnetPPConverter();
		// The network hands itself to the converter here. Every write call below follows this call
		// and draws on what it put into the converter.
		qn.output(out);

		// create test-transformation
		ByteArrayOutputStream outNED = new ByteArrayOutputStream();
		// This first NED write, into memory, is the one that gets compared. The console write
		// further down is a second, separate write from the same converter.
		out.writeNED(outNED);
		ByteArrayOutputStream outINI = new ByteArrayOutputStream();
		// The INI text is captured into its own buffer the same way. Keeping the two formats apart
		// lets each one be checked against its own reference file.
		out.writeINI(outINI);

		// The header, the tree printout and the echoed text are all printed before the assertions,
		// so the console still shows the network and its generated text when a comparison fails.
		System.out.println("OmnetPPConverter: " + qn.getFullName()); //$NON-NLS-1$
		System.out.println();
		// Prints the network's structure with an empty prefix argument, so the console shows the
		// model next to the text generated from it.
		qn.printFancy(""); //$NON-NLS-1$
		// The same converter is written a second time, now to the configurable streams. The
		// earlier buffer contents are already fixed, so this write does not affect the comparison.
		out.writeNED(outStreamNED);
		out.writeINI(outStreamINI);

		// Separator printed after each network, so the output of one test stays apart from the
		// next when tests run in sequence.
		System.out.println("---------------------------------------------------"); //$NON-NLS-1$

		// compare transformation with test-data
		Assert.assertEquals("", Utils.compareStreams(streamINI, new ByteArrayInputStream(outINI.toByteArray()))); //$NON-NLS-1$
		// The test passes only when compareStreams returns the empty string for both formats. The
		// reference stream comes first and the fresh output second. The INI check runs first, so
		// if it fails the NED comparison never runs for that network.
		Assert.assertEquals("", Utils.compareStreams(streamNED, new ByteArrayInputStream(outNED.toByteArray()))); //$NON-NLS-1$
	}

	/**
	 * Builds workload, qc1 and then an alternative with two branches. Both branches are new center
	 * objects that also carry the name qc1 and have the same exponential 0.016 parameter. The
	 * result is three distinct objects sharing one name, which is the case the Alt2Self reference
	 * files cover.
	 */
	@Test
	public void testAlt2Self() throws IOException {
		// open QN
		QN qn = new QN("Alt2Self", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// The open workload is the only element this test adds with qn.add. Every center after it
		// is reached only through setSuccessor calls and alt.add calls.
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		// The center constructor is given a name, the network's full name, the value 1.0 and a
		// PAPerfValue that wraps an exponential PDFString. Most tests repeat this exact pattern,
		// with 0.016 as the exponential parameter.
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		// The alternative gets two values, 0.4 and 0.6, which sum to 1.0. The two branches are
		// added below in that order.
		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$

		// run test
		testOutput(qn, "Alt2Self_Opp.ini", "Alt2Self_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The second branch of the outer alternative is itself an alternative, so the converter output
	 * covers an alternative nested inside another. qc2 is added first, then nestedAlt, whose own
	 * two branches are qc3 and qc4.
	 */
	@Test
	public void testNestedAlt2Two() throws IOException {
		// open QN
		QN qn = new QN("NestedAlt2Two", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		alt.add(qc2);

		// The nested alternative has values 0.7 and 0.3, which sum to 1.0. It is added to the
		// outer alternative after qc2, so it is the outer alternative's second branch.
		QNAlt alt_nested = new QNAlt("nestedAlt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, //$NON-NLS-1$
				0.7, 0.3));
		alt.add(alt_nested);
		alt_nested.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$
		alt_nested.add(new QNQueueingCenter("qc4", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$

		// run test
		testOutput(qn, "Alt2Two_Nested_Opp.ini", "Alt2Two_Nested_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Both branches are separate objects named qc2, a name that differs from the entry center qc1.
	 * In Alt2Self, by contrast, the branches reuse the entry center's own name.
	 */
	@Test
	public void testAlt2One() throws IOException {
		// open QN
		QN qn = new QN("Alt2One", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Alt2One_Opp.ini", "Alt2One_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The baseline alternative case: entry center qc1, then an alternative with 0.4 and 0.6 over
	 * two centers with distinct names, qc2 and qc3. No name is repeated anywhere in the network.
	 */
	@Test
	public void testAlt2Two() throws IOException {
		// open QN
		QN qn = new QN("Alt2Two", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Alt2Two_Opp.ini", "Alt2Two_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The entry center is named qc, not qc1, and the alternative has three branches named qc1, qc2
	 * and qc3. Every center uses the exponential 0.016 parameter.
	 */
	@Test
	public void testAlt2Three() throws IOException {
		// open QN
		QN qn = new QN("Alt2Three", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		// Three values, 0.4, 0.3 and 0.3, which sum to 1.0. Three branches are added below.
		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.3, 0.3)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		// run test
		testOutput(qn, "Alt2Three_Opp.ini", "Alt2Three_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The same shape as testAlt2Three: a three-value alternative with 0.4, 0.3 and 0.3 after one
	 * entry center. Only the names differ: the entry is qc1 and the branches are qc2 to qc4.
	 */
	@Test
	public void testAlt3Branches2Three() throws IOException {
		// open QN
		QN qn = new QN("Alt3Branches2Three", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.3, 0.3)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Alt3Branches2Three_Opp.ini", "Alt3Branches2Three_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The first branch reuses the entry center's name qc1, but its parameter is 0.01 instead of
	 * the entry's 0.004. The second branch, qc3, uses 0.016.
	 */
	@Test
	public void testAltBackOnce() throws IOException {
		// open QN
		QN qn = new QN("AltBackOnce", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		// This entry center uses 0.004, unlike the 0.016 used by the other entry centers in the
		// alternative tests.
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.004))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.01))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "AltBackOnce_Opp.ini", "AltBackOnce_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The alternative has values 0.5 and 0.5, and each branch is a chain of two centers: qc2 then
	 * qc4, and qc3 then qc5. The alternative itself gets no successor.
	 */
	@Test
	public void testAlt2More() throws IOException {
		// open QN
		QN qn = new QN("Alt2More", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.5, 0.5)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		alt.add(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		alt.add(qc3);

		// The chain is extended through the local reference after qc2 was already added to the
		// alternative. The branch head is linked to its follower after being placed in the branch.
		qc2.setSuccessor(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		qc3.setSuccessor(new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Alt2More_Opp.ini", "Alt2More_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the same two-chain branches as testAlt2More, but with values 0.4 and 0.6. The
	 * alternative also gets qc6 as its own successor.
	 */
	@Test
	public void testAlt2MoreAndOne() throws IOException {
		// open QN
		QN qn = new QN("Alt2MoreAndOne", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		alt.add(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		alt.add(qc3);

		qc2.setSuccessor(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		qc3.setSuccessor(new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		alt.setSuccessor(new QNQueueingCenter("qc6", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// This printout comes in addition to the one inside testOutput, so the console shows this
		// network's tree twice.
		qn.printFancy("");//$NON-NLS-1$
		// run test
		testOutput(qn, "Alt2MoreAndOne_Opp.ini", "Alt2MoreAndOne_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The top network holds two sub-networks, each with its own open workload. In QN_1, wl_1 leads
	 * to qc1 and then to an alternative whose two branches are both named qc_one. In QN_2, wl_2
	 * leads to qc2 and then to another center named qc_one.
	 */
	@Test
	public void test2WLAlt2One() throws IOException {
		// open QN
		QN qn = new QN("Alt2WL2One", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// The sub-network is created with the top network's full name as its second argument and
		// is added to it. The workload and centers below are created with qn.getFullName(), the
		// top network's name, rather than qn_1's name.
		QN qn_1 = new QN("QN_1", qn.getFullName()); //$NON-NLS-1$
		qn.add(qn_1);
		QNWorkload wl_1 = new QNWorkloadOpen("OpenWL_1", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_1.add(wl_1);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl_1.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$ 
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc_one", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc_one", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// The second sub-network is set up like the first. Only its workload is added with
		// qn_2.add; its centers hang off wl_2 through setSuccessor.
		QN qn_2 = new QN("QN_2", qn.getFullName()); //$NON-NLS-1$
		qn.add(qn_2);
		QNWorkload wl_2 = new QNWorkloadOpen("OpenWL_2", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_2.add(wl_2);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		wl_2.setSuccessor(qc2);

		qc2.setSuccessor(new QNQueueingCenter("qc_one", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "2WLAlt2One_Opp.ini", "2WLAlt2One_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The alternative receives two values, 0.4 and 0.6, but only one branch: qc2 with parameter
	 * 0.008. Nothing follows the alternative in this test.
	 */
	@Test
	public void testAltOneBranch() throws IOException {
		// open QN
		QN qn = new QN("AltOneBranch", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$
		qc1.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$

		// run test
		testOutput(qn, "AltOneBranch_Opp.ini", "AltOneBranch_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Extends testAltOneBranch by giving the alternative a successor, qc3, so the output must also
	 * cover what comes after a single-branch alternative.
	 */
	@Test
	public void testAltOneBranch2One() throws IOException {
		// open QN
		QN qn = new QN("AltOneBranch2One", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$ 
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$ 
		qc1.setSuccessor(alt);

		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)))); //$NON-NLS-1$ 
		alt.setSuccessor(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$

		// run test
		testOutput(qn, "AltOneBranch2One_Opp.ini", "AltOneBranch2One_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The single-branch alternative is followed by a loop, created with one MEAN value of 3.0,
	 * whose body is qc3.
	 */
	@Test
	public void testAltOneBranch2Loop() throws IOException {
		// open QN
		QN qn = new QN("AltOneBranch2Loop", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$ 
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$ 
		qc1.setSuccessor(alt);

		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)))); //$NON-NLS-1$

		// The loop is given one MEAN value, where an alternative is given one value per branch. It
		// is attached as the alternative's successor, not as one of its branches.
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3.0));
		alt.setSuccessor(loop);
		// loop.add sets qc3 as the loop body. The loop itself has no successor in this test.
		loop.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$

		// run test
		testOutput(qn, "AltOneBranch2Loop_Opp.ini", "AltOneBranch2Loop_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Like testAltOneBranch2Loop, but the alternative has two branches, qc2 and qc3, both with
	 * 0.016. The loop after it, with value 3.0, covers qc4 with 0.008.
	 */
	@Test
	public void testAltTwoBranches2Loop() throws IOException {
		// open QN
		QN qn = new QN("AltTwoBranches2Loop", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$ 
		wl.setSuccessor(qc1);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$    
		qc1.setSuccessor(alt);

		alt.add(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)))); //$NON-NLS-1$ 

		QNLoop loop = new QNLoop("loop", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3.0));
		alt.setSuccessor(loop);
		loop.add(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$ 
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$ 

		// run test
		testOutput(qn, "AltTwoBranches2Loop_Opp.ini", "AltTwoBranches2Loop_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Workload, then qc1, then a loop with value 3.0 whose body is a second, separate center also
	 * named qc1 with the same 0.016 parameter.
	 */
	@Test
	public void testLoop2Self() throws IOException {
		// open QN
		QN qn = new QN("Loop2Self", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3.0));
		qc1.setSuccessor(loop);
		loop.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Loop2Self_Opp.ini", "Loop2Self_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * No center stands before the loops. The workload leads straight into loop_out (2), whose body
	 * is loop_in (3), whose body is qc1. qc1 is created first but attached last, through
	 * loop_in.add.
	 */
	@Test
	public void testLoop2SelfNested() throws IOException {
		// open QN
		QN qn = new QN("Loop2SelfNested", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$

		// add loops
		QNLoop loop_out = new QNLoop("loop_out", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop_out);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_out.add(loop_in);
		loop_in.add(qc1);

		// run test
		testOutput(qn, "Loop2SelfNested_Opp.ini", "Loop2SelfNested_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The same structure as testLoop2SelfNested: two nested loops with values 2 and 3 around one
	 * center. Here the workload parameter is 1.7, qc1 uses 1.6, and the outer loop is named loop.
	 */
	@Test
	public void testNestedLoopOverOne() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverOne", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop.add(loop_in);

		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.6))); //$NON-NLS-1$

		loop_in.add(qc1);

		// run test
		testOutput(qn, "NestedLoopOverOne_Opp.ini", "NestedLoopOverOne_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The inner loop's body is a chain of two centers, qc1 then qc2, both with 1.7, inside an
	 * outer loop with value 2.
	 */
	@Test
	public void testNestedLoopOverTwo() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop.add(loop_in);

		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$

		// qc2 is linked after qc1 has already been added to loop_in, so it enters the inner loop's
		// body through qc1's successor link.
		qc1.setSuccessor(qc2);
		// run test
		testOutput(qn, "NestedLoopOverTwo_Opp.ini", "NestedLoopOverTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Three loop levels, with values 2, 3 and 4, and the innermost loop (loop_in_in) holding the
	 * chain qc1 then qc2. This adds one level to testNestedLoopOverTwo.
	 */
	@Test
	public void testDoubleNestedLoopOverTwo() throws Exception {
		// open QN
		QN qn = new QN("DoubleNestedLoopOverTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop.add(loop_in);
		QNLoop loop_in_in = new QNLoop("loop_in_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4));
		loop_in.add(loop_in_in);

		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in_in.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$

		qc1.setSuccessor(qc2);

		// run test
		testOutput(qn, "DoubleNestedLoopOverTwo_Opp.ini", "DoubleNestedLoopOverTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer loop's body starts with qc1. qc1's successor is loop_in (3), whose body is the
	 * chain qc2 then qc3. The nested loop therefore covers the last two of the three centers.
	 */
	@Test
	public void testNestedLoopOverThreeLastTwo() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverThreeLastTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop.add(qc1);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc1.setSuccessor(loop_in);

		// create loop center
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in.add(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$

		qc2.setSuccessor(qc3);
		// run test
		testOutput(qn, "NestedLoopOverThreeLastTwo_Opp.ini", "NestedLoopOverThreeLastTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer loop's body is loop_in (3), which covers qc1 then qc2. qc3 is set as the successor
	 * of loop_in as a whole, not of qc2, so the nested loop covers the first two centers.
	 */
	@Test
	public void testNestedLoopOverThreeFrontTwo() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverThreeFrontTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);

		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop.add(loop_in);
		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$

		qc1.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$
		loop_in.setSuccessor(qc3);
		// run test
		testOutput(qn, "NestedLoopOverThreeFrontTwo_Opp.ini", "NestedLoopOverThreeFrontTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer loop (2) has the body qc1 (0.01), then loop_in (3) over qc2 (0.01) and qc3 (0.02),
	 * then qc4 (0.03) as loop_in's successor. Each center has its own parameter, which tells them
	 * apart in the output.
	 */
	@Test
	public void testNestedLoopOverFourMidTwo() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverFourMidTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.01))); //$NON-NLS-1$
		loop.add(qc1);

		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc1.setSuccessor(loop_in);

		// create loop center
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.01))); //$NON-NLS-1$
		loop_in.add(qc2);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.02))); //$NON-NLS-1$

		qc2.setSuccessor(qc3);

		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.03)));//$NON-NLS-1$
		loop_in.setSuccessor(qc4);
		// run test
		testOutput(qn, "NestedLoopOverFourMidTwo_Opp.ini", "NestedLoopOverFourMidTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Three loops nest by add: loop (2), loop_in (3) and loop_in_in (3). qc1 is the innermost
	 * body, qc2 is the successor of loop_in_in, and qc3 is the successor of loop_in, one center
	 * after each inner loop level.
	 */
	@Test
	public void testNestedLoopOverOneTwoThree() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverOneTwoThree", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);

		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop.add(loop_in);

		// add loops
		QNLoop loop_in_in = new QNLoop("loop_in_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_in.add(loop_in_in);

		// create loop center
		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in_in.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$

		loop_in_in.setSuccessor(qc2);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in.setSuccessor(qc3);
		// run test
		testOutput(qn, "NestedLoopOverOneTwoThree_Opp.ini", "NestedLoopOverOneTwoThree_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The mirror of testNestedLoopOverOneTwoThree. The outer loop's body is qc1, qc1 leads to
	 * loop_in whose body is qc2, and qc2 leads to loop_in_in whose body is qc3.
	 */
	@Test
	public void testNestedLoopOverThreeTwoOne() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverThreeTwoOne", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop.add(qc1);

		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc1.setSuccessor(loop_in);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$
		loop_in.add(qc2);

		// add loops
		QNLoop loop_in_in = new QNLoop("loop_in_in", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc2.setSuccessor(loop_in_in);

		// create loop center
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_in_in.add(qc3);

		// run test
		testOutput(qn, "NestedLoopOverThreeTwoOne_Opp.ini", "NestedLoopOverThreeTwoOne_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer loop's body is qc1, which leads to loop_in over qc2. qc2 is followed by an
	 * alternative with 0.4 and 0.6 whose branches qc3 and qc4 use 0.016, while the other centers
	 * use 1.7.
	 */
	@Test
	public void testNestedLoopOverThreeToAltToTwo() throws Exception {
		// open QN
		QN qn = new QN("NestedLoopOverThreeToAltToTwo", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop.add(qc1);

		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc1.setSuccessor(loop_in);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$
		loop_in.add(qc2);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.4, 0.6)); //$NON-NLS-1$ 
		qc2.setSuccessor(alt);
		alt.add(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		alt.add(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "NestedLoopOverThreeToAltToTwo_Opp.ini", "NestedLoopOverThreeToAltToTwo_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Two loop groups are chained. loop_f2 (4) wraps loop_f1st (3) over qc1, with qc2 after
	 * loop_f1st. loop_f2's successor is loop_b2 (4), whose body is qc3 followed by loop_f4th_out
	 * (3), which wraps loop_f4th_in (3) over qc4.
	 */
	@Test
	public void testNestedMultiDiffLoopOverFour() throws Exception {
		// open QN
		QN qn = new QN("NestedMultiDiffLoopOverFour", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop_f2 = new QNLoop("loop_f2", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4));
		wl.setSuccessor(loop_f2);

		QNLoop loop_f1st = new QNLoop("loop_f1st", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_f2.add(loop_f1st);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_f1st.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$
		loop_f1st.setSuccessor(qc2);

		QNLoop loop_b2 = new QNLoop("loop_b2", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4));
		loop_f2.setSuccessor(loop_b2);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_b2.add(qc3);

		QNLoop loop_f4th_out = new QNLoop("loop_f4th_out", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc3.setSuccessor(loop_f4th_out);

		QNLoop loop_f4th_in = new QNLoop("loop_f4th_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_f4th_out.add(loop_f4th_in);

		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_f4th_in.add(qc4);

		// run test
		testOutput(qn, "NestedMultiDiffLoopOverFour_Opp.ini", "NestedMultiDiffLoopOverFour_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The same network as testNestedMultiDiffLoopOverFour, with one difference: the workload leads
	 * to an extra loop_out (2) whose body is loop_f2, so both loop groups sit inside one more
	 * loop.
	 */
	@Test
	public void testNestedDiffLoopsOverFour() throws Exception {
		// open QN
		QN qn = new QN("NestedDiffLoopsOverFour", ""); //$NON-NLS-1$//$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 1.7); //$NON-NLS-1$
		qn.add(wl);

		// add loops
		QNLoop loop_out = new QNLoop("loop_out", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2));
		wl.setSuccessor(loop_out);
		QNLoop loop_f2 = new QNLoop("loop_f2", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4));
		loop_out.add(loop_f2);

		QNLoop loop_f1st = new QNLoop("loop_f1st", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_f2.add(loop_f1st);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_f1st.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7)));//$NON-NLS-1$
		loop_f1st.setSuccessor(qc2);

		QNLoop loop_b2 = new QNLoop("loop_b2", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4));
		loop_f2.setSuccessor(loop_b2);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_b2.add(qc3);

		QNLoop loop_f4th_out = new QNLoop("loop_f4th_out", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		qc3.setSuccessor(loop_f4th_out);

		QNLoop loop_f4th_in = new QNLoop("loop_f4th_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 3));
		loop_f4th_out.add(loop_f4th_in);

		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 1.7))); //$NON-NLS-1$
		loop_f4th_in.add(qc4);

		// run test
		testOutput(qn, "NestedDiffLoopsOverFour_Opp.ini", "NestedDiffLoopsOverFour_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Workload, then qc1 and qc2, then a loop with value 9.0 whose body is a new chain of centers
	 * also named qc1 and qc2. The loop body repeats the names of the centers in front of it.
	 */
	@Test
	public void testLoop2Two() throws IOException {
		// open QN
		QN qn = new QN("Loop2Two", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc1.setSuccessor(qc2);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc2.setSuccessor(loop);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		loop.add(qc3);
		qc3.setSuccessor(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Loop2Two_Opp.ini", "Loop2Two_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * qc1 leads to a loop with value 9.0 whose body is three chained centers named with the digit
	 * strings 1, 2 and 3.
	 */
	@Test
	public void testLoopOverThree() throws IOException {
		// open QN
		QN qn = new QN("LoopOverThree", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc1.setSuccessor(loop);

		QNQueueingCenter qc2 = new QNQueueingCenter("1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		loop.add(qc2);
		QNQueueingCenter qc2_0 = new QNQueueingCenter("2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc2.setSuccessor(qc2_0);
		qc2_0.setSuccessor(new QNQueueingCenter("3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "LoopOverThree_Opp.ini", "LoopOverThree_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Three centers named 1, 2 and 3 lead to a loop with value 9.0. The loop's body is a new chain
	 * with the same three names, so each name appears once outside the loop and once inside.
	 */
	@Test
	public void testLoopThreeOverThree() throws IOException {
		// open QN
		QN qn = new QN("LoopThreeOverThree", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc1.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc2.setSuccessor(qc3);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc3.setSuccessor(loop);

		QNQueueingCenter qc2_1 = new QNQueueingCenter("1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		loop.add(qc2_1);
		QNQueueingCenter qc2_0 = new QNQueueingCenter("2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc2_1.setSuccessor(qc2_0);
		qc2_0.setSuccessor(new QNQueueingCenter("3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "LoopThreeOverThree_Opp.ini", "LoopThreeOverThree_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The same shape as testLoop2Self with different numbers. The entry qc1 uses 0.0001, the loop
	 * value is 6.0 instead of 3.0, and the body center qc1 keeps 0.016.
	 */
	@Test
	public void testLoop2Self_DiffS() throws IOException {
		// open QN
		QN qn = new QN("Loop2Self_DiffS", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.0001))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 6.0));
		qc1.setSuccessor(loop);
		loop.add(new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Loop2Self_DiffS_Opp.ini", "Loop2Self_DiffS_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Two sub-networks, WL_1 and WL_2, each follow two centers with a loop (9.0) over a chain that
	 * repeats those two names. WL_1 uses qc1 and qc2, WL_2 uses qc3 and qc4. Both loops are named
	 * loop_2.
	 */
	@Test
	public void test2WL2Loop2Two() throws IOException {
		// open QN
		QN qn = new QN("TwoWL2Loop2Two", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// Unlike test2WLAlt2One, the sub-network is created with the empty string as its second
		// argument instead of the top network's full name.
		QN qn_1 = new QN("WL_1", ""); //$NON-NLS-1$ //$NON-NLS-2$
		qn.add(qn_1);
		QNWorkload wl_1 = new QNWorkloadOpen("OpenWL_1", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_1.add(wl_1);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl_1.setSuccessor(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc1.setSuccessor(qc2);

		// The Java variable is named loop, but the loop's name is loop_2, the same name given to
		// the second sub-network's loop further down.
		QNLoop loop = new QNLoop("loop_2", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc2.setSuccessor(loop);

		QNQueueingCenter qc3 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		loop.add(qc3);
		qc3.setSuccessor(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		QN qn_2 = new QN("WL_2", ""); //$NON-NLS-1$ //$NON-NLS-2$
		qn.add(qn_2);
		QNWorkload wl_2 = new QNWorkloadOpen("OpenWL_2", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_2.add(wl_2);

		QNQueueingCenter qc1_1 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl_2.setSuccessor(qc1_1);
		QNQueueingCenter qc2_2 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc1_1.setSuccessor(qc2_2);

		QNLoop loop_2 = new QNLoop("loop_2", qn.getFullName(),//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc2_2.setSuccessor(loop_2);

		QNQueueingCenter qc1_2 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		loop_2.add(qc1_2);
		qc1_2.setSuccessor(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		// run test
		testOutput(qn, "2WL2Loop2Two_Opp.ini", "2WL2Loop2Two_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * In WL_1, qc1 leads to a loop (4.0) over qc_one then qc_two. In WL_2, qc3 leads to loop_2
	 * (9.0) over another qc_one then qc_two. The loop body names repeat across the two
	 * sub-networks, but the loop values differ.
	 */
	@Test
	public void test2WL2LoopOverOne() throws IOException {
		// open QN
		QN qn = new QN("TwoWL2LoopOverOne", ""); //$NON-NLS-1$ //$NON-NLS-2$

		QN qn_1 = new QN("WL_1", ""); //$NON-NLS-1$ //$NON-NLS-2$
		qn.add(qn_1);
		QNWorkload wl = new QNWorkloadOpen("OpenWL_1", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_1.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4.0));
		qc1.setSuccessor(loop);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc_one", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		loop.add(qc3);
		qc3.setSuccessor(new QNQueueingCenter("qc_two", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		QN qn_2 = new QN("WL_2", ""); //$NON-NLS-1$ //$NON-NLS-2$
		qn.add(qn_2);
		QNWorkload wl_2 = new QNWorkloadOpen("OpenWL_2", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_2.add(wl_2);

		QNQueueingCenter qc2_2 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl_2.setSuccessor(qc2_2);

		QNLoop loop_2 = new QNLoop("loop_2", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 9.0));
		qc2_2.setSuccessor(loop_2);

		QNQueueingCenter qc1_2 = new QNQueueingCenter("qc_one", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		loop_2.add(qc1_2);
		qc1_2.setSuccessor(new QNQueueingCenter("qc_two", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		// run test
		testOutput(qn, "2WL2LoopOverOne_Opp.ini", "2WL2LoopOverOne_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer loop (2.0) has as its body qc_out_start (0.01), then loop_in (4.0) over qc1, qc2
	 * and qc3 (0.0001, 0.0002, 0.0003), then qc_out_end (0.01) as loop_in's successor.
	 */
	@Test
	public void testLoopInnerLoop() throws IOException {
		// open QN
		QN qn = new QN("LoopInnerLoop", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNLoop loop = new QNLoop("loop", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 2.0));
		wl.setSuccessor(loop);

		// create queueing centers
		QNQueueingCenter qc_out_start = new QNQueueingCenter("qc_out_start", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.01))); //$NON-NLS-1$
		loop.add(qc_out_start);
		QNLoop loop_in = new QNLoop("loop_in", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4.0));
		qc_out_start.setSuccessor(loop_in);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.0001))); //$NON-NLS-1$
		loop_in.add(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.0002)));//$NON-NLS-1$
		qc1.setSuccessor(qc2);
		qc2.setSuccessor(new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.0003))));//$NON-NLS-1$
		loop_in.setSuccessor(new QNQueueingCenter("qc_out_end", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.01))));//$NON-NLS-1$

		// run test
		testOutput(qn, "LoopInnerLoop_Opp.ini", "LoopInnerLoop_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Workload, then qc1, then a fork with a single branch qc2, which leads to a join. The join
	 * has no successor, so the network ends at the join.
	 */
	@Test
	public void testFork2One() throws IOException {
		// open QN
		QN qn = new QN("Fork2One", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		// The fork and join constructors take only a name and the network's full name, without the
		// PAPerfValue that alternatives and loops receive.
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		qc2.setSuccessor(join);

		// run test
		testOutput(qn, "Fork2One.ini", "Fork2One.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * setSuccessor is called on the fork twice. The first branch is qc2 followed by loop1 (4.0)
	 * over qc3 then qc4; the second is loop2 (4.0) over qc5 then qc6. Both loops lead to one join,
	 * which is followed by qc7.
	 */
	@Test
	public void testFork2Loops() throws IOException {
		// open QN
		QN qn = new QN("Fork2Loops", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNLoop loop1 = new QNLoop("loop1", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4.0));
		qc2.setSuccessor(loop1);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		// Here qc3 is given its successor before it is added to loop1, the reverse of the
		// add-then-link order used in most other tests.
		qc3.setSuccessor(new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$
		loop1.add(qc3);

		QNLoop loop2 = new QNLoop("loop2", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4.0));
		// The variable qc6 holds the center named qc5, and the center named qc6 is created as its
		// successor, so the variable names and center names differ here.
		QNQueueingCenter qc6 = new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc6.setSuccessor(new QNQueueingCenter("qc6", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		loop2.add(qc6);
		fork.setSuccessor(loop2);

		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		// Both loops receive the same join object as successor, so the two fork branches meet at a
		// single join.
		loop1.setSuccessor(join);
		loop2.setSuccessor(join);
		QNQueueingCenter qc7 = new QNQueueingCenter("qc7", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		join.setSuccessor(qc7);

		// run test
		testOutput(qn, "Fork2Loops.ini", "Fork2Loops.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The fork gets two branches through repeated setSuccessor calls. One is qc2 followed by an
	 * alternative (0.5, 0.5) over qc3 and qc4; the other is qc5 alone. The alternative and qc5
	 * both lead to the join, which is followed by qc6.
	 */
	@Test
	public void testFork2AltandOne() throws IOException {
		// open QN
		QN qn = new QN("Fork2AltandOne", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);

		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.5, 0.5)); //$NON-NLS-1$
		qc2.setSuccessor(alt);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		// qc3 and qc4 are created before being added, so they are added to the alternative in this
		// order: qc3 as first branch, qc4 as second.
		alt.add(qc3);
		alt.add(qc4);
		QNQueueingCenter qc5 = new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		fork.setSuccessor(qc5);

		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		alt.setSuccessor(join);
		qc5.setSuccessor(join);
		join.setSuccessor(new QNQueueingCenter("qc6", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Fork2AltandOne.ini", "Fork2AltandOne.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Like testFork2AltandOne, but the second fork branch is loop1 (4.0) over qc5 instead of a
	 * single center. The alternative and the loop both lead to the join, which is followed by qc6.
	 */
	@Test
	public void testFork2AltandLoop() throws IOException {
		// open QN
		QN qn = new QN("Fork2AltandLoop", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNAlt alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.5, 0.5)); //$NON-NLS-1$
		qc2.setSuccessor(alt);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		alt.add(qc3);
		alt.add(qc4);
		QNLoop loop1 = new QNLoop("loop1", qn.getFullName(), //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.MEAN, 4.0));
		loop1.add(new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$
		fork.setSuccessor(loop1);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		alt.setSuccessor(join);
		loop1.setSuccessor(join);
		join.setSuccessor(new QNQueueingCenter("qc6", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "Fork2AltandLoop.ini", "Fork2AltandLoop.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The fork has two single-center branches, qc2 and qc3, both with 0.008, and both lead to one
	 * join. Nothing follows the join.
	 */
	@Test
	public void testFork2Two() throws IOException {
		// open QN
		QN qn = new QN("Fork2Two", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc3);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		qc2.setSuccessor(join);
		qc3.setSuccessor(join);

		// run test
		testOutput(qn, "Fork2Two.ini", "Fork2Two.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The outer fork has two branches: an inner fork, fork1, and qc4. fork1's branches qc2 and qc3
	 * meet at join1, and join1 and qc4 then meet at the outer join. Both joins are created before
	 * any of them is linked.
	 */
	@Test
	public void testNestedFork() throws IOException {
		// open QN
		QN qn = new QN("NestedFork", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);
		QNFork fork1 = new QNFork("Fork1", qn.getFullName()); //$NON-NLS-1$
		fork.setSuccessor(fork1);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork1.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork1.setSuccessor(qc3);
		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc4);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		QNJoin join1 = new QNJoin("Join1", qn.getFullName()); //$NON-NLS-1$
		qc2.setSuccessor(join1);
		qc3.setSuccessor(join1);
		qc4.setSuccessor(join);
		join1.setSuccessor(join);
		// run test
		testOutput(qn, "NestedFork.ini", "NestedFork.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The fork has three branches, qc2, qc3 and qc4, each 0.008, all leading to one join with no
	 * successor. It extends testFork2Two by one branch.
	 */
	@Test
	public void testFork2More() throws IOException {
		// open QN
		QN qn = new QN("Fork2More", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc3);
		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc4);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		qc2.setSuccessor(join);
		qc3.setSuccessor(join);
		qc4.setSuccessor(join);
		// run test
		testOutput(qn, "Fork2More.ini", "Fork2More.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The same three-branch fork and join as testFork2More, with qc5 (0.008) set as the join's
	 * successor.
	 */
	@Test
	public void testFork2MoreAndOne() throws IOException {
		// open QN
		QN qn = new QN("Fork2MoreAndOne", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNFork fork = new QNFork("Fork", qn.getFullName()); //$NON-NLS-1$
		qc1.setSuccessor(fork);

		QNQueueingCenter qc2 = new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))); //$NON-NLS-1$
		fork.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc3", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc3);
		QNQueueingCenter qc4 = new QNQueueingCenter("qc4", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008)));//$NON-NLS-1$
		fork.setSuccessor(qc4);
		QNJoin join = new QNJoin("Join", qn.getFullName()); //$NON-NLS-1$
		qc2.setSuccessor(join);
		qc3.setSuccessor(join);
		qc4.setSuccessor(join);

		join.setSuccessor(new QNQueueingCenter("qc5", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.008))));//$NON-NLS-1$
		// run test
		testOutput(qn, "Fork2MoreAndOne.ini", "Fork2MoreAndOne.ned");//$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * Two sub-networks with the same layout, each a workload followed by centers named qc1 then
	 * qc2. The first pair uses 0.004 and the second 0.016, so the repeated names carry different
	 * parameters.
	 */
	@Test
	public void test2WLOneQCs() throws IOException {
		// open QN
		QN qn = new QN("TwoWLOneQCs", ""); //$NON-NLS-1$ //$NON-NLS-2$

		QN qn_1 = new QN("TwoWLOneQCs_1", qn.getFullName()); //$NON-NLS-1$
		qn.add(qn_1);
		QNWorkload wl_1 = new QNWorkloadOpen("OpenWL_1", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_1.add(wl_1);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.004))); //$NON-NLS-1$ 
		wl_1.setSuccessor(qc1);
		qc1.setSuccessor(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.004))));//$NON-NLS-1$

		QN qn_2 = new QN("TwoWLOneQCs_2", qn.getFullName()); //$NON-NLS-1$
		qn.add(qn_2);
		QNWorkload wl_2 = new QNWorkloadOpen("OpenWL_2", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn_2.add(wl_2);

		QNQueueingCenter qc1_ = new QNQueueingCenter("qc1", qn.getFullName(), 1.0, //$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))); //$NON-NLS-1$
		wl_2.setSuccessor(qc1_);
		qc1_.setSuccessor(new QNQueueingCenter("qc2", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016))));//$NON-NLS-1$

		// run test
		testOutput(qn, "2WLOneQCs_Opp.ini", "2WLOneQCs_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Four chained centers, all named qc1, with parameters 0.004, 0.016, 0.1 and 0.2. No QNLoop is
	 * built: the network is a plain chain of repeated names.
	 */
	@Test
	public void testOne2Self_Loop() throws IOException {
		// open QN
		QN qn = new QN("One2Self_Loop", ""); //$NON-NLS-1$ //$NON-NLS-2$
		QNWorkload wl = new QNWorkloadOpen("OpenWL", qn.getFullName(), PDFType.EXPONENTIAL, 0.1); //$NON-NLS-1$
		qn.add(wl);

		QNQueueingCenter qc1 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.004)));//$NON-NLS-1$
		wl.setSuccessor(qc1);
		QNQueueingCenter qc2 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.016)));//$NON-NLS-1$
		qc1.setSuccessor(qc2);
		QNQueueingCenter qc3 = new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.1)));//$NON-NLS-1$
		qc2.setSuccessor(qc3);
		qc3.setSuccessor(new QNQueueingCenter("qc1", qn.getFullName(), 1.0,//$NON-NLS-1$
				new PAPerfValue(SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, 0.2))));//$NON-NLS-1$
		// run test
		testOutput(qn, "One2Self_Loop_Opp.ini", "One2Self_Loop_Opp.ned");//$NON-NLS-1$ //$NON-NLS-2$
	}

}

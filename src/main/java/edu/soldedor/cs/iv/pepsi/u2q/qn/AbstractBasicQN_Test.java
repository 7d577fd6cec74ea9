/*
 * Builds, before each JUnit test, a root queueing network "Rec" with three sub-networks: video,
 * open-load audio and closed-load audio. In each sub-network a workload heads a chain of elements.
 * setSuccessor links each element to the next one, and add places an element inside a loop or
 * alternative. Each sub-network is added to the root before its contents are built. The fields are
 * reassigned as building goes on, so after setUp they hold the elements built last. tearDown only
 * prints an empty line.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;

public abstract class AbstractBasicQN_Test {

	/**
	 * Root network, whose full name is passed as the path of every element built here.
	 */
	protected QN qn;
	protected QN qn_a;

	protected QN qn_v;
	protected QNWorkload wl;

	protected QNLoop compressLoop;
	/**
	 * Built only once, in the video sub-network, so tests that add branches to it extend that
	 * alternative.
	 */
	protected QNAlt alt;
	/**
	 * After setUp this refers to the second branch of the alternative, not to the center that
	 * follows the video workload.
	 */
	protected QNQueueingCenter camHW;
	protected QNQueueingCenter displayHW;
	protected QNQueueingCenter controllerHW;
	protected QNQueueingCenter hdHW;
	protected QNQueueingCenter micHW;

	@Before
	public void setUp() throws Exception {

		// The path is relative, so the logging setup depends on the working directory the tests
		// run in.
		PropertyConfigurator.configure("log4j.properties");

		qn = new QN("Rec", "");
		qn_v = new QN("Rec_Video", "");

		qn.add(qn_v);

		wl = new QNWorkloadOpen("VIDEO_WL", qn.getFullName(),
				PDFString.PDFType.EXPONENTIAL, 25.0);
		qn_v.add(wl);

		camHW = new QNQueueingCenter("camHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.016 })));
		wl.setSuccessor(camHW);

		displayHW = new QNQueueingCenter("displayHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.016 })));
		camHW.setSuccessor(displayHW);

		controllerHW = new QNQueueingCenter("controllerHW", qn.getFullName(),
				1.0, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.0001 })));
		displayHW.setSuccessor(controllerHW);

		// A loop whose value is a mean of 5.0; its body is filled through add and its continuation
		// through setSuccessor.
		compressLoop = new QNLoop("compressLoop", qn.getFullName(),
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.MEAN, new double[] { 5.0 }));

		controllerHW.setSuccessor(compressLoop);

		// ---------------------------------------------------------------------

		// controllNetwork
		controllerHW = new QNQueueingCenter("controllerHW", qn.getFullName(),
				1.0, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.0004 })));
		// This second controllerHW is the loop body; the first one stays reachable only as
		// displayHW's successor.
		compressLoop.add(controllerHW);

		hdHW = new QNQueueingCenter("hdHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.016 })));
		compressLoop.setSuccessor(hdHW);

		// Carries two values, 0.4 and 0.6, which sum to 1.0; exactly two branches are added below
		// through add.
		alt = new QNAlt("Alt", qn.getFullName(), new PAPerfValue(
				PAPerfValue.SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.MEAN,
				0.4, 0.6));
		hdHW.setSuccessor(alt);

		camHW = new QNQueueingCenter("camHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.016 })));
		// Each branch is a fresh center with no successor of its own.
		alt.add(camHW);

		camHW = new QNQueueingCenter("camHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.016 })));
		alt.add(camHW);

		qn_a = new QN("Rec_Audio", "");
		qn.add(qn_a);

		// Same shape as the video chain, but with a workload value of 44000.0 and a loop mean of
		// 3.0.
		wl = new QNWorkloadOpen("AUDIO_WL", qn.getFullName(),
				PDFString.PDFType.EXPONENTIAL, 44000.0);
		qn_a.add(wl);

		micHW = new QNQueueingCenter("micHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 9.0909e-6 })));
		wl.setSuccessor(micHW);

		compressLoop = new QNLoop("compressLoop", qn.getFullName(),
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.MEAN, new double[] { 3.0 }));

		micHW.setSuccessor(compressLoop);

		// controllNetwork
		controllerHW = new QNQueueingCenter("controllerHW", qn.getFullName(),
				1.0, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.000004 })));
		compressLoop.add(controllerHW);

		hdHW = new QNQueueingCenter("hdHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 9.0909e-6 })));
		compressLoop.setSuccessor(hdHW);

		// closed load ============================================

		qn_a = new QN("Rec_Audio w/ closedLoad", "");
		qn.add(qn_a);

		// Arguments follow the order the traverser uses for closed loads: a population of 44000,
		// then a think time of 0.004.
		wl = new QNWorkloadClosed("AUDIO_WL_C", qn.getFullName(), 44000, 0.004);
		qn_a.add(wl);

		micHW = new QNQueueingCenter("micHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 9.0909e-6 })));
		wl.setSuccessor(micHW);

		compressLoop = new QNLoop("compressLoop", qn.getFullName(),
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.MEAN, new double[] { 3.0 }));

		micHW.setSuccessor(compressLoop);

		// controllNetwork
		controllerHW = new QNQueueingCenter("controllerHW", qn.getFullName(),
				1.0, new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 0.000004 })));
		compressLoop.add(controllerHW);

		hdHW = new QNQueueingCenter("hdHW", qn.getFullName(), 1.0,
				new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
						PAPerfValue.TYPE_MDF.DIST, new PDFString(
								PDFString.PDFType.EXPONENTIAL,
								new double[] { 9.0909e-6 })));
		compressLoop.setSuccessor(hdHW);

	}

	@After
	public void tearDown() throws Exception {
		// Separates the printed output of consecutive tests.
		System.out.println();
	}

}

/*
 * Builds a fixed sample UML model of a recording device in generateModel and keeps every class,
 * object, diagram and block in static fields so subclass tests can reach them directly. The model
 * has a top-level composite structure diagram of five hardware objects linked around
 * aControllerHW, a nested diagram inside controllerHW with three software objects, and a use case
 * diagram whose two use cases each wrap a sequence diagram (video and audio). setUp rebuilds the
 * whole model before every test, so tests may change it freely. Each generateModel call reassigns
 * all static fields, so they always point at the parts of the most recently built model.
 */
package edu.soldedor.cs.iv.pepsi;

import edu.soldedor.cs.iv.pepsi.u2q.UmlModel;
import edu.soldedor.cs.iv.pepsi.u2q.UmlModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlock;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockAlt;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockLoop;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCase;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PDFString.PDFType;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;

/**
 * diese Klasse bietet ein Beispielmodell (Video-Rekorder), auf dem die meisten Tests durchgef&uuml;hrt werden k&ouml;nnen
 * 
 *
 */
public abstract class AbstractBasic_Test {
	/**
	 * Model returned by the most recent setUp call; it is replaced before each test.
	 */
	protected static UmlModel m;

	// UseCaseDiagramm
	protected static MUseCaseDiagram ucd;

	/**
	 * Sequence Diagramm - Rec_Video
	 */
	protected static MSequenceDiagram sd_video;

	/**
	 * Sequence Diagramm - Rec_Audio
	 */
	protected static MSequenceDiagram sd_audio;

	// CLASSES
	protected static MClass user;

	protected static MClass kamera;

	protected static MClass controllerHW;

	protected static MClass sysctrlSW;

	protected static MClass camHW;

	protected static MClass micHW;

	protected static MClass videocodecSW;

	protected static MClass audiocodecSW;

	protected static MClass hdHW;

	protected static MClass displayHW;

	// OBJECT
	protected static MObject aUser;

	protected static MObject aKamera;

	protected static MObject aControllerHW;

	protected static MObject aSysctrlSW;

	protected static MObject aCamHW;

	protected static MObject aMicHW;

	protected static MObject aVideocodecSW;

	protected static MObject aAudiocodecSW;

	protected static MObject aHdHW;

	protected static MObject aDisplayHW;

	// BLOCK
	protected static MSDBlock loop_0; // block in den man gleich ein

	// MMessage reinsetzen könnte

	protected static MSDBlock loop_1;

	/**
	 * Alternative block of sd_video with two branches, index 0 and 1, each holding one SaveData()
	 * message.
	 */
	protected static MSDBlockAlt alt_0;

	/**
	 * Top-level structure diagram, registered as both root and top CSD of the model.
	 */
	protected static MCompositeStructureDiagram csd;
	
	/**
	 * Inner structure of controllerHW, holding the three software objects.
	 */
	protected static MCompositeStructureDiagram csdController;

	/**
	 * Creates a new model with the spt profile and fills it, assigning every static field as a
	 * side effect. Order matters where later steps read earlier results: objects need their
	 * classes, links need their objects, and each diagram's full name is read to give its children
	 * their path. Exceptions declared by the model constructors and add calls are passed on.
	 */
	public static UmlModel generateModel(String modelName) throws UmlModelException, ModelException {
		UmlModel model = new UmlModel(modelName, "", Parser.Profile.spt);
		{

			// create MClass objects
			user = new MClass("User", "", new PAhost());
			kamera = new MClass("Kamera", "", new PAhost());
			sysctrlSW = new MClass("SysCtrlSW", "", new PAhost());
			camHW = new MClass("CamHW", "", new PAhost());
			videocodecSW = new MClass("VideoCodecSW", "", new PAhost());
			// Only HdHW and ControllerHW get a numeric PAhost argument (10.0 and 100.0); their
			// objects below repeat the same value.
			hdHW = new MClass("HdHW", "", new PAhost(10.0));
			displayHW = new MClass("DisplayHW", "", new PAhost());
			micHW = new MClass("MicHW", "", new PAhost());
			audiocodecSW = new MClass("AudioCodecSW", "", new PAhost());
			controllerHW = new MClass("ControllerHW", "", new PAhost(100.0));

			// create MObject objects
			aUser = new MObject("aUser", "", user, new PAhost(), new PAstep(PAtype.PAdemand, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			// Like aUser, each object gets its class, a PAhost equal to its class's, and the same
			// PAdemand step: an assumed exponential distribution with parameter 0.01.
			aKamera = new MObject("aKamera", "", kamera, new PAhost(), new PAstep(PAtype.PAdemand, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aSysctrlSW = new MObject("aSysCtrlHW", "", sysctrlSW, new PAhost(), new PAstep(PAtype.PAdemand,
					new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aCamHW = new MObject("aCamHW", "", camHW, new PAhost(), new PAstep(PAtype.PAdemand, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aVideocodecSW = new MObject("VideoCodecSW", "", videocodecSW, new PAhost(), new PAstep(PAtype.PAdemand,
					new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aHdHW = new MObject("aHdHW", "", hdHW, new PAhost(10.0), new PAstep(PAtype.PAdemand, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aDisplayHW = new MObject("aDisplayHW", "", displayHW, new PAhost(), new PAstep(PAtype.PAdemand,
					new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aMicHW = new MObject("aMicHW", "", micHW, new PAhost(), new PAstep(PAtype.PAdemand, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aAudiocodecSW = new MObject("aAudioCodecSW", "", audiocodecSW, new PAhost(), new PAstep(PAtype.PAdemand,
					new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));
			aControllerHW = new MObject("aControllerHW", "", controllerHW, new PAhost(100.0), new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST,
							new PDFString(PDFType.EXPONENTIAL, new double[] { 0.01 }))));

			// create MCompositeStructureDiagram
			csd = new MCompositeStructureDiagram("Topologie", model.getFullName());

			// The same diagram serves as root and as top CSD.
			model.setRootCSD(csd);
			model.setTopCSD(csd);

			// fill up with objects
			csd.add(aCamHW);
			csd.add(aMicHW);
			csd.add(aHdHW);
			csd.add(aDisplayHW);
			// Once the five objects are in csd, the links below join aControllerHW to each of the
			// other four, and link_4 also joins aCamHW with aDisplayHW directly.
			csd.add(aControllerHW);

			// create MCSLink objects
			csd.add(new MCSLink("link_0", csd.getFullName(), aControllerHW, aCamHW));
			csd.add(new MCSLink("link_1", csd.getFullName(), aControllerHW, aDisplayHW));
			csd.add(new MCSLink("link_2", csd.getFullName(), aControllerHW, aHdHW));
			csd.add(new MCSLink("link_3", csd.getFullName(), aControllerHW, aMicHW));
			csd.add(new MCSLink("link_4", csd.getFullName(), aCamHW, aDisplayHW));

			// The inner diagram takes controllerHW's full name as its path; it is added to the
			// model and also attached to the class below, so it is reachable from both.
			csdController = new MCompositeStructureDiagram("ControllerHW", controllerHW.getFullName());
			model.add(csdController);
			
			controllerHW.setCSD(csdController);
			
			// Unlike the hardware objects, the software objects are placed in this inner diagram
			// rather than in csd.
			csdController.add(aSysctrlSW);
			csdController.add(aVideocodecSW);
			csdController.add(aAudiocodecSW);
			
			// The names link_0 and link_1 repeat those in csd but are created under this diagram's
			// path.
			csdController.add(new MCSLink("link_0", csdController.getFullName(), aSysctrlSW, aAudiocodecSW));
			csdController.add(new MCSLink("link_1", csdController.getFullName(), aSysctrlSW, aVideocodecSW));
			
			/**
			 * Usecasediagramm
			 */
			ucd = new MUseCaseDiagram("UseCaseDiagram1", model.getFullName());
			model.add(ucd);

			/**
			 * SequenceDiagram - Rec_Video
			 */
			sd_video = new MSequenceDiagram("Rec Video", model.getFullName());
			// The sequence diagram is not added to the model here; it is reached through a use
			// case that has the same name and path.
			ucd.add(new MUseCase(sd_video.getName(), sd_video.getPath(), sd_video));

			// Seven of the ten objects take part; aMicHW, aAudiocodecSW and aControllerHW are not
			// in this diagram.
			sd_video.add(aUser);
			sd_video.add(aKamera);
			sd_video.add(aSysctrlSW);
			sd_video.add(aCamHW);
			sd_video.add(aVideocodecSW);
			sd_video.add(aHdHW);
			sd_video.add(aDisplayHW);

			// Only the first message of each sequence diagram carries a PAopenLoad; here it is
			// VIDEO_WL, exponential with value 0.04, alongside a demand of 0.016.
			sd_video.add(new MSDASyncMessage("Picture()", sd_video.getFullName(), aSysctrlSW, aCamHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.016 })), new PAopenLoad("VIDEO_WL",
							sd_video.getFullName(), PDFType.EXPONENTIAL, 0.04))));
			sd_video.add(new MSDASyncMessage("Show()", sd_video.getFullName(), aCamHW, aDisplayHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.016 })))));
			sd_video.add(new MSDASyncMessage("Init()", sd_video.getFullName(), aSysctrlSW, aVideocodecSW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.0001 })))));

			// The PArep step uses MEAN with a plain double array (5) instead of a PDFString
			// distribution as the demand steps do.
			loop_0 = new MSDBlockLoop("loop_0", sd_video.getFullName(), new PAstep(PAtype.PArep, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.MEAN,
					new double[] { 5 })));
			sd_video.add(loop_0);

			// CompressData() is added to loop_0 rather than to sd_video, so it is the only message
			// inside the loop.
			loop_0.add(new MSDASyncMessage("CompressData()", sd_video.getFullName(), aSysctrlSW, aVideocodecSW,
					new PAstep(PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.0004 })))));

			sd_video.add(new MSDASyncMessage("SaveData()", sd_video.getFullName(), aSysctrlSW, aHdHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.016 })))));

			// The count 2 matches the two MEAN values 0.3 and 0.7, which sum to 1, and the branch
			// indices 0 and 1 passed to the add calls below.
			alt_0 = new MSDBlockAlt("alt_0", sd_video.getFullName(), 2, new PAstep(PAtype.PAprob, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.MEAN, 0.3, 0.7)));
			sd_video.add(alt_0);

			// Both branches hold an identical SaveData() message; the trailing int selects the
			// branch.
			alt_0.add(new MSDASyncMessage("SaveData()", sd_video.getFullName(), aSysctrlSW, aHdHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.016 })))), 0);
			alt_0.add(new MSDASyncMessage("SaveData()", sd_video.getFullName(), aSysctrlSW, aHdHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 0.016 })))), 1);

			/**
			 * SequenceDiagram - Rec_Audio
			 */
			sd_audio = new MSequenceDiagram("Rec Audio", model.getFullName());
			// Wrapped in a use case the same way as the video diagram.
			ucd.add(new MUseCase(sd_audio.getName(), sd_audio.getPath(), sd_audio));

			// Five objects take part: the user, the system controller, the microphone, the audio
			// codec and the disk.
			sd_audio.add(aUser);
			sd_audio.add(aSysctrlSW);
			sd_audio.add(aMicHW);
			sd_audio.add(aAudiocodecSW);
			sd_audio.add(aHdHW);

			sd_audio.add(new MSDASyncMessage("Sample()", sd_audio.getFullName(), aSysctrlSW, aMicHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 9.0909e-06 })), new PAopenLoad(
							"AUDIO_WL", sd_audio.getFullName(), PDFType.EXPONENTIAL, 2.2727272727272726e-05))));
			// Same construction as loop_0, with MEAN 3.
			loop_1 = new MSDBlockLoop("loop_1", sd_video.getFullName(), new PAstep(PAtype.PArep, new PAPerfValue(
					edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM, edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.MEAN,
					new double[] { 3 })));
			sd_audio.add(loop_1);

			// 1 / (250 * 1000d) is computed in double arithmetic as 1 / 250000.0 = 4.0e-6; without
			// the d suffix integer division would yield 0.
			loop_1.add(new MSDASyncMessage("CompressData()", sd_video.getFullName(), aSysctrlSW, aAudiocodecSW,
					new PAstep(PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 1 / (250 * 1000d) })))));
			sd_audio.add(new MSDASyncMessage("SaveData()", sd_video.getFullName(), aSysctrlSW, aHdHW, new PAstep(
					PAtype.PAdemand, new PAPerfValue(edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF.ASSM,
							edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF.DIST, new PDFString(
									PDFType.EXPONENTIAL, new double[] { 9.0909e-06 })))));

		}
		return model;
	}

	// Einlesen des Modells
	
	@Before
	public void setUp() throws Exception {
		// Loads the log4j settings from log4j.properties relative to the working directory before
		// any model code runs.
		PropertyConfigurator.configure("log4j.properties");

		// Because this runs in a JUnit @Before method, every test starts with a fresh model and
		// fresh static references.
		m = AbstractBasic_Test.generateModel("Rec-Model");
	}

	@After
	public void tearDown() throws Exception {
		// Prints an empty line after each test to separate console output.
		System.out.println();
	}

}

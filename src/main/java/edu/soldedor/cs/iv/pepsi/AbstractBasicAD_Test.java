/*
 * Builds one fixed UML performance model for JUnit tests and rebuilds it before every test.
 * generateModel creates classes and objects with host and demand annotations. It places the
 * hardware objects in a topology composite structure diagram and the software objects in a nested
 * diagram owned by the controller class. It then adds a use case diagram whose two use cases each
 * point to an activity diagram with its own open workload. Every element is also kept in a
 * protected static field for subclasses, and each call of generateModel overwrites all of them.
 */
package edu.soldedor.cs.iv.pepsi;

import edu.soldedor.cs.iv.pepsi.u2q.UmlModel;
import edu.soldedor.cs.iv.pepsi.u2q.UmlModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADBranch;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADGuard;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADMerge;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPartition;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStart;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStop;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCase;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.SRC_MDF;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue.TYPE_MDF;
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
 * Abstract, so that only subclasses holding test methods are run; they inherit the setUp and
 * tearDown fixture that JUnit runs around each of their tests.
 */
public abstract class AbstractBasicAD_Test {

	/**
	 * Holds the model built by the most recent setUp call; being static, it is shared by every
	 * subclass instance and replaced before each test.
	 */
	protected static UmlModel m;
	
	// use case diagram
	protected static MUseCaseDiagram ucd;
	protected static MActivityDiagram ad_video;	// 1st use case 
	protected static MActivityDiagram ad_audio;	// 2nd use case
	
	// class diagram
	protected static MClass user, kamera, controllerHW, sysctrlSW, 
							camHW, micHW, videocodecSW, audiocodecSW, hdHW, displayHW; 
	
	// object diagram
	protected static MObject aUser, aKamera, aControllerHW, aSysctrlSW,
						   aCamHW, aMicHW, aVideocodecSW, aAudiocodecSW,
						   aHdHW, aDisplayHW;
	
	// csd
	protected static MCompositeStructureDiagram csd;
	/**
	 * Inner structure of the ControllerHW class, nested below the top-level topology diagram held
	 * in csd.
	 */
	protected static MCompositeStructureDiagram csdController;	
	
	/**
	 * Returns the new model and, as a side effect, reassigns every static diagram, class and
	 * object field. A second call therefore leaves the fields pointing at the newest model only.
	 * Elements are wired with add calls as soon as they exist, so the returned model is complete
	 * with no further setup step.
	 */
	public static UmlModel generateModel( String modelName ) throws UmlModelException, ModelException {
		
		// generate the model and add all types of diagrams
		UmlModel model = new UmlModel( modelName, "", Parser.Profile.spt );
		// class diagram
		user = new MClass(	"User", "", new PAhost() );	
		kamera = new MClass( "Kamera", "", new PAhost() );
		sysctrlSW = new MClass( "SysCtrlSW", "", new PAhost() );
		camHW = new MClass(	"CamHW", "", new PAhost() ); 
		videocodecSW = new MClass( "VideoCodecSW", "", new PAhost() );
		// HdHW and ControllerHW pass an integer to PAhost (10 and 100), while the other classes
		// use the no-argument form; their objects below repeat the same values.
		hdHW = new MClass( "HdHW", "", new PAhost(10) );
		displayHW = new MClass( "DisplayHW", "", new PAhost() );
		micHW = new MClass( "MicHW", "", new PAhost() );
		audiocodecSW = new MClass( "AudioCodecSW", "", new PAhost() );
		controllerHW = new MClass( "ControllerHW", "", new PAhost(100) );
		
		// object diagarm
		aUser = new MObject( "aUser", "", user, new PAhost(), new PAstep( PAtype.PAdemand, 
								new PAPerfValue( SRC_MDF.ASSM, PAPerfValue.TYPE_MDF.DIST, 
									new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );
		
		aKamera = new MObject( "aKamera", "", kamera, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );
		
		aSysctrlSW = new MObject( "aSysCtrlHW", "", sysctrlSW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );
		
		aCamHW = new MObject( "aCamHW", "", camHW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aVideocodecSW = new MObject( "VideoCodecSW", "", videocodecSW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aHdHW = new MObject( "aHdHW", "", hdHW, new PAhost(10), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aDisplayHW = new MObject( "aDisplayHW", "", displayHW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aMicHW = new MObject( "aMicHW", "", micHW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aAudiocodecSW = new MObject( "aAudioCodecSW", "", audiocodecSW, new PAhost(), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		aControllerHW = new MObject( "aControllerHW", "", controllerHW, new PAhost(100), new PAstep( PAtype.PAdemand, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.01 } ) ) ) );	
		
		// csd
		csd = new MCompositeStructureDiagram( "Topologie", model.getFullName() ); 
		// The same diagram is registered as both root and top composite structure diagram.
		model.setRootCSD( csd );
		model.setTopCSD( csd );
		// adding  objects of topology-level
		csd.add( aCamHW );
		csd.add( aMicHW ); 
		csd.add( aHdHW ); 
		csd.add( aDisplayHW );
		csd.add( aControllerHW ); 
		// Five links: ControllerHW to each of CamHW, DisplayHW, HdHW and MicHW, plus one direct
		// CamHW to DisplayHW link.
		csd.add( new MCSLink( "link_0", csd.getFullName(), aControllerHW, aCamHW ) );
		csd.add( new MCSLink( "link_1", csd.getFullName(), aControllerHW, aDisplayHW ) );
		csd.add( new MCSLink( "link_2", csd.getFullName(), aControllerHW, aHdHW ) );
		csd.add( new MCSLink( "link_3", csd.getFullName(), aControllerHW, aMicHW ) );
		csd.add( new MCSLink( "link_4", csd.getFullName(), aCamHW, aDisplayHW ) );
		
		// csd of controlloer task
		csdController = new MCompositeStructureDiagram( "ControllerHW", controllerHW.getFullName() );
		model.add( csdController );
		controllerHW.setCSD( csdController );
		csdController.add( aSysctrlSW );
		csdController.add( aVideocodecSW );
		csdController.add( aAudiocodecSW );
		// These link names repeat link_0 and link_1 from the topology diagram, but they sit under
		// a different full-name path.
		csdController.add( new MCSLink( "link_0", csdController.getFullName(), aSysctrlSW, aAudiocodecSW ) );
		csdController.add( new MCSLink( "link_1", csdController.getFullName(), aSysctrlSW, aVideocodecSW ) );
		
		// use case diagram
		ucd = new MUseCaseDiagram( "UseCaseDiagram1", model.getFullName() );
		model.add( ucd );
		ad_video = new MActivityDiagram( "Rec Video", model.getFullName() );
		// The use case and the diagram annotation each get their own PAopenLoad with the same
		// name, type and 0.04 value; changing one without the other leaves them inconsistent.
		ucd.add( new MUseCase( ad_video.getName(), ad_video.getPath(), ad_video, 
				new PAopenLoad( "VIDEO_WL", ad_video.getFullName(), PDFType.EXPONENTIAL, 0.0400 ) ) );
		ad_video.setAnnotation( new PAopenLoad( "VIDEO_WL", ad_video.getFullName(), PDFType.EXPONENTIAL, 0.0400 ) );
		
		
	
		// ad1
		MADStart start = new MADStart( "Start", ad_video.getPath() );
		ad_video.add( start );
		MADPartition partition = new MADPartition( "VideoCam", ad_video.getPath() );
		// The first two actions pass no PAstep, so they carry no demand annotation; only actions
		// from Picture onward do.
		MADAction action = new MADAction( ": User2VideoCam::Rec()", ad_video.getPath(), null, null );
		partition.add( action );
		ad_video.add( partition );
		start.add( action );
		MADPartition partition1 = new MADPartition( "SysCtrlSW", ad_video.getPath() );
		MADAction action1 = new MADAction( ": VideoCam2SysCtrl::Rec()", ad_video.getPath(), null, null );
		partition1.add( action1 );
		ad_video.add( partition1 );
		action.add( action1 );
		MADPartition partition2 = new MADPartition( "CamHW", ad_video.getPath() );
		MADAction action2 = new MADAction( ": CamHW::Picture()", ad_video.getPath(), null, null,
								new PAstep( PAtype.PAdemand, 
									new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
											new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.016 } ) ) ) 
													);		
		partition2.add( action2 );
		ad_video.add( partition2 );
		action1.add( action2 );
		MADPartition partition3 = new MADPartition( "DisplayHW", ad_video.getPath() );
		MADAction action3 = new MADAction( ": DisplayHW::Show()", ad_video.getPath(), null, null,
												new PAstep( PAtype.PAdemand, 
												new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
														new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.016 } ) ) ) 
								);		
		partition3.add( action3 );
		ad_video.add( partition3 );
		action2.add( action3 );
		MADPartition partition4 = new MADPartition( "VideoCodecSW", ad_video.getPath() );		
		MADAction action4 = new MADAction( ": VideoCodecSW::Init()", ad_video.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.0001 } ) ) ) 
																	);
		MADAction action5 = new MADAction( ": SysCtrl2VideoCodec::CompressData()", ad_video.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.0004 } ) ) )
																	);		
		partition4.add( action4 );
		action3.add( action4 );
		// The loop branch carries condition i<5 and a PArep step with mean 5.0. The true guard
		// leads to CompressData, whose add call returns to this same branch, closing the loop.
		MADBranch branch = new MADBranch( "i<5_branch", ad_video.getPath(), "i<5",
															new PAstep( PAtype.PArep, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.MEAN, new double[]{ 5.0 } ) ) 
																	);		
		action4.add( branch );
		MADGuard guard = new MADGuard( "Guard", ad_video.getPath(), "true" );		
		MADGuard guard1 = new MADGuard( "Guard", ad_video.getPath(), "false" );		
		branch.add( guard );
		branch.add( guard1 );
		guard.add( action5 );
		// action5 joins the partition only after the loop is wired. partition4 enters the diagram
		// after it holds both action4 and action5.
		partition4.add( action5 );
		ad_video.add( partition4 );
		action5.add( branch );	
		
		MADPartition partition5 = new MADPartition( "HdHW", ad_video.getPath() );
		// guard 1
		MADAction action6 = new MADAction( ": SysCtrl2HdHW::SaveData()", ad_video.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.016 } ) ) ) 
																	);								
		// The false guard leaves the loop and leads into the first SaveData action.
		guard1.add( action6 );
		// action7 and action8 repeat action6's name and 0.016 demand but are separate instances,
		// one for each arm of branch1.
		MADAction action7 = new MADAction( ": SysCtrl2HdHW::SaveData()", ad_video.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.016 } ) ) ) 
																	);						
		MADAction action8 = new MADAction( ": SysCtrl2HdHW::SaveData()", ad_video.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.016 } ) ) ) 
																	);		
		partition5.add( action6 );
		partition5.add( action7 );
		partition5.add( action8 );
		ad_video.add( partition5 );
		
		// This branch has a null condition string and a PAprob step. Its two values, 0.3 and 0.7,
		// are in the same order as guard2 and guard3 are added below.
		MADBranch branch1 = new MADBranch( "null_branch", ad_video.getPath(), null,
				new PAstep( PAtype.PAprob, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.MEAN, 0.3, 0.7 ) ) );
		
		action6.add( branch1 );
		MADGuard guard2 = new MADGuard( "Guard", ad_video.getPath(), "i<0.3" );		
		MADGuard guard3 = new MADGuard( "Guard", ad_video.getPath(), "else" );
		branch1.add( guard2 );
		branch1.add( guard3 );
		guard2.add( action7 );
		guard3.add( action8 );
		// Both arms of the probabilistic branch feed this merge, and the merge feeds the single
		// Stop. Branches, guards, merge and stop are reached only through these links and are
		// never added to the diagram or a partition.
		MADMerge merge = new MADMerge( "Merge", ad_video.getPath() );
		action7.add( merge );
		action8.add( merge );
		MADStop stop = new MADStop( "Stop", ad_video.getPath() );		
		merge.add( stop );
		/********** ad1 done **********/
		
		ad_audio = new MActivityDiagram( "Rec Audio", model.getFullName() );
		// The audio rate is the video value divided by 1760: 0.04 / 1760 ≈ 0.0000227. As with the
		// video use case, it is built twice, once for the use case and once for the annotation.
		ucd.add( new MUseCase( ad_audio.getName(), ad_audio.getPath(), ad_audio, 
				new PAopenLoad( "AUDIO_WL", ad_audio.getFullName(), PDFType.EXPONENTIAL, 0.0400 / 1760.0 ) ) );
		ad_audio.setAnnotation( new PAopenLoad( "AUDIO_WL", ad_audio.getFullName(),  PDFType.EXPONENTIAL, 0.0400 / 1760.0 ) );
		
		// ad2
		MADStart start1 = new MADStart( "Start", ad_audio.getPath() );
		ad_audio.add( start1 );
		MADPartition partition6 = new MADPartition( "VideoCam", ad_audio.getPath() );
		MADAction action9 = new MADAction( ": User2VideoCam::Rec()", ad_audio.getPath(), null, null );
		partition6.add( action9 );
		ad_audio.add( partition6 );
		start1.add( action9 );
		MADPartition partition7 = new MADPartition( "SysCtrlSW", ad_audio.getPath() );
		MADAction action10 = new MADAction( ": VideoCam2SysCtrl::Rec()", ad_audio.getPath(), null, null );
		partition7.add( action10 );
		ad_audio.add( partition7 );
		action9.add( action10 );
		MADPartition partition8 = new MADPartition( "MicHW", ad_audio.getPath() );
		// Sample and the later SaveData both use the exponential parameter 0.0000090909.
		MADAction action11 = new MADAction( ": SysCtrl2MicHW::Sample()", ad_audio.getPath(), null, null,
								new PAstep( PAtype.PAdemand, 
									new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
											new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.0000090909 } ) ) ) 
													);		
		partition8.add( action11 );
		ad_audio.add( partition8 );
		action10.add( action11 );
		// Loop branch with condition i<3 and a PArep step whose mean is 3.0.
		MADBranch branch2 = new MADBranch( "i<3_branch", ad_audio.getPath(), "i<3",
				new PAstep( PAtype.PArep, 
				new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.MEAN, new double[]{ 3.0 } ) ) 
						);		
		action11.add( branch2 );

		MADGuard guard4 = new MADGuard( "Guard", ad_audio.getPath(), "true" );		
		MADGuard guard5 = new MADGuard( "Guard", ad_audio.getPath(), "false" );		
		branch2.add( guard4 );
		branch2.add( guard5 );

		MADPartition partition9 = new MADPartition( "AudioCodecSW", ad_audio.getPath() );
		// guard 1
		MADAction action12 = new MADAction( ": SysCtrl2AudioCodec::CompressData()", ad_audio.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.000004 } ) ) ) 
																	);
		partition9.add( action12 );
		ad_audio.add( partition9 );
		guard4.add( action12 );
		// Returning from CompressData to branch2 closes the audio loop, the same way action5 does
		// for the video branch.
		action12.add( branch2 );
		
		// guard 2
		MADPartition partition10 = new MADPartition( "HdHW", ad_audio.getPath() );
		MADAction action13 = new MADAction( ": SysCtrl2HdHW::SaveData()", ad_audio.getPath(), null, null,
															new PAstep( PAtype.PAdemand, 
															new PAPerfValue( SRC_MDF.ASSM, TYPE_MDF.DIST, 
																	new PDFString( PDFType.EXPONENTIAL, new double[]{ 0.0000090909 } ) ) ) 
																	);
		partition10.add( action13 );
		ad_audio.add( partition10 );
		guard5.add( action13 );
		// The false guard's only path ends here, so no merge node is needed before Stop.
		MADStop stop1 = new MADStop( "Stop", ad_audio.getPath() );
		action13.add( stop1 );
		/********** ad2 done **********/
		
		return model;
		
	}

	@Before
	public void setUp() throws Exception {
		// Reads log4j settings from log4j.properties, resolved against the working directory of
		// the test run.
		PropertyConfigurator.configure( "log4j.properties" );
		
		// Rebuilding the model before every test gives each test fresh objects, so changes made by
		// one test do not carry into the next.
		m = generateModel( "Rec-Model" );
		

	}

	@After
	public void tearDown() throws Exception {
		
		// Prints an empty line after each test to separate the output of consecutive tests.
		System.out.println();
	}

}

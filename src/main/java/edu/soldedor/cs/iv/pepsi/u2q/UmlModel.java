package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.Element;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.ModelTraverserAD4QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.ModelTraverserSD4QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNComponentFactory;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.uml2.MClassResolver;
import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.Model;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.PartitionLookup;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlock;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Unified Umlmodel aka UmlModel
 */
public class UmlModel implements Element{
	/**
	 * The Logger for this class.
	 */
	protected Logger log=Logger.getLogger(getClass());
	/**
	 * The root CompositeStructureDiagram  of the UmlModel backboning all Classes in the UmlModel.
	 * This CompositeStructureDiagram contains the root node of the DeploymentModel. This rootCSD will be parsed for the infinit time model.
	 */
	protected MCompositeStructureDiagram rootCSD;
	/**
	 * The top CompositeStructureDiagram  of the UmlModel backboning all Classes in the UmlModel.
	 * This CompositeStructureDiagram contains the root node of the DeploymentModel. This topCSD will be parsed for the finit time model.
	 */
	protected MCompositeStructureDiagram topCSD;
	/**
	 * A list of the parsed {@link MCompositeStructureDiagram}
	 */
	protected List<MCompositeStructureDiagram> csds = new ArrayList<MCompositeStructureDiagram>();
 
	/**
	 * The MClassResolver is a mediator that analyses the rootCSD and keeps references between
	 * {@link MClass} and the {@link QN} Components
	 */
	protected MClassResolver r;
	/**
	 * The PartitionLookup is a mediator that keeps references between AD {@link MObject}s and the {@link QN} Components
	 */
	protected PartitionLookup p;

	/**
	 * List of Usecase Diagrams associated with this UmlModel.
	 */
	protected List<MUseCaseDiagram> ucds = new ArrayList<MUseCaseDiagram>();

	/**
	 * The name of the UML model (semantic correctness not taken into account)
	 */
	protected String name;
	/**
	 * The profile picks the annotation scheme (spt or marte) used for default annotations, root
	 * step lookup and the QN component factory.
	 */
	protected Parser.Profile profile;

	/**
	 * The path of the UmlModel (semantic correctness not taken into account)
	 */
	protected String path;


	/**
	 * hide standard constructor
	 */
	@SuppressWarnings("unused")
	private UmlModel() {
		
	}
	
	/**
	 * contructor
	 * 
	 * @param name
	 * @param path
	 */
	public UmlModel(String name, String path, Parser.Profile usedProfile) {
		// Both CSDs start as null so that setRootCSD and setTopCSD can be called later. getAllCSDs
		// and printFancy handle a null root or top CSD.
		this.name=name;
		this.path = path;
		this.profile = usedProfile;
		this.rootCSD=null;
		
		this.topCSD=null;
	}
	
	/**
	 * constructor
	 * @param name
	 * @param path
	 * @param rootCsd
	 */
	public UmlModel(String name,String path, MCompositeStructureDiagram rootCsd,MCompositeStructureDiagram topCsd, Parser.Profile usedProfile){
		// Unlike setRootCSD, this constructor does not check the root CSD against the csds list.
		// That list is always empty at this point, so there is nothing to check.
		this.name=name;
		this.path = path;
		this.rootCSD=rootCsd;
		this.topCSD=topCsd;
		this.profile=usedProfile;
	}
	
	/**
	 * Create an UML Model from a TauProjectFile
	 * 
	 * @param taufile
	 * @param modelName
	 * @param rootPackageName
	 * @param rootCsdName
	 * @param ucdPackageName
	 * @param useCaseNames
	 * @return
	 * @throws UmlModelException
	 */
	public static UmlModel loadFromTauFile(String taufile, String modelName,
			String rootPackageName, String rootCsdName, String topPackageName, String topCsdName, String ucdPackageName,
			String[] useCaseNames,Parser.Profile usedProfile, String[] nodeTypeMappings) throws UmlModelException {

		// Parses the Tau file into a generic Model first, then extracts the root, top and use case
		// diagrams from it by name.
		return loadFromModel(Model.loadFromTauFile(taufile, modelName, usedProfile), rootPackageName, 
				rootCsdName, topPackageName, topCsdName, ucdPackageName,
				useCaseNames, usedProfile, nodeTypeMappings);
	}

	/**
	 * Overload with no node type mappings. It passes an empty array, so the mapping loop in
	 * loadFromModel does nothing.
	 */
	public static UmlModel loadFromTauFile(String testFileName, String modelName, String rootPackage,
			String rootCSD, String topPackage, String topCSD, String UseCasePackage,
			String[] UseCases, Parser.Profile usedProfile) throws UmlModelException {
		return loadFromTauFile(testFileName, modelName, rootPackage,
				rootCSD, topPackage, topCSD, UseCasePackage,
				UseCases, usedProfile, new String[0]);
	}

	/**
	 * Create a UML Model from a Model (general UML or TAU MDEBuilder)
	 * 
	 * @param model
	 * @param rootPackageName
	 * @param rootCsdName
	 * @param ucdPackageName
	 * @param useCaseNames
	 * @return
	 * @throws UmlModelException
	 */
	public static UmlModel loadFromModel(Model model, String rootPackageName,
			String rootCsdName, String topPackageName, String topCsdName, String ucdPackageName,
			String[] useCaseNames, Parser.Profile usedProfile, String[] nodeTypeMappings)
			throws UmlModelException {

		
		//parse the command line node mapping
		Map<String, String> nodeMapping = new HashMap<String, String>();
		// Each entry must have the form "key=value". An entry without "=" throws
		// ArrayIndexOutOfBoundsException at b[1], and anything after a second "=" is dropped. For
		// duplicate keys the last entry wins. The resulting map is not used further in this
		// method.
		for (String a : nodeTypeMappings) {
			String[] b = a.split("=");
			nodeMapping.put(b[0], b[1]);
		}
		
		
		// Only name, path and profile are set here; the diagrams are attached step by step below,
		// and any failed lookup aborts with UmlModelException.
		UmlModel u = new UmlModel(model.getName(), model.getPath(), usedProfile);

		// get Root Package and CompositeStructureDiagram
		Hashtable<String, MPackage> rootPackages = model.getRootPackage().getPackages(); 
		// All package lookups (root, top and ucd) search only the direct children of the model's
		// root package, not nested packages.
		if (!rootPackages.containsKey(rootPackageName))
			throw new UmlModelException("root package not found, searched for: " + rootPackageName);

		MPackage rootPackage = rootPackages.get(rootPackageName);
		
		if (!rootPackage.getDiagrams().containsKey(rootCsdName))
			throw new UmlModelException("root csd not found, searched for: " + rootCsdName);		
		if (!(rootPackage.getDiagrams().get(rootCsdName) instanceof MCompositeStructureDiagram))
			throw new UmlModelException("Tried to find a root csd with name: " + rootCsdName +
					" but found diagram is not a csd");		
		// The root CSD must be set before addRecursiveCSD runs, because add() and addRecursiveCSD
		// both use it to keep the root CSD out of csds.
		u.setRootCSD((MCompositeStructureDiagram) rootPackage.getDiagrams().get(rootCsdName));
		
		
		
		// get tope Package and CS-DIagram for finite time model
		if (!rootPackages.containsKey(topPackageName)) {
			throw new UmlModelException(
					"top package not found, searched for: " + topPackageName);
		}
		MPackage topPackage = rootPackages.get(topPackageName);

		if (!topPackage.getDiagrams().containsKey(topCsdName)) {
			throw new UmlModelException(
					"top csd not found, searched for: " + topCsdName);
		}
		if (!(topPackage.getDiagrams().get(topCsdName) instanceof MCompositeStructureDiagram)) {
			throw new UmlModelException(
					"Tried to find a top csd with name: " + topCsdName
							+ " but found diagram is not a csd");
		}
		u.setTopCSD((MCompositeStructureDiagram) topPackage.getDiagrams().get(
				topCsdName));
		
		// Starts the recursive collection from the root CSD, not the top CSD. CSDs reachable only
		// from the top CSD are not added to csds.
		u.addRecursiveCSD((MCompositeStructureDiagram) rootPackage.getDiagrams().get(rootCsdName));

		// get UseCaseDiagrams / Workloads
		if (!rootPackages.containsKey(ucdPackageName)) {
			throw new UmlModelException("ucd package :" + ucdPackageName
					+ " not found");
		}
		MPackage ucdPackage = rootPackages.get(ucdPackageName);

		// An empty useCaseNames array leaves the model with no use case diagrams. In that case
		// there are no SDs or ADs to validate or transform.
		for (String ucdN : useCaseNames) {
			if (!ucdPackage.getDiagrams().containsKey(ucdN)) {
				throw new UmlModelException("UseCase " + ucdN + " not found");
			}
			if (!(ucdPackage.getDiagrams().get(ucdN) instanceof MUseCaseDiagram)) {
				throw new UmlModelException(
						"Searched for UseCaseDiagram : " + ucdN
								+ " but diagram is not a ucd");
			}
			// Adding the same use case name twice adds it twice to ucds. getSDs and getADs still
			// list each diagram only once.
			u.add((MUseCaseDiagram) ucdPackage.getDiagrams().get(ucdN));
		}

		// create for all elements a default annotation if not already annotated
		u.createDefaultAnnotations(usedProfile);

		// Default annotations are applied before returning, so a model returned from here has
		// already passed the root step and workload checks for every SD.
		return u;
	}
	
	/**
	 * Add all csds that are used in the given diagram or in the CompositeStructureDiagrams reached from it, recursively. <p>
	 * <b>The {@link MObject}s must have {@link MClass} component for a new ClassResolver</b>
	 * @param diagram
	 * @throws UmlModelException
	 */
	private void addRecursiveCSD(MCompositeStructureDiagram diagram) throws UmlModelException{
		// Every MObject must have an MClass; getMClass() returning null would cause a
		// NullPointerException here.
		for (MObject object : diagram.getMObjects()) {
			MCompositeStructureDiagram diagramObject = object.getMClass().getCSD();
			// The contains check stops endless recursion on cyclic CSD references, and the rootCSD
			// check stops add() from throwing when a class refers back to the root.
			if (diagramObject != null && ! csds.contains(diagramObject) && diagramObject != this.rootCSD) {
				add(diagramObject);
				this.addRecursiveCSD(diagramObject);
			}
		}
	}
	/**
	 * This method must be called after loading the UML File. For every element a default
	 * annotation is created that annotates the element with dummy values. This dummy values are
	 * usually not representing correct values or types fitting for the element. Still, it is necessary to
	 * get the WL or the PCM or the QN running for further testing.
	 * <p>
	 * The model will cause an exception in the test if declared default annotations must be replaced.
	 * <p>
	 * This method will not override a given explicit annotation.
	 * @throws UmlModelException 
	 */
	private void createDefaultAnnotations(Parser.Profile usedProfile) throws UmlModelException{
		// Both profile branches do the same thing with different annotation types. A change to one
		// branch usually needs the same change in the other.
		switch(usedProfile){
		// All unannotated objects share one PAhost instance, so changing that annotation on one
		// object affects all of them.
		case spt:			
			// create for all elements a default annotation
			PAhost defaultHost = new PAhost(1.0, PAhost.PAschdPolicy.FIFO, 0, new double[]{});

			// create for all mobject in all csds a PAhost annotation 
			for (MCompositeStructureDiagram cs : this.getAllCSDs()){
				// getAllCSDs includes the root and top CSD, so their objects also receive
				// defaults.
				for (MObject mo : cs.getMObjects()){
					if (mo.getAnnotation(PAtype.PAhost) == null){
							mo.setAnnotation(defaultHost);
					}	
				}					
			}

			// iterate through all sds and take 
			// - the root step and check that it has a workload
			// - all objects and create a default PAhost annotation
			// - all messages where the target annotation must be inherited
			for (MSequenceDiagram msd: this.getSDs()){

				// create default PAhost annotations for unannotated MObjects
				for (MObject mo : msd.getMObjects()){
					if (mo.getAnnotation(PAtype.PAhost) == null){
							mo.setAnnotation(defaultHost);
					}	
				}				
				// Check all steps if they are valid
				for (MComponent component : msd.getComponents()) {
					// Every MSDBlock must already carry a PAstep annotation. No default is created
					// for blocks; a missing one aborts loading.
					if (component instanceof MSDBlock){
						MSDBlock step = (MSDBlock) component;
						if (step.getAnnotation(PAtype.PAstep) == null){
							throw new UmlModelException("the annotation of the MSDBLock "+step.getName() + " must not be null in SD: "+ msd.getFullName());
						}	
					}
				}
				
				MComponent rootStep = msd.getRootStep(this.profile);
				if(rootStep == null){
					throw new UmlModelException("the sequencediagram "+msd.getFullName() + " has no rootstep");
				} else if (rootStep.getAnnotation(PAtype.PAstep) == null){
					throw new UmlModelException("the rootstep has not a valid PAstep annotation in SD: " + msd.getFullName());
				}
				
				// Annotate Messages that have no annotation
				PAstep rootStpAnnotation = (PAstep) rootStep.getAnnotation(PAtype.PAstep);
				
				// The root step's PAstep must define a workload. Without it the SD cannot drive a
				// QN, so loading is aborted.
				if(rootStpAnnotation.wl() == null){
					throw new UmlModelException("No workload found: "
							+ rootStpAnnotation.toString() + " in SD: "
							+ msd.getFullName());
				}
				// inherit the annotations from the target object to the MSDMessage that has no annotation
				int from = msd.getComponents().indexOf(rootStep) + 1;
				int to = msd.getComponents().size();
				// Only components after the root step are considered. If the root step is the last
				// component, from equals to and nothing is inherited.
				for (int i = from; i < to; i++) {
					MComponent comp = msd.getComponents().get(i);
					if (comp instanceof MSDMessage) {
						MSDMessage m = (MSDMessage) comp;
						// A message takes the whole annotation set of its target object, not only
						// the step annotation, and only when the target has a step annotation of
						// its own.
						if (m.getAnnotation(PAtype.PAstep) == null && m.getTarget().getAnnotation(PAtype.PAstep) != null){
							m.setAnnotations(m.getTarget().getAnnotations());
						}	
					}						
				}
			}		
			break;
		case marte:
			// Like the spt default, this single ProcessingResource instance is shared by every
			// unannotated object.
			ProcessingResource defaultProcRes = new ProcessingResource(
					1d,
					ProcessingResource.SchdPolicy.FIFO);

			// create for all mobject in all csds a ProcessingResource annotation 
			for (MCompositeStructureDiagram cs : this.getAllCSDs()){
				for (MObject mo : cs.getMObjects()){
					if (mo.getAnnotation(HWtype.ProcessingResource) == null){
						mo.setAnnotation(defaultProcRes);
					}	
				}					
			}

			// iterate through all sds and take 
			// - the root step and check that it has a workload
			// - all objects and create a default ProcessingResource annotation
			// - all messages where the target annotation must be inherited
			for (MSequenceDiagram msd: this.getSDs()){

				// create default ProcessingResource annotations for unannotated MObjects
				for (MObject mo : msd.getMObjects()){
					if (mo.getAnnotation(HWtype.ProcessingResource) == null){
						mo.setAnnotation(defaultProcRes);
					}	
				}				
				// Check all steps if they are valid
				for (MComponent component : msd.getComponents()) {
					if (component instanceof MSDBlock){
						MSDBlock step = (MSDBlock) component;
						// In the marte branch, blocks must carry a PaStep annotation
						// (HWtype.PaStep) instead of PAstep.
						if (step.getAnnotation(HWtype.PaStep) == null){
							throw new UmlModelException("the annotation of the MSDBLock "+step.getName() + " must not be null in SD: "+ msd.getFullName());
						}
					}
				}
				
				MComponent rootStep = msd.getRootStep(this.profile);				
				// Check if rootStep is found.
				if(rootStep == null){
					throw new UmlModelException("the sequencediagram "+msd.getFullName() + " has no rootstep");
				} else if (rootStep.getAnnotation(HWtype.PaStep) == null){
					throw new UmlModelException("the rootstep has not a valid PAstep annotation in SD: " + msd.getFullName());
				}
				
				// Annotate Messages that have no annotation
				PaStep rootStpAnnotation = (PaStep) rootStep.getAnnotation(HWtype.PaStep);
				if (rootStpAnnotation.wl() == null){
					throw new UmlModelException("No workload found: "
							+ rootStpAnnotation.toString() + " in SD: "
							+ msd.getFullName());
				}
				// inherit the annotations from the target object to the MSDMessage that has no annotation
				int from = msd.getComponents().indexOf(rootStep) + 1;
				int to = msd.getComponents().size();
				
				for (int i = from; i < to; i++) {
					MComponent comp = msd.getComponents().get(i);
					//Annotate Messages which don't have a PaStep... The message inherits the annotations of its target
					if (comp instanceof MSDMessage) {
						MSDMessage m = (MSDMessage) comp;
						// Same inheritance rule as the spt branch, keyed on HWtype.PaStep.
						if (m.getAnnotation(HWtype.PaStep) == null && m.getTarget().getAnnotation(HWtype.PaStep) != null){
							m.setAnnotations(m.getTarget().getAnnotations());
						}	
					}											
				}

			}		
			
			break;
		default:
			// An unrecognised profile only prints an error. No annotations are created and no
			// exception is thrown, so the model is returned unvalidated.
			Utils.errorMsgln("UmlModel.createDefaultAnnotations(): Could not identify profile for annotation: "
					+ "Profile: "+usedProfile);
			break;
		}



	}

	/**
	 * Create a new test model.
	 * 
	 * @return new UmlModel for testing purposes.
	 * @throws ModelException 
	 * @throws UmlModelException
	 */
	public static UmlModel loadTestModel() throws UmlModelException, ModelException
	{
		return AbstractBasic_Test.generateModel("Rec-Model");

	}


	
	/**
	 * Transform the UmlModel to a QN.
	 * It will generate a normal report.
	 * @return a {@link QNElement}.
	 */
	public QNElement generateQN() {
		// Same as generateQN(true) except that the progress messages from Utils.vMsg and
		// Utils.vMsgln are suppressed.
		return generateQN(false);
	}
	
	/**
	 * Transform the UmlModel to a QN.
	 * It will generate a verbose report if the verbose parameter is set to true.
	 * @param verbose Indicates whether the process is reported.
	 * @return a {@link QNElement}.
	 */
	public QNElement generateQN(boolean verbose) {
		QNElement e = new QN(name, path);

		QNComponentFactory qnC=QNComponentFactory.getFactory(this.profile);
		
		// init resolver -> analyse components
		Utils.vMsg("Initializing MClassResolver ... ", verbose);
		// A new resolver is created on every call, so calling generateQN repeatedly starts from a
		// fresh class mapping each time.
		r = new MClassResolver();
		this.log.debug( "analysing rootCSD" );
		// The same resolver is initialised first with the root CSD and then with the top CSD. Both
		// end up in one mapping, which the SD traversers below then rely on.
		r.init(rootCSD);
		if(this.log.isInfoEnabled()){
			r.dumpKlassenmappe();
		}
		Utils.vMsgln("done.", verbose);
		
		this.log.debug( "analysing topCSD" );
		r.init(topCSD);
		if(this.log.isInfoEnabled()){
			r.dumpKlassenmappe();
		}
		Utils.vMsgln("done.", verbose);
		
		// generate (sub) QNs.
		for (MSequenceDiagram sd : getSDs()) {
			// Build QN model base on the annotation
			Utils.vMsg("Parsing SD " + sd.getName() + " ... ", verbose);
			// Each SD gets its own traverser and contributes one sub-QN to e, in getSDs order.
			ModelTraverserSD4QN builder = new ModelTraverserSD4QN(r,qnC);
			builder.traverseMSequenceDiagram(sd);
			e.add(builder.getQN());
			Utils.vMsgln("done.", verbose);
		}
		this.p= new PartitionLookup();
		// Activity diagram partitions are resolved only against the root CSD. Both the spt and
		// marte host annotation types are passed, so either profile is recognised.
		p.translateCSD(rootCSD, null, PAtype.PAhost, HWtype.ProcessingResource);
		for (MActivityDiagram ad : getADs()){
			// Build QN model base on the annotation
			Utils.vMsg("Parsing AD " + ad.getName() + " ... ", verbose);
			ModelTraverserAD4QN builder = new ModelTraverserAD4QN(p, qnC);
			builder.traverseMActivityDiagram(ad);
			e.add(builder.getQN());
			Utils.vMsgln("done.", verbose);
		}

		return e;
	}
	
	/**
	 * The root-CSD is used as basis of a deployment setting and thus must not be an element of the UmlModel
	 * @param rootCSD
	 * @throws UmlModelException
	 */
	public void setRootCSD(MCompositeStructureDiagram rootCSD) throws UmlModelException {
		// This check prevents the root CSD from being stored both as the root and as an ordinary
		// CSD. add() enforces the same rule from the other direction.
		if(csds.contains(rootCSD))
			throw new UmlModelException("the rootCSD must not be contained in the components of the model.");
		this.rootCSD = rootCSD;
	}
	/////////////////////////////////////////////////////////////////////////
	//// o
	//// the sub getter
	/**
	 * @return List of the SDs of this UmlModel
	 */
	protected List<MSequenceDiagram> getSDs() {
		// The same SD can be reachable from several use case diagrams. The contains check keeps
		// each one only once, in first-seen order.
		List<MSequenceDiagram> d=new ArrayList<MSequenceDiagram>();
		for(MUseCaseDiagram e:ucds){
			for(MSequenceDiagram f:e.getSDs()){
				if(!d.contains(f))d.add(f);
			}
		}
		return d;
	}

	/**
	 * @return List of the ADs of this UmlModel
	 */
	protected List<MActivityDiagram> getADs() {
		List<MActivityDiagram> d= new ArrayList<MActivityDiagram>();
		for(MUseCaseDiagram e:ucds){
			for(MActivityDiagram f:e.getADs()){
				if(!d.contains(f))d.add(f);
			}
		}
		return d;
	}
	/////////////////////////////////////////////////////////////////////////
	//// o
	//// add new Elements to the unified Umlmodel 

	/**
	 * Add the CSD to the CSDComp list of this UmlModel
	 * @param cd the CSD
	 * @return true if this list changed due to the add operation, false if not
	 * @throws UmlModelException 
	 * @see java.util.List#add(Object)
	 */
	public boolean add(MCompositeStructureDiagram cd) throws UmlModelException {
		// The instanceof test only rejects a null argument; any other value already has this type.
		if(!(cd instanceof MCompositeStructureDiagram))throw new UmlModelException("only real CompositeStructureDiagrams may be added: ");
		if(this.rootCSD == cd)
			throw new UmlModelException("the rootCSD must not be add to the components of the model.");
		// Duplicates are not rejected here. addRecursiveCSD checks csds before calling this
		// method.
		return csds.add(cd);
	}

	/**
	 * Add the Usecasediagram to this UmlModel
	 * @param ucd the Usecasediagram
	 * @return true if this list changed due to the add operation, false if not
	 * @throws UmlModelException 
	 * @see java.util.List#add(Object)
	 */
	public boolean add(MUseCaseDiagram ucd) throws UmlModelException {
		if(!(ucd instanceof MUseCaseDiagram))throw new UmlModelException("only real MUseCaseDiagrams may be added: "+ucd.toString());
		return ucds.add(ucd);
	}
	/////////////////////////////////////////////////////////////////////////
	//// o
	//// the representation and terminal magic
	
	/** incomplete quick print of the model and its diagrams to stdout
	 */
	@Override
	public void printFancy(String Prefix) {
		String Prefix2=Prefix+"|"+"  ";
		System.out.println("Model: "+getFullName());			
		System.out.println(Prefix2);
		System.out.println(Prefix+"|"+"-Sequence-Diagrams: (#"+this.getSDs().size()+")");
		for(MSequenceDiagram d:getSDs()){
			d.printFancy(Prefix2);
		}
		System.out.println(Prefix2);
		// The count includes the root CSD but not the top CSD, and the top CSD is never printed.
		System.out.println(Prefix+"|"+"-Composite-Structure-Diagrams: (#"+(csds.size()+(rootCSD==null?0:1))+")");
		if(rootCSD!=null)
			rootCSD.printFancy(Prefix2);
		else System.out.println(Prefix+"|"+" no root diagram definded");
		for(MCompositeStructureDiagram d:csds){
			d.printFancy(Prefix2);
		}
		System.out.println(Prefix2);
		System.out.println(Prefix+"|"+"-Activity-Diagrams: (#"+this.getADs().size()+")"); 
		for(MActivityDiagram d:getADs()){
			d.printFancy(Prefix2);
				}
		System.out.println(Prefix2);
		System.out.println(Prefix+"|"+"-UseCase-Diagrams: (#"+ucds.size()+")");
		for(MUseCaseDiagram d:ucds){
			d.printFancy(Prefix2);
		}
		System.out.println(Prefix2);
		System.out.println("Model End");
	}
	/**
	 * the model's name
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}
	/**
	 * the model's path
	 * @return the path / the containing namespace  
	 */
	@Override
	public String getPath() {
		return path;
	}
	/**
	 * the model's full name = [path.]name 
	 * @return the full name including a containing namespace if any
	 */
	@Override
	public String getFullName() {
		// A null path throws NullPointerException here. An empty path gives just the name, so "M"
		// rather than ".M".
		if(path.equals(""))
			return name;
		else
			return path+"."+name;
	}
	/**
	 * the model's name
	 * @return String of the full name followed by the simple class name
	 */
	@Override
	public String toString(){
		return this.getFullName()+" ("+this.getClass().getSimpleName()+")";
	}
	
	
	/////////////////////////////////////////////////////////////////////////
	//// o
	//// the getter and setter
	
	/**
	 * The root-CSD is used as basis of a deployment setting and thus must not be an element of the UmlModel
	 * @return the root-CSDs
	 */
	public MCompositeStructureDiagram getRootCSD() {
		return rootCSD;
	}

	/*
	 * the WLDs
	 * @return List of the use case diagrams of this model
	 */
	public List<MUseCaseDiagram> getUCDs() {
		// Returns the live list, so changes made by callers change this model.
		return ucds;
	}
	
	/**
	 * @return the CSDComps including the root and top CSD if set
	 */
	public List<MCompositeStructureDiagram> getAllCSDs() {
		// Returns a new list, so callers can change it without affecting csds. If the top CSD is
		// the same diagram as the root CSD or one of csds, it appears twice.
		List<MCompositeStructureDiagram> d= new ArrayList<MCompositeStructureDiagram>();
		
		d.addAll(csds);
		if(rootCSD != null)
			d.add(rootCSD);
		if(topCSD != null)
			d.add(topCSD);
		return d;
	}

	/**
	 * @return the top CompositeStructureDiagram  of the UmlModel backboning all Classes in the UmlModel.
	 * This CompositeStructureDiagram contains the root node of the DeploymentModel. This topCSD will be parsed for the finit time model.
	 */
	public MCompositeStructureDiagram getTopCSD() {
		return topCSD;
	}

	/**
	 * @param topCSD the top CompositeStructureDiagram  of the UmlModel backboning all Classes in the UmlModel that will be parsed for the finite time model.
	 */
	public void setTopCSD(MCompositeStructureDiagram topCSD) {
		// No check against csds is made here, unlike setRootCSD.
		this.topCSD = topCSD;
	}

}

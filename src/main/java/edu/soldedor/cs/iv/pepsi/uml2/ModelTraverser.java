/*
 * Declares one void callback per kind of model element, covering class, sequence, composite
 * structure, activity and use case diagrams, SPT annotations, and MARTE hardware and workload
 * annotations, each taking the concrete element type. An implementing class must define every
 * callback, since none has a body here. The interface fixes no order of calls and returns nothing,
 * so any result must be kept in the implementer's own state.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaEventTrace;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaOpenWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaWorkloadEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWBus;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCache;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCycle;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWFetchStage;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWInstrGroup;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemAccessReply;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemAccessReq;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemoryStage;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemoryStageHitUnderMiss;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemoryStageNonBlocking;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWPipeline;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWPipelineStage;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessingMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessor;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWRegisterBank;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWRegisterComm;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWWriteBuffer;
import edu.soldedor.cs.iv.pepsi.uml2.marte.NFPValue;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClassAttribute;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRealizedInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRequiredInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADActivity;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADBranch;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADFork;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADGuard;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADJoin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADMerge;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPartition;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStart;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStop;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADTaskNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADText;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkAggregation;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkAssociation;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkComposition;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkDependency;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkGeneralization;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MClassDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MPort;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockAlt;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockLoop;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockPar;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDSyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCase;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.MetaInformation;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAbus;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAcache;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAinputTrace;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAmemory;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAprocessor;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtraceLoad;

public interface ModelTraverser {
	/* Base class */
	public void traverseMComponent(MComponent mo);
	
	/* Class Diagram */
	public void traverseMClass(MClass mo);
	/**
	 * Instances get a callback separate from the one for their MClass, so an implementer can treat
	 * the two differently.
	 */
	public void traverseMObject(MObject mo);
	public void traverseMRealizedInterface(MRealizedInterface mo);
	public void traverseMRequiredInterface(MRequiredInterface mo);
	
	/* Sequence Diagram */
	public void traverseMSequenceDiagram(MSequenceDiagram mo);
	/**
	 * The Alt, Loop and Par block callbacks each take their own block type, so handling they share
	 * must be repeated or delegated in each implementation.
	 */
	public void traverseMSDBlockAlt(MSDBlockAlt block);
	public void traverseMSDBlockLoop(MSDBlockLoop block);
	public void traverseMSDBlockPar(MSDBlockPar block);
	/**
	 * The generic message callback is declared beside the ASync and Sync ones; which of them a
	 * caller invokes for a given message is decided outside this interface.
	 */
	public void traverseMSDMessage(MSDMessage mo);
	public void traverseMSDASyncMessage(MSDASyncMessage mo);
	public void traverseMSDSyncMessage(MSDSyncMessage mo);
	
	/* Composite Structure Diagram */
	public void traverseMCompositeStructureDiagram(MCompositeStructureDiagram mo);
	/**
	 * CSD links arrive as MCSLink, the same type MClassResolver casts every composite structure
	 * component to when it fills its adjacency map.
	 */
	public void traverseMCSLink(MCSLink mo);

	/* Activity Diagram */
	public void traverseMActivityDiagram(MActivityDiagram mo);
	public void traverseMADTaskNode(MADTaskNode mo);
	public void traverseMADAction(MADAction mo);
	public void traverseMADActivity(MADActivity mo);
	public void traverseMADBranch(MADBranch mo);
	public void traverseMADFork(MADFork mo);
	/**
	 * traverseMField takes an MClassAttribute, not an activity diagram type, although it is
	 * declared among the activity diagram callbacks.
	 */
	public void traverseMField(MClassAttribute mo);
	public void traverseMADGuard(MADGuard mo);
	public void traverseMADJoin(MADJoin mo);
	public void traverseMADMerge(MADMerge mo);
	public void traverseMADNode(MADNode mo);
	public void traverseMADPartition(MADPartition mo);
	public void traverseMADPin(MADPin mo);
	public void traverseMADStart(MADStart mo);
	public void traverseMADStop(MADStop mo);
	public void traverseMADText(MADText mo);
	
	/* Use Cases */
	public void traverseMUseCaseDiagram(MUseCaseDiagram mo);
	public void traverseMUseCase(MUseCase mo);

	/* SPT */
	public void traverseMetaInformation(MetaInformation mo);
	/**
	 * PAhost, visited here like the other SPT types, is the annotation whose rate MClassResolver
	 * multiplies along composite parents during a scaled lookup.
	 */
	public void traversePAbus(PAbus mo);
	public void traversePAcache(PAcache mo);
	public void traversePAclosedLoad(PAclosedLoad mo);
	public void traversePAhost(PAhost mo);
	public void traversePAinputTrace(PAinputTrace mo);
	public void traversePAmemory(PAmemory mo);
	public void traversePAopenLoad(PAopenLoad mo);
	public void traversePAtraceLoad(PAtraceLoad mo);		
	public void traversePAPerfValue(PAPerfValue mo);
	public void traversePAprocessor(PAprocessor mo);
	public void traversePAstep(PAstep mo);

	/* Class Diagram */	
	public void traverseMClassDiagram(MClassDiagram mo);
	/**
	 * The generic MCLink callback is declared beside one per link kind; the interface does not say
	 * whether a caller invokes both for one link.
	 */
	public void traverseMCLink(MCLink mo);
	public void traverseMCLinkGeneralization(MCLinkGeneralization mo);
	public void traverseMCLinkDependency(MCLinkDependency mo);
	public void traverseMCLinkAssociation(MCLinkAssociation mo);
	public void traverseMCLinkComposition(MCLinkComposition mo);
	public void traverseMCLinkAggregation(MCLinkAggregation mo);	
	
	/* HW */
	public void traverseHWMemory(HWMemory mo);	
	/**
	 * ProcessingResource is the MARTE annotation whose speed factor MClassResolver multiplies
	 * during a scaled lookup.
	 */
	public void traverseProcessingResource(ProcessingResource mo);
	public void traverseHWProcessor(HWProcessor mo);
	public void traverseHWBus(HWBus mo);
	public void traverseHWCache(HWCache mo);
	public void traverseHWRegisterComm(HWRegisterComm mo);
	public void traverseHWCycle(HWCycle mo);
	public void traverseHWPipeline(HWPipeline mo);
	public void traverseHWPipelineStage(HWPipelineStage mo);
	public void traverseHWRegisterBank(HWRegisterBank mo);
	public void traverseHWInstrGroup(HWInstrGroup mo);
	public void traverseHWProcessingMemory(HWProcessingMemory mo);
	
	/**
	 * These callbacks take PaStep, NFPValue and the Ga event types; traverseGaTraceEvent's
	 * parameter is GaEventTrace, with the words in the other order.
	 */
	public void traversePaStep(PaStep mo);
	public void traverseNFPValue(NFPValue mo);
	public void traverseGaWorkloadEvent(GaWorkloadEvent mo);
	public void traverseGaOpenWLEvent(GaOpenWLEvent mo);
	public void traverseGaClosedWLEvent(GaClosedWLEvent mo);
	public void traverseGaTraceEvent(GaEventTrace mo);
	
	/* HW stages, ports and memory access */
	public void traverseHWMemoryStageHitUnderMiss(HWMemoryStageHitUnderMiss mo);
	public void traverseHWMemoryStageNonBlocking(HWMemoryStageNonBlocking mo);
	public void traverseHWFetchStage(HWFetchStage mo);
	public void traverseHWMemoryStage(HWMemoryStage mo);
	/**
	 * MPort comes from the composite structure package but is grouped here with the HW callbacks.
	 */
	public void traverseMPort(MPort mo);
	public void traverseHWMemAccessReply(HWMemAccessReply mo);
	public void traverseHWMemAccessReq(HWMemAccessReq mo);
	/**
	 * Adding a model element type means adding a method to this interface, which every
	 * implementing class must then define.
	 */
	public void traverseHWWriteBuffer(HWWriteBuffer mo);
}

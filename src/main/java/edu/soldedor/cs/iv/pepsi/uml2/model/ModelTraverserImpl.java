/*
 * Base visitor with an empty handler for every model element type, so a concrete traverser
 * overrides only the types it cares about and all others are ignored. Elements call back into it
 * through their traverseWith methods, as MObject and the interface classes do. No handler here
 * descends into children or attached data; a subclass that needs to go deeper must call
 * traverseWith on the children itself. The generic traverseMComponent handler is the one exception
 * to the silent default: it asserts.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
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

import org.apache.log4j.Logger;

public abstract class ModelTraverserImpl implements ModelTraverser {
    /**
     * Created for the runtime subclass, so log lines name the concrete traverser.
     */
    protected Logger log = Logger.getLogger(this.getClass());

    /**
     * Diagram handlers like this one do nothing with the diagram's components; visiting them needs
     * an override that loops over getComponents.
     */
    @Override
    public void traverseMClassDiagram(MClassDiagram classDiagram) {
    }

    /**
     * Handles the generic class-diagram link only. The generalization, aggregation, association,
     * composition and dependency handlers below are separate methods, and none of them forwards
     * here.
     */
    @Override
    public void traverseMCLink(MCLink link) {
    }

    /**
     * Activity-diagram element handlers start here and run through traverseMADText; each one
     * returns at once.
     */
    @Override
    public void traverseMADAction(MADAction action) {
    }

    @Override
    public void traverseMADActivity(MADActivity activity) {
    }

    @Override
    public void traverseMADBranch(MADBranch branch) {
    }

    @Override
    public void traverseMADTaskNode(MADTaskNode taskNode) {
    }

    @Override
    public void traverseMADFork(MADFork fork) {
    }

    @Override
    public void traverseMADGuard(MADGuard guard) {
    }

    @Override
    public void traverseMADJoin(MADJoin join) {
    }

    @Override
    public void traverseMADMerge(MADMerge merge) {
    }

    /**
     * None of the specific node handlers, such as fork, join or merge, calls this one.
     */
    @Override
    public void traverseMADNode(MADNode node) {
    }

    @Override
    public void traverseMADPartition(MADPartition partition) {
    }

    @Override
    public void traverseMADPin(MADPin pin) {
    }

    @Override
    public void traverseMADStart(MADStart start) {
    }

    @Override
    public void traverseMADStop(MADStop stop) {
    }

    @Override
    public void traverseMADText(MADText text) {
    }

    /**
     * The activity diagram's own handler; its nodes are not visited from here.
     */
    @Override
    public void traverseMActivityDiagram(MActivityDiagram activityDiagram) {
    }

    @Override
    public void traverseMCSLink(MCSLink link) {
    }

    /**
     * Class attributes are not visited from this handler; they reach traverseMField only when
     * something calls it.
     */
    @Override
    public void traverseMClass(MClass mclass) {
    }

    /**
     * Fails only when assertions are enabled, for example with -ea; otherwise it returns silently
     * like the other handlers.
     */
    @Override
    public void traverseMComponent(MComponent component) {
        assert false : this.getClass().getSimpleName() + ": this is the default handler and should never be called. Check your traverser!";
    }

    @Override
    public void traverseMCompositeStructureDiagram(MCompositeStructureDiagram comStrDiagram) {
    }

    /**
     * Takes an MClassAttribute despite the method's name.
     */
    @Override
    public void traverseMField(MClassAttribute field) {
    }

    /**
     * Reached from MObject.traverseWith; the object's MetaInformation is not passed on to
     * traverseMetaInformation.
     */
    @Override
    public void traverseMObject(MObject object) {
    }

    /**
     * Reached from MRealizedInterface.traverseWith.
     */
    @Override
    public void traverseMRealizedInterface(MRealizedInterface mri) {
    }

    /**
     * Reached from MRequiredInterface.traverseWith.
     */
    @Override
    public void traverseMRequiredInterface(MRequiredInterface mri) {
    }

    /**
     * Combined-fragment handlers for alt, loop and par blocks; the fragments' contents are not
     * visited.
     */
    @Override
    public void traverseMSDBlockAlt(MSDBlockAlt alt) {
    }

    @Override
    public void traverseMSDBlockLoop(MSDBlockLoop loop) {
    }

    @Override
    public void traverseMSDBlockPar(MSDBlockPar par) {
    }

    /**
     * Plain, asynchronous and synchronous messages each have their own handler, and neither
     * specialised handler forwards to this one.
     */
    @Override
    public void traverseMSDMessage(MSDMessage message) {
    }

    @Override
    public void traverseMSDASyncMessage(MSDASyncMessage asyncMessage) {
    }

    @Override
    public void traverseMSDSyncMessage(MSDSyncMessage syncMessage) {
    }

    @Override
    public void traverseMSequenceDiagram(MSequenceDiagram sequenceDiagram) {
    }

    /**
     * Use case and use case diagram handlers; neither visits anything further.
     */
    @Override
    public void traverseMUseCase(MUseCase muc) {
    }

    @Override
    public void traverseMUseCaseDiagram(MUseCaseDiagram useCaseDiagram) {
    }

    /**
     * Kept apart from object traversal: MetaInformation set on an MObject reaches here only if a
     * subclass passes it on.
     */
    @Override
    public void traverseMetaInformation(MetaInformation metaInformation) {
    }

    /**
     * Handlers for the spt annotation types start here and run through traversePAstep; all of them
     * are empty.
     */
    @Override
    public void traversePAbus(PAbus abus) {
    }

    @Override
    public void traversePAcache(PAcache acache) {
    }

    @Override
    public void traversePAclosedLoad(PAclosedLoad load) {
    }

    @Override
    public void traversePAhost(PAhost ahost) {
    }

    @Override
    public void traversePAinputTrace(PAinputTrace trace) {
    }

    @Override
    public void traversePAmemory(PAmemory amemory) {
    }

    @Override
    public void traversePAopenLoad(PAopenLoad load) {
    }

    @Override
    public void traversePAtraceLoad(PAtraceLoad load) {
    }

    /**
     * The parameter is a PAPerfValue even though it is named load.
     */
    @Override
    public void traversePAPerfValue(PAPerfValue load) {
    }

    @Override
    public void traversePAprocessor(PAprocessor aprocessor) {
    }

    @Override
    public void traversePAstep(PAstep astep) {
    }

    @Override
    public void traverseMCLinkGeneralization(MCLinkGeneralization generalization) {
    }

    @Override
    public void traverseMCLinkAggregation(MCLinkAggregation aggregation) {
    }

    @Override
    public void traverseMCLinkAssociation(MCLinkAssociation association) {
    }

    @Override
    public void traverseMCLinkComposition(MCLinkComposition composition) {
    }

    @Override
    public void traverseMCLinkDependency(MCLinkDependency dependency) {
    }

    /**
     * Handlers for the marte package types start here: processing resources, hardware elements,
     * NFP values and workload events.
     */
    @Override
    public void traverseProcessingResource(ProcessingResource resource) {
    }

    @Override
    public void traverseHWMemory(HWMemory memory) {
    }

    @Override
    public void traverseHWProcessor(HWProcessor processor) {
    }

    @Override
    public void traverseHWBus(HWBus bus) {
    }

    @Override
    public void traverseHWCache(HWCache cache) {
    }

    @Override
    public void traverseHWRegisterComm(HWRegisterComm hwRegisterComm) {
    }

    @Override
    public void traverseHWCycle(HWCycle cycle) {
    }

    @Override
    public void traverseHWPipeline(HWPipeline pipeline) {
    }

    @Override
    public void traverseHWPipelineStage(HWPipelineStage pipelineStage) {
    }

    @Override
    public void traverseHWRegisterBank(HWRegisterBank regBank) {
    }

    @Override
    public void traverseHWInstrGroup(HWInstrGroup hwInstGr) {
    }

    @Override
    public void traverseHWProcessingMemory(HWProcessingMemory processingMemory) {
    }

    /**
     * Distinct from traversePAstep above, which takes the spt type; overriding one does not cover
     * the other.
     */
    @Override
    public void traversePaStep(PaStep paStep) {
    }

    @Override
    public void traverseNFPValue(NFPValue nfpValue) {
    }

    /**
     * General, open, closed and trace workload events each have separate handlers, and the
     * specific ones do not forward to this one.
     */
    @Override
    public void traverseGaWorkloadEvent(GaWorkloadEvent event) {
    }

    @Override
    public void traverseGaOpenWLEvent(GaOpenWLEvent event) {
    }

    @Override
    public void traverseGaClosedWLEvent(GaClosedWLEvent event) {
    }

    /**
     * Takes a GaEventTrace, although the method name says TraceEvent.
     */
    @Override
    public void traverseGaTraceEvent(GaEventTrace eventTrace) {
    }

    /**
     * Neither memory-stage variant handler forwards to traverseHWMemoryStage, so overriding only
     * that method does not change what happens when these are called.
     */
    @Override
    public void traverseHWMemoryStageHitUnderMiss(HWMemoryStageHitUnderMiss stage) {
    }

    @Override
    public void traverseHWMemoryStageNonBlocking(HWMemoryStageNonBlocking stage) {
    }

    @Override
    public void traverseHWFetchStage(HWFetchStage hwFetchStage) {
    }

    @Override
    public void traverseHWMemoryStage(HWMemoryStage hwMemoryStage) {
    }

    /**
     * Ports from composite structure diagrams are ignored by default.
     */
    @Override
    public void traverseMPort(MPort port) {
    }

    /**
     * The memory access reply and request handlers are both empty.
     */
    @Override
    public void traverseHWMemAccessReply(HWMemAccessReply memAccessReply) {
    }

    @Override
    public void traverseHWMemAccessReq(HWMemAccessReq memAccessReq) {
    }

    /**
     * Last handler. A new method added to ModelTraverser needs an empty default here as well, or
     * every concrete subclass must implement it to compile.
     */
    @Override
    public void traverseHWWriteBuffer(HWWriteBuffer hwWriteBuffer) {
    }
}

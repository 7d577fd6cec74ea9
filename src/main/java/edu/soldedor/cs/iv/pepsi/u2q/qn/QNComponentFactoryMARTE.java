/*
 * Builds queueing-network parts from MARTE annotations. Workloads come from a root step's or a
 * diagram's workload event. Queueing centers pair a processing resource's speed factor and
 * scheduling policy with a step's demand. Alts and loops take their parameters from a component's
 * PaStep performance value. All centers carry the object's name and an empty path.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaEventTrace;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaOpenWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaWorkloadEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;

public class QNComponentFactoryMARTE extends QNComponentFactory {

    @Override
    public GaWorkloadEvent createQNWorkloadfromSD(MComponent comp) {
        // The root step's PaStep must hold the workload event; the event itself is returned as the
        // workload annotation.
        PaStep pastep = (PaStep) comp.getAnnotation(HWtype.PaStep);
        assert pastep.wl() != null : "First step must be root step: " + pastep;
        return pastep.wl();
    }

    @Override
    public QNQueueingCenter createQCfromSD(MObject obj, MSDMessage msgSd, boolean isIntermediate) {
        QNQueueingCenter qnQC = null;
        // Intermediate route objects are charged their own PaStep demand, while the final object
        // is charged the demand annotated on the message.
        if (isIntermediate == true) {
            final ProcessingResource procRes = (ProcessingResource) obj
                    .getAnnotation(HWtype.ProcessingResource);
            PaStep pastep;
            pastep = (PaStep) obj.getAnnotation(HWtype.PaStep);
            // The check runs only with assertions enabled.
            assert pastep != null : "intermediate MObject must have a std.-hostDemand annotation";
            qnQC = new QNQueueingCenter(obj.getName(), "", procRes.getSpeedfactor(), pastep
                    .getPerfVal(), procRes.schdPolicy());
        } else {
            final ProcessingResource procRes = (ProcessingResource) obj
                    .getAnnotation(HWtype.ProcessingResource);
            // The message, not the target object, must carry the PaStep in the final-hop case.
            assert msgSd.getAnnotation(HWtype.PaStep) != null : "MSDMessage "
                    + msgSd.getName() + " must be annotated with PAstep";

            qnQC = new QNQueueingCenter(obj.getName(), "", procRes.getSpeedfactor(),
                    ((PaStep) msgSd.getAnnotation(HWtype.PaStep)).getPerfVal(), procRes.schdPolicy());
        }
        return qnQC;
    }

    @Override
    public QNElement createQNAlt(MComponent comp) {
        // For an alt, the performance value's entries become the branch probabilities.
        return new QNAlt(comp.getName(), comp.getPath(), ((PaStep) comp
                .getAnnotation(HWtype.PaStep)).getPerfVal());
    }

    @Override
    public QNElement createQNLoop(MComponent comp) {
        // The loop reads its parameters from the same kind of PaStep value as the alt.
        return new QNLoop(comp.getName(), comp.getPath(), ((PaStep) comp
                .getAnnotation(HWtype.PaStep)).getPerfVal());
    }

    @Override
    public QNQueueingCenter createQCfromAD(MObject obj, MADAction adAction) {
        // An activity-diagram action is translated like a final message hop: resource data from
        // the object, demand from the action's PaStep.
        final ProcessingResource procRes = (ProcessingResource) obj
                .getAnnotation(HWtype.ProcessingResource);
        return new QNQueueingCenter(obj.getName(), "", procRes.getSpeedfactor(),
                ((PaStep) adAction.getAnnotation(HWtype.PaStep)).getPerfVal(), procRes.schdPolicy());
    }

    @Override
    public GaWorkloadEvent createQNWorkloadfromAD(MActivityDiagram aD) {

        // The first annotation found wins, checked in the order open, closed, trace; a diagram
        // with none returns null.
        GaWorkloadEvent gaEvent = null;

        if (aD.getAnnotation(HWtype.GaOpenWLEvent) != null)
            gaEvent = (GaOpenWLEvent) aD.getAnnotation(HWtype.GaOpenWLEvent);
        else if (aD.getAnnotation(HWtype.GaClosedWLEvent) != null)
            gaEvent = (GaClosedWLEvent) aD.getAnnotation(HWtype.GaClosedWLEvent);
        else if (aD.getAnnotation(HWtype.GaEventTrace) != null)
            gaEvent = (GaEventTrace) aD.getAnnotation(HWtype.GaEventTrace);

        return gaEvent;
    }

    @Override
    public Parser.Profile getProfile() {
        // Tells the traverser and resolver to use MARTE annotation lookups.
        return Parser.Profile.marte;
    }
}

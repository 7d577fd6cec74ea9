/*
 * Builds queueing-network parts from SPT annotations. Workloads come from a root step's or a
 * diagram's load annotation. Queueing centers combine the object's PAhost rate and scheduling
 * policy with a step's demand. The PAhost rate is chosen by the stereotype of the object's class.
 * Alts and loops take their parameters from a component's PAstep performance value.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAWorkload;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtraceLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

public class QNComponentFactorySPT extends QNComponentFactory {

    @Override
    public PAWorkload createQNWorkloadfromSD(MComponent comp) {
        // The root step's PAstep must hold the workload, which is returned as the annotation to
        // traverse.
        PAstep pAstep = (PAstep) comp.getAnnotation(PAtype.PAstep);
        assert pAstep.wl() != null : "First step must be root step: " + pAstep;
        return pAstep.wl();
    }

    @Override
    public QNQueueingCenter createQCfromSD(MObject obj, MSDMessage msgSd, boolean isIntermediate) {
        QNQueueingCenter qnQC = null;
        // Intermediate route objects are charged their own default demand, while the final
        // object is charged the demand annotated on the message.
        if (isIntermediate == true) {
            final PAhost pAhost = (PAhost) obj.getAnnotation(PAtype.PAhost);
            // CSDParser stores a part's demand as PAdefaultDemand; models built in code keep it
            // under PAstep.
            PAstep pAstep = (PAstep) obj.getAnnotation(PAtype.PAdefaultDemand);
            if (pAstep == null)
                pAstep = (PAstep) obj.getAnnotation(PAtype.PAstep);
            assert pAstep != null : "intermediate MObject must have a std.-PAdemand annotation";
            // The host rate is looked up by the stereotype of the object's class, so one host can
            // report different rates for different classes.
            qnQC = new QNQueueingCenter(obj.getName(), "", pAhost.getPArate(obj.getMClass()
                    .getStereoType()), pAstep.getPerfVal(), pAhost.PAschdPolicy());
        } else {
            final PAhost pAhost = (PAhost) obj.getAnnotation(PAtype.PAhost);
            // The check runs only with assertions enabled.
            assert msgSd.getAnnotation(PAtype.PAstep) != null : "MSDMessage "
                    + msgSd.getName() + " must be annotated with PAstep";

            qnQC = new QNQueueingCenter(obj.getName(), "", pAhost.getPArate(obj.getMClass()
                    .getStereoType()), ((PAstep) msgSd.getAnnotation(PAtype.PAstep)).getPerfVal(),
                    pAhost.PAschdPolicy());
        }
        return qnQC;
    }

    @Override
    public QNElement createQNAlt(MComponent comp) {
        // For an alt, the performance value's entries become the branch probabilities.
        return new QNAlt(comp.getName(), comp.getPath(), ((PAstep) comp
                .getAnnotation(PAtype.PAstep)).getPerfVal());
    }

    @Override
    public QNElement createQNLoop(MComponent comp) {
        return new QNLoop(comp.getName(), comp.getPath(), ((PAstep) comp
                .getAnnotation(PAtype.PAstep)).getPerfVal());
    }

    @Override
    public QNQueueingCenter createQCfromAD(MObject obj, MADAction adAction) {
        final PAhost pAhost = (PAhost) obj.getAnnotation(PAtype.PAhost);
        // An activity-diagram action uses the same host data as a message target, with the demand
        // taken from the action's PAstep.
        return new QNQueueingCenter(obj.getName(), "", pAhost.getPArate(obj.getMClass()
                .getStereoType()), ((PAstep) adAction.getAnnotation(PAtype.PAstep)).getPerfVal(),
                pAhost.PAschdPolicy());
    }

    @Override
    public PAWorkload createQNWorkloadfromAD(MActivityDiagram aD) {

        // Checks open, then closed, then trace load; the first one present wins, and null is
        // returned when none is found.
        PAWorkload pAWL = null;
        if (aD.getAnnotation(PAtype.PAopenLoad) != null)
            pAWL = (PAopenLoad) aD.getAnnotation(PAtype.PAopenLoad);
        else if (aD.getAnnotation(PAtype.PAclosedLoad) != null)
            pAWL = (PAclosedLoad) aD.getAnnotation(PAtype.PAclosedLoad);
        else if (aD.getAnnotation(PAtype.PAtraceLoad) != null)
            pAWL = (PAtraceLoad) aD.getAnnotation(PAtype.PAtraceLoad);

        return pAWL;
    }

    @Override
    public Parser.Profile getProfile() {
        // Tells the traverser and resolver to use SPT annotation lookups.
        return Parser.Profile.spt;
    }
}

/*
 * An abstract factory that turns a UML model's performance annotations into queueing-network
 * parts, with one concrete factory per profile. getFactory picks the SPT or MARTE factory. Any
 * other profile value logs an error and returns null, which callers must handle. getProfile tells
 * the traverser which profile to use when routes are found and objects are looked up.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;

public abstract class QNComponentFactory {

    public static QNComponentFactory getFactory(Parser.Profile p) {
        switch (p) {
            case spt:
                return new QNComponentFactorySPT();
            case marte:
                return new QNComponentFactoryMARTE();
            default:
                Utils.errorMsgln("QNComponentFactory.getFactory(): Could not identify profile: " + p);
        }
        return null;
    }

    public abstract Parser.Profile getProfile();

    public abstract AnnotationImpl createQNWorkloadfromSD(MComponent comp);

    /**
     * isIntermediate chooses whether the demand is read from the object or from the message.
     */
    public abstract QNQueueingCenter createQCfromSD(MObject obj, MSDMessage msgSd,
            boolean isIntermediate);

    public abstract QNElement createQNLoop(MComponent comp);

    public abstract QNElement createQNAlt(MComponent comp);

    public abstract AnnotationImpl createQNWorkloadfromAD(MActivityDiagram aD);

    public abstract QNQueueingCenter createQCfromAD(MObject obj, MADAction adAction);
}

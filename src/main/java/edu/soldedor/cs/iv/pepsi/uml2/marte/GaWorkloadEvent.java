package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * Base class for all GaWorkloadEvent objects in MARTE.
 */
public abstract class GaWorkloadEvent extends AnnotationImpl<HWtype> {

    /**
     * Constructor with the given parameters as annotation reference and access
     * variables.
     * 
     * @param name
     *                name for this GaWorkloadEvent.
     * @param path
     *                reference path for the annotation.
     */
    public GaWorkloadEvent(String name, String path) {
        assert name != null : "GaWorkloadEvent must have a name.";
        assert path != null : "GaWorkloadEvent must have a path.";
        this.name = name;
        this.path = path;
        this.type = HWtype.GaWorkloadEvent;
    }

    /**
     * Factory method to create a GaWorkloadEvent.
     * 
     * @param input
     *                the string to be parsed
     * @param name
     *                name of the stereotype
     * @param path
     *                the qualified path to the annotated element
     */
    public static GaWorkloadEvent createAnnotation(String input, String name,
            String path) {
        // if there is no annotation, return null
        if (input == null)
            return null;

        // check for all possible GaWorkloadEvents, return if stereotype was
        // valid
        GaOpenWLEvent openEvent = GaOpenWLEvent.createAnnotation(input, name,
                path);
        // Order matters: open, then closed, then trace; the first parser that recognises its
        // stereotype wins.
        if (openEvent != null)
            return openEvent;

        GaClosedWLEvent closedEvent = GaClosedWLEvent.createAnnotation(input,
                name, path);
        if (closedEvent != null)
            return closedEvent;

        GaEventTrace eventTrace = GaEventTrace
                .createAnnotation(input, name, path);
        if (eventTrace != null)
            return eventTrace;

        // nothing was found, return null
        return null;
    }
}

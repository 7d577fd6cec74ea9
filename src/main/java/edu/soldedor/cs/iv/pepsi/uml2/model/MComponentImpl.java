/*
 * Base implementation of MComponent that stores a name, a dotted path and at most one annotation
 * per annotation type. printFancy is a template: the header, body and footer hooks run in that
 * order, and subclasses override them. The default footer ends the body line and lists the
 * annotations beneath it. By default a component is a leaf: add always throws and getComponents
 * returns a fresh empty list.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract Class implementing basic UML2Model functionality.
 * 
 */
public abstract class MComponentImpl implements MComponent {
    protected String name;
    protected String path;
    /**
     * Keyed by each annotation's getType(), so a second annotation of the same type replaces the
     * first.
     */
    protected Map<Enum, Annotation> annotations = new HashMap<Enum, Annotation>();
    protected Logger log = Logger.getLogger(this.getClass());

    protected void doPrintFancyHeader(String indent) {
    }

    protected void doPrintFancyBody(String indent) {
        System.out.print(indent + toString());
    }

    protected void doPrintFancyFooter(String indent) {
        System.out.println();
        // getAnnotations returns null when nothing is stored, and its array has null slots for
        // unused types, hence both checks.
        if (this.getAnnotations() != null) {
            for (Annotation annotation : this.getAnnotations()) {
                if (annotation != null) {
                    annotation.printFancy(indent + " '-> ");
                }
            }
        }
    }

    public MComponentImpl(String name, String path, Annotation... annotations) {
        this.name = name;
        this.path = path;
        this.setAnnotations(annotations);
    }

    @Override
    public void add(MComponent component) throws ModelException {
        throw new ModelException("Could not add " + component.toString() + " to " + this.toString());
    }

    @Override
    public List<MComponent> getComponents() {
        // A new list on each call, so a caller adding to it never changes this component.
        return (new ArrayList<MComponent>());
    }

    @Override
    public void printFancy(String indent) {
        doPrintFancyHeader(indent);
        doPrintFancyBody(indent);
        doPrintFancyFooter(indent);
    }

    @Override
    public String getFullName() {
        // Path "a.b" and name "C" give "a.b.C"; an empty path still gets the dot, giving ".C".
        return path + "." + name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "<<" + this.getClass().getSimpleName() + ">> " + getFullName();
    }

    @Override
    public Annotation[] getAnnotations() {
        if (annotations.isEmpty()) {
            return null;
        }
        // The array is sized by the enum constants of the first stored annotation's type, so all
        // stored types are expected to belong to one enum. Each annotation sits at its constant's
        // ordinal: with three constants and only the second one annotated, the result is [null, a,
        // null].
        Enum[] annotationValues = annotations.entrySet().iterator().next().getValue().getType().getClass().getEnumConstants();
        Annotation[] returnValue = new Annotation[annotationValues.length];

        for (Enum e : annotationValues) {
            returnValue[e.ordinal()] = getAnnotation(e);
        }

        return returnValue;
    }

    @Override
    public void setAnnotations(Annotation... annotations) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (annotation != null) {
                    this.annotations.put(annotation.getType(), annotation);
                }
            }
        }
    }

    @Override
    public void setAnnotation(Annotation annotation) {
        if (annotation != null) {
            annotations.put(annotation.getType(), annotation);
        }
    }

    @Override
    public Annotation getAnnotation(Enum e) {
        // Absent types yield null.
        if (annotations.containsKey(e)) {
            return annotations.get(e);
        }
        return null;
    }
}

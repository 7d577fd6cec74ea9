/*
 * Abstract interface element; each subclass states whether it is required or realized.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

public abstract class MInterface extends MComponentImpl {
    public MInterface(String name, String path, Annotation... annotations) {
        super(name, path, annotations);
    }

    abstract public boolean isRequiredInterface();
}

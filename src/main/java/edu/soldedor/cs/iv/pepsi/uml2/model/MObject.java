/*
 * Instance of an MClass, identified by its name together with that class. It prints as
 * "name:ClassName" and shows an empty name as two quotes. Equality and hashing both combine the
 * name and the class. The two-argument constructor places the object under the class's full name
 * and copies the class's annotations.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.spt.MetaInformation;

/**
 * This class represents an UML2Model Object.
 * 
 */
public class MObject extends MComponentImpl {
    protected MClass mclass;
    protected MetaInformation metaInformation;

    @Override
    protected void doPrintFancyBody(String indent) {
        System.out.print(indent + getComposedName());
    }

    @Override
    public String toString() {
        String returnValue = super.toString();
        // An empty name with path "p" and class Server gives <<MObject>> p."":Server.
        String emptyMark = (this.name.equals("")) ? "\"\"" : "";
        return returnValue + emptyMark + ":" + mclass.getName();
    }

    public MObject(String name, String path, MClass mclass, Annotation... annotations) {
        super(name, path, annotations);
        this.mclass = mclass;
    }

    public MObject(String name, MClass mc) {
        // mc.getAnnotations() is null for an unannotated class, and setAnnotations skips a null
        // array.
        this(name, mc.getFullName(), mc, mc.getAnnotations());
    }

    public MClass getMClass() {
        return mclass;
    }

    @Override
    public void traverseWith(ModelTraverser traverser) {
        traverser.traverseMObject(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MObject)) {
            return false;
        }
        MObject object = (MObject) o;
        // Matches hashCode, which sums the hashes of the same two parts.
        return getName().equals(object.getName()) && getMClass().equals(object.mclass);
    }

    @Override
    public int hashCode() {
        return getName().hashCode() + this.mclass.hashCode();
    }

    public MetaInformation getMetaInformation() {
        return metaInformation;
    }

    public void setMetaInformation(MetaInformation metaInformation) {
        this.metaInformation = metaInformation;
    }

    public String getComposedName() {
        // An empty name with class Server gives '':Server.
        return ((name.equals("")) ? "''" : name) + ":" + mclass.getName();
    }

}

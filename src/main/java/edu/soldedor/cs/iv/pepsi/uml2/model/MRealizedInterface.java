/*
 * Interface a component provides: it reports itself as not required and, when traversed, calls the
 * traverser's realized-interface handler.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class MRealizedInterface extends MInterface {

    public MRealizedInterface(String name, String path, Annotation... annotations) {
        super(name, path, annotations);
    }

    @Override
    public boolean isRequiredInterface() {
        return false;
    }

    @Override
    public void traverseWith(ModelTraverser traverser) {
        traverser.traverseMRealizedInterface(this);
    }

}

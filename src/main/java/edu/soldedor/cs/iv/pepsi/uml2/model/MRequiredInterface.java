/*
 * Interface a component needs: it reports itself as required and, when traversed, calls the
 * traverser's required-interface handler.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class MRequiredInterface extends MInterface {

    public MRequiredInterface(String name, String path, Annotation... annotations) {
        super(name, path, annotations);
    }

    @Override
    public boolean isRequiredInterface() {
        return true;
    }

    @Override
    public void traverseWith(ModelTraverser traverser) {
        traverser.traverseMRequiredInterface(this);
    }
}

/*
 * Contract for model elements that expose their required and realized interfaces as lists and
 * accept added child components.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;

import java.util.List;

public interface MInterfaceable {

    public List<MInterface> getRequiredInterfaces();

    public List<MInterface> getRealizedInterfaces();

    public void add(MComponent component) throws ModelException;
}

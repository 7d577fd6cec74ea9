/*
 * Represents a port in a composite structure diagram that can carry one required interface and one
 * realized interface. Both start as null and can be supplied to the constructor or replaced later
 * through the setters. Traversal passes the port to the traverser's port callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.csd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRealizedInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRequiredInterface;

/**
 * A port in a composite structure diagram
 * 
 * 
 */
public class MPort extends MComponentImpl {

	/**
	 * Either interface may stay null, and callers of the getters must allow for that.
	 */
	protected MRequiredInterface required = null;
	protected MRealizedInterface realized = null;
	
	public MPort(String id, String name, Annotation... annotations) {
		// This constructor leaves both interfaces unset.
		super(id, name, annotations);
	}
	
	public MPort(String id, String name, MRequiredInterface required,
			MRealizedInterface realized, Annotation... annotations) {
		super(id, name, annotations);
		this.required = required;
		this.realized = realized;
	}

	public MRequiredInterface getRequiredInterface() {
		return required;
	}

	public void setRequiredInterface(MRequiredInterface required) {
		// This overwrites any earlier value, and passing null clears it.
		this.required = required;
	}

	public MRealizedInterface getRealizedInterface() {
		return realized;
	}

	public void setRealizedInterface(MRealizedInterface realized) {
		this.realized = realized;
	}

	@Override
	public void traverseWith(final ModelTraverser traverser) {
		// Delegates to the traverser's port-specific callback.
		traverser.traverseMPort(this);
	}

}

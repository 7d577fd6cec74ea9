/*
 * Declares what every model part shares: child components added with possible ModelException,
 * annotations set in bulk or singly and fetched by an enum type, and fancy printing, on top of
 * Element and Traversable.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.Element;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.List;

/**
 *	The most base class in the Model 
 */
public interface MComponent extends Element, Traversable {
	public void add(MComponent _mcomponent) throws ModelException;
	public List<? extends MComponent> getComponents();
	
	public Annotation[] getAnnotations();
	public Annotation getAnnotation(Enum type);
	public void setAnnotations(Annotation... annos);
	public void setAnnotation(Annotation anno);
	
	public void printFancy(String _ord);
}

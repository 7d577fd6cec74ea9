/*
 * Declares a model element that can be traversed and reports an enum-valued kind.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.Element;
import edu.soldedor.cs.iv.pepsi.uml2.Traversable;

public interface Annotation<Type extends Enum> extends Element, Traversable {
	public Type getType();
}

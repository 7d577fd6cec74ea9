package edu.soldedor.cs.iv.pepsi.uml2;

/**
 * Interface for Objects that can be traversed. 
 */

public interface Traversable {
	/**
	 * Let the ModelTraverser traverse the object so that every method belonging
	 * to the object gets called.
	 * @param traverser the traverser that visits this object
	 */
	public void traverseWith(ModelTraverser traverser);
}

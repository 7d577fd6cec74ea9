/*
 * Join node that waits on concurrent branches. It prints no details and keeps an entry counter for
 * callers to manage.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

/**
 * Describes the Join node of the AD
 */
public class MADJoin extends MADComponent {
	
	/**
	 * Counter that starts at 0 and that callers raise and clear; nothing here checks it against
	 * incoming edges.
	 */
	int entries = 0;
	
	public MADJoin(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}
	
	public int getEntries() {
		return entries;
	}
	
	public void resetEntries() {
		entries = 0;
	}
	
	public void incrementEntries() {
		entries++;
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADJoin(this);
	}
	
}

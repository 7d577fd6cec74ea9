/*
 * Loop fragment that keeps MSDBlock's single child list and printing, relabels the block as LOOP
 * and dispatches to the traverser's loop method.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

public class MSDBlockLoop extends MSDBlock {
	
	public MSDBlockLoop( String _id, String _name, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		blockTypeName = "LOOP";
	}

	@Override
	public void traverseWith( ModelTraverser _traverser ) 
	{
		_traverser.traverseMSDBlockLoop( this );
	}
}

/*
 * Asynchronous sequence-diagram message that prints like its parent with an "(Async)" tag, and
 * sends traversal to the traverser's async-specific method so visitors can tell it apart from
 * other messages.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;

public class MSDASyncMessage extends MSDMessage
{

	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		System.out.print( _prefix + source.getComposedName() + " --" + name + "-> " + target.getComposedName() + " (Async)" );
	}

	public MSDASyncMessage( String _id, String _name, MObject _source, MObject _target, Annotation... _annotations )
	{
		super( _id, _name, _source, _target, _annotations );
		
	}

	@Override
	public void traverseWith( ModelTraverser _traverser ) 
	{
		_traverser.traverseMSDASyncMessage( this );
	}
}

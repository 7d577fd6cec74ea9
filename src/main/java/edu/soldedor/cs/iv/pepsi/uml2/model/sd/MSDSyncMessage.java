/*
 * Synchronous message that prints the same source-to-target arrow as MSDMessage with a trailing
 * "(Sync)" tag, and routes traversal to the sync-specific traverser method instead of the generic
 * one.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;

public class MSDSyncMessage extends MSDMessage
{
	
	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		System.out.print( _prefix + source.getComposedName() + " --" + name + "-> " + target.getComposedName() + " (Sync)" );
	}

	public MSDSyncMessage( String _id, String _name, MObject _source, MObject _target, Annotation... _annotations )
	{
		super( _id, _name, _source, _target, _annotations );
	}

	@Override
	public void traverseWith( ModelTraverser _traverser )
	{
		_traverser.traverseMSDSyncMessage( this );
	}
}

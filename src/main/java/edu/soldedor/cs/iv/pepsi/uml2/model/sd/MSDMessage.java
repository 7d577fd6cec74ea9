/*
 * Base for sequence-diagram messages that link a source and a target MObject under a name.
 * Printing draws one line "source --name-> target" from the objects' composed names, and
 * subclasses append a kind tag. traverseWith gives the traverser the generic message hook unless a
 * subclass overrides it.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;

public abstract class MSDMessage extends MComponentImpl
{
	protected MObject source;
	protected MObject target;
	
	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		System.out.print( _prefix + source.getComposedName() + " --" + name + "-> " + target.getComposedName() );
	}
	
	public MSDMessage( String _id, String _name, MObject _source, MObject _target, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		source = _source;
		target = _target;
	}
	
	public MObject getTarget()
	{
		return target;
	}
	
	public MObject getSource()
	{
		return source;
	}
	
	@Override
	public void traverseWith( ModelTraverser _traverser )
	{
		_traverser.traverseMSDMessage( this );
	}
}

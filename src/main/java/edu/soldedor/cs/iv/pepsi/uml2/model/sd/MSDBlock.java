/*
 * Base for sequence-diagram fragments that hold nested messages and blocks in one ordered list.
 * Printing brackets the children between Start and End lines and indents each child by "|  " under
 * the given prefix. The constructor labels the block with the class's simple name, and subclasses
 * overwrite blockTypeName after calling super.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class MSDBlock extends MComponentImpl
{
	protected String blockTypeName;
	protected List<MComponent> components = new ArrayList<MComponent>();
	
	@Override
	protected void doPrintFancyHeader( String _prefix )
	{
		System.out.print( _prefix + "+ " + blockTypeName + " (" + name + ") -- Start" );
		super.doPrintFancyFooter( _prefix + "|" );
	}
	
	@Override
	protected void doPrintFancyFooter( String _prefix )
	{
		System.out.println( _prefix + "+ " + blockTypeName + " (" + name + ") -- End" );
	}
	
	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		String offset = _prefix + "|  ";
		for( MComponent component : components )
			component.printFancy( offset );
	}
	
	public MSDBlock( String _id, String _name, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		blockTypeName = this.getClass().getSimpleName();
	}

	@Override
	public void add( MComponent _component ) throws ModelException 
	{
		// The test looks only at the direct superclass: an MSDSyncMessage (parent MSDMessage) or
		// an MSDBlockLoop (parent MSDBlock) passes, but a class two levels below either base is
		// rejected with ModelException.
		if( _component.getClass().getSuperclass() == MSDBlock.class || _component.getClass().getSuperclass() == MSDMessage.class )
		{ 
			if( !components.add( _component ) )
				throw new ModelException( "Can not add MComponent " + _component.toString() + " to list!" );
		}
		else
			throw new ModelException( "only SDBlocks and SDMessages may be added: " + _component.toString() );  
	}
	
	@Override
	public List<MComponent> getComponents()
	{
		return components;
	}
	
}

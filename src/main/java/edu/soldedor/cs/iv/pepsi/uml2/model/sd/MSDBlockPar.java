/*
 * Parallel fragment that, like the alt block, holds a fixed number of child lists, created empty
 * in the constructor and filled by index, but without branch names. Printing lists each branch's
 * children and ends every branch with a dashed line.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.ArrayList;
import java.util.List;

public class MSDBlockPar extends MSDBlock
{

	/**
	 * Hides MSDBlock.components, so the single-argument add() fills the parent's list and not any
	 * branch.
	 */
	List<List<MComponent>> components = new ArrayList<List<MComponent>>();
	
	public MSDBlockPar( String _id, String _name, int _alternatives, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		blockTypeName = "PAR";
		for( int i = 0; i < _alternatives; ++i )
		{
			components.add( new ArrayList<MComponent>() );
		}	
	}
	
	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		String offset = _prefix + "|  ";
		for( List<MComponent> alt : components )
		{
			for( MComponent component : alt )
				component.printFancy( offset );
			System.out.println( _prefix + "|" + "--------------------------------------" );
		}
	}
	
	public boolean add( MComponent component, int _alternative ) throws ModelException
	{
		// With 2 branches, index 1 is accepted and index 2 raises ModelException; a negative index
		// passes this check and then fails in List.get with IndexOutOfBoundsException.
		if( _alternative < components.size() )
			return components.get( _alternative ).add( component );
		else
			throw new ModelException( "Branch out of scope of this par." );
	}
	
	public List<MComponent> components( int _alternative )
	{
		return components.get( _alternative );
	}
 
	public int getNoOfBranches()
	{
		return components.size();
	}
				
	public List<List<MComponent>> getComponentsPar()
	{
		return components;
	}
	
	@Override
	public void traverseWith( ModelTraverser _traverser )
	{
		_traverser.traverseMSDBlockPar( this );
	}
}

/*
 * Alternative fragment whose children live in a fixed number of branch lists, each with a name,
 * rather than in MSDBlock's single list. The constructor creates _alternatives empty branches
 * named "(default name)", and callers then fill them by index with add(component, branch) and may
 * rename them. Printing walks the branches in order and draws a dashed separator after every
 * branch, the last one included.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.ArrayList;
import java.util.List;

public class MSDBlockAlt extends MSDBlock
{
	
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
	
	/**
	 * Hides MSDBlock.components: the inherited add(MComponent) and getComponents() still use the
	 * parent's list, so children placed there belong to no branch and are not printed here.
	 */
	List<List<MComponent>> components = new ArrayList<List<MComponent>>();
	List<String> branchNames = new ArrayList<String>();
	
	public MSDBlockAlt( String _id, String _name, int _alternatives, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		blockTypeName = "ALT";
		for( int i = 0; i < _alternatives; ++i )
		{
			components.add( new ArrayList<MComponent>() );
			branchNames.add( "(default name)" );
		}	
	}
	
	public boolean add( MComponent component, int _alternative ) throws ModelException
	{
		if( _alternative < components.size() )
			return components.get( _alternative ).add( component );
		else
			throw new ModelException( "Branch out of scope of this alternative." );
	}
	
	public List<MComponent> components( int _alternative )
	{
		return components.get( _alternative );
	}

	public String getBranchName( int _alternative )
	{
		if( _alternative < branchNames.size() )
			return branchNames.get( _alternative );
		else
			return null;
	}
	
	public int getNoOfBranches()
	{
		return components.size();
	}
				
	@Override
	public void traverseWith( ModelTraverser _traverser )
	{
		_traverser.traverseMSDBlockAlt( this );
	}

	public List<List<MComponent>> getComponentsAlt()
	{
		return components;
	}

	public void setBranchName( int _index, String _branchname )
	{
		branchNames.set( _index, _branchname );		
	}
}

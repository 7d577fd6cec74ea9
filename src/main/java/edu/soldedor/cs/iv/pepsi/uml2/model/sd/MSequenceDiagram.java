/*
 * Sequence diagram holding the participating objects and an ordered list of top-level messages and
 * blocks. Objects and components are added through two add overloads, chosen by argument type.
 * Printing shows all object names on one line and then each component indented under a "Messages"
 * heading. getRootStep reads the step annotation that belongs to the given profile to pick the
 * component that starts the scenario.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.sd;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.ArrayList;
import java.util.List;

public class MSequenceDiagram extends MDiagram 
{
	protected List<MObject> objects = new ArrayList<MObject>();
	
	@Override
	protected void doPrintFancyBody( String _prefix )
	{
		String offset = _prefix + "|  ";
		System.out.print( _prefix + "|" + "-Objects:" );
		for( MObject object : objects )
			System.out.print( "  " + object.getComposedName() );
		System.out.println();
		System.out.println( _prefix + "|" + "-Messages:" );
		for( MComponent component : components )
			component.printFancy( offset );
	}

	public MSequenceDiagram( String _id, String _name, Annotation... _annotations ) 
	{
		super( _id, _name, _annotations );
		diagramTypeName = "SEQUENCE-DIAGRAM"; 
	}
	
	/**
	 * Returns the first component, in list order, whose step annotation for the profile exists and
	 * has a non-null wl(). If none has one, it falls back to the first component, and it returns
	 * null for an empty diagram. A null profile makes the enum switch throw NullPointerException.
	 */
	public MComponent getRootStep( Parser.Profile _profile )
	{
		for( MComponent comp : components )
		{
			switch( _profile )
			{
			case spt:
				PAstep cpa = ( PAstep ) comp.getAnnotation( PAtype.PAstep );
				if( cpa != null && cpa.wl() != null ) return comp;
				break;
			case marte:
				PaStep pa = ( PaStep ) comp.getAnnotation( HWtype.PaStep );
				if( pa != null && pa.wl() != null ) return comp;
				break;
			// Any other profile value logs an error once per component and lets the loop go on, so
			// the result is then the first component or null.
			default:
				Utils.errorMsgln( "MSequenceDiagram.getRootStep(): Could not identify profile for annotation: Profile: " + _profile );
			}
		}
		if( components.size() > 0 ) 
			return components.get( 0 );
		else
			return null;
		
	}
 
	@Override
	public void add( MComponent _component ) throws ModelException 
	{
		// Uses the same direct-superclass test as MSDBlock.add, so top-level entries follow the
		// same rule as block children.
		if( _component.getClass().getSuperclass() == MSDBlock.class || _component.getClass().getSuperclass() == MSDMessage.class )
		{ 
			log.info( "adding: " + _component.toString() );
			if( !components.add( _component ) )
				throw new ModelException( "Can not add MComponent " + _component.toString() + " to list!" );
		}
		else
			throw new ModelException( "only SDBlocks and SDMessages may be added: " + _component.toString() );  
	}
	
	public void add( MObject _object ) throws ModelException 
	{
		if( !objects.add( _object ) )
			throw new ModelException( "Can not add MObject " + _object.toString() + " to list!" );
	}
	
	public List<MObject> getMObjects()
	{
		return objects;
	}
	
	@Override
	public void traverseWith( ModelTraverser _traverser )
	{
		_traverser.traverseMSequenceDiagram( this );
	}
}

package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class contains methods to analyse a CSD
 */
public class MClassResolver {
	/**
	 * Maps from specific MObject to its composite parent
	 */
	protected Map<MObject, MObject> klassenmappe=new HashMap<MObject, MObject>();

	/**
	 * Maps from specific to all adjacent MObject through CSD link
	 */
	protected Map<MObject, List<MObject>> adjacentlist=new HashMap<MObject, List<MObject>>();
	
	/**
	 * List of visited MObjects while route finding 
	 */
	protected List<MObject> visitedList=new ArrayList<MObject>();
	
	protected Logger log=Logger.getLogger(this.getClass());
	
	/**
	 * Recursively analyse a CSD
	 * 
	 * @param _csd
	 * @param _parent
	 */
	protected void analyze(final MCompositeStructureDiagram _csd,final MObject _parent) {
		assert(_csd!=null): "Cannot analyse a non-existing diagram";
		log.debug("Starting analyze: "+_csd.getFullName());
		/* Set links */
		for(MComponent mcomponent: _csd.getComponents()){
			// Every component of a CSD is cast to MCSLink, so a diagram whose components are
			// anything other than links fails here with a ClassCastException.
			MCSLink cslink=(MCSLink)mcomponent;
			
			// Links are stored in both directions, so the adjacency is undirected; a duplicate
			// link adds the neighbour twice.
			List<MObject> neighbours=adjacentlist.get(cslink.left());		
			if(neighbours==null) {
				neighbours=new ArrayList<MObject>();
				adjacentlist.put(cslink.left(),neighbours);
			}
			neighbours.add(cslink.right());
			
			neighbours=adjacentlist.get(cslink.right());
			if(neighbours==null) {
				neighbours=new ArrayList<MObject>();
				adjacentlist.put(cslink.right(),neighbours);
			}
			neighbours.add(cslink.left());
		}
		
		for(MObject mo:_csd.getMObjects()){
			log.debug("New object found: " + mo.getFullName());
			log.info("Putting: "+mo.toString()+","+ (_parent==null?mo.toString():_parent.toString()));
			// Top-level objects map to themselves, and nested objects map to the object whose
			// class owns the inner CSD. A self-mapping is what ends the recursion in lookup.
			klassenmappe.put(mo,_parent==null?mo:_parent);
			// Recursion descends into each class's own CSD with this object as parent; a class
			// reachable from its own CSD would recurse without end.
			if(mo.getMClass().getCSD()!=null)
				analyze(mo.getMClass().getCSD(),mo);
		}
		
		log.debug("Analyze done.");
	}
	
	/**
	 * Analyze a CSD 
	 * 
	 * @param _csd
	 */
	public void init(MCompositeStructureDiagram _csd) {
		// A null parent marks the root diagram, so its objects become their own parents.
		analyze(_csd, null);
	}
	
	/**
	 * Returns the smallest composite parent (or it self) not in a composite form all its parent in its a composite form.
	 * 
	 * @param profile
	 * @param _mo
	 * @return
	 */
	public MObject lookup(Parser.Profile profile,final MObject _mo) {
		return lookup(profile,_mo, false);
	}
	
	/**
	 * Returns the smallest composite parent (or it self) not in a composite form all its parent in its a composite form.
	 * If the second parameter is true, each composite parent is scaled by its annotation.
	 * 
	 * @param profile
	 * @param _mo
	 * @param doScaling
	 * @return
	 */
	public MObject lookup(Parser.Profile profile,final MObject _mo, boolean doScaling) {
		log.info("Looking up: "+_mo+" ("+_mo.getFullName()+") with id:"+System.identityHashCode(_mo));
		// Null means the object was never seen by init, and callers treat that as no CSD parent.
		MObject result=klassenmappe.get(_mo);
		double rate=0;
		if(result==null) return null;
		// An object that maps to itself already holds its whole scaling, so it is not scaled again.
		if(doScaling && !_mo.equals(result)){
			switch(profile){
			case marte:
				// The scaled speed is the child's factor times the parent's, for example 2.0 on a
				// parent of 1.5 gives 3.0. A missing child annotation throws a
				// NullPointerException here.
				rate=((ProcessingResource)_mo.getAnnotation(HWtype.ProcessingResource)).getSpeedfactor();
				assert result.getAnnotation(HWtype.ProcessingResource)!=null: "Mobject "+result.getComposedName()+" has no ProcessingResource Annotation!"; 
				rate*=((ProcessingResource)result.getAnnotation(HWtype.ProcessingResource)).getSpeedfactor();
				// A copy is annotated, not the stored parent, so repeated lookups do not compound
				// the scaling in klassenmappe.
				result=new MObject(result.getName(),result.getPath(),result.getMClass(),result.getAnnotations());
				result.setAnnotation(new ProcessingResource(rate));
				break;
			case spt:
				// Both rates are read with the child's stereotype, not the parent's.
				rate=((PAhost)_mo.getAnnotation(PAtype.PAhost)).getPArate(_mo.getMClass().getStereoType());
				assert result.getAnnotation(PAtype.PAhost)!=null : "Mobject "+result.getComposedName()+" has no PAhost Annotation!"; 
				rate*=((PAhost)result.getAnnotation(PAtype.PAhost)).getPArate(_mo.getMClass().getStereoType());
				result=new MObject(result.getName(),result.getPath(),result.getMClass(),result.getAnnotations());
				result.setAnnotation(new PAhost(rate));
				break;				
			default:				
				// For an unknown profile, rate is still 0, so the copy gets a PAhost rate of 0.
				Utils.errorMsgln("MClassResolver.lookup(): Could not identify profile for annotation: MObject: "+_mo+", Profile: "+profile);
				result=new MObject(result.getName(),result.getPath(),result.getMClass(),result.getAnnotations());
				result.setAnnotation(new PAhost(rate));
			}
		}		
		// Recursion climbs parents until an object maps to itself. Because a scaled copy is passed
		// on, termination relies on equals matching the copy against the self-mapped key, and the
		// scaled copy is what is returned.
		return _mo.equals(result)?(doScaling?_mo:result):this.lookup(profile,result, doScaling);
	}
	
	/**
	 * Recursively find routings from _src to _dest
	 * 
	 * @param _src first partner of connection
	 * @param _dest second partner of connection
	 * @return List of new composite parents
	 */
	public List<MObject> findRoute(final MObject _src, final MObject _dest, Parser.Profile profile) {
		assert(_src!=null): "findRoute: How should I find a route staring nowhere? : _src == null";
		assert(_dest!=null): "findRoute: How should I find a route ending nowhere? : _dest == null";

		/* Lookup both object in klassenmappe to find a CSD*/
		MObject src=lookup(profile,_src,true);
		MObject dest=lookup(profile,_dest,true);

		// Null signals an unknown endpoint, while an empty list signals that no route was found.
		// Callers must handle both.
		if(src==null) {
			Utils.errorMsgln("findRoute: Could not find CSD parent objects for: "+_src);
			return null;
		}
		if(dest==null) {
			Utils.errorMsgln("findRoute: Could not find CSD parent objects for: "+_dest);
			return null;
		}

		List<MObject> result=new ArrayList<MObject>();
 
		/* Already at destination ?*/
		if (src.equals(dest)) {
			result.add(dest);
			return result;
		}
		
		/* We are looking for the right neighbour / way to the destination  */
		List<MObject> adjacent = adjacentlist.get(src);
		
		/* No connection found in adjacentlist */
		if( adjacent == null || adjacent.size() == 0 ){
			Utils.errorMsgln("FINDROUTE: Source " + src + " not found in adjacent list");
			return new ArrayList<MObject>();
		}
		
		/* Linked to the destination ?*/
		for( MObject linked : adjacent) {
			if(linked.equals(dest)){
				result.add(dest);
				// visitedList is shared instance state, cleared on success and on failure so the
				// next search starts fresh.
				visitedList.clear();
				return result;
			}
		}
		
		// The visited check uses the unresolved _src, while forwards are recorded as neighbours;
		// cycles stop only once a revisited neighbour is passed back in as _src.
		if( !visitedList.contains(_src)) {
			/* Forwarder */
			for( MObject forward : adjacent) {
			
				// The forward hop is added before recursing and dropped again when its sub-route
				// is empty, so the next neighbour is tried.
				result.add(forward);
			  
				visitedList.add(forward);
				result.addAll(findRoute(forward,dest, profile));
			
				if(result.size()>1)
					return result;
				result.clear();
			}
		}
		visitedList.clear();
		Utils.errorMsgln("FINDROUTE: no way from " + (src) + " to " + dest );
		return new ArrayList<MObject>();
	}

	public void dumpKlassenmappe() {
		System.out.println("Klassenmappe: ");
		Iterator<MObject> it = this.klassenmappe.keySet().iterator();
		while(it.hasNext()){
			MObject mo = it.next();
			// This prints hashCode, whereas lookup logs identityHashCode, so the two values may
			// differ for the same object.
			System.out.println("+ "+mo+"("+mo.hashCode()+")"+" -> "+this.klassenmappe.get(mo));
		}
	}
}

/*
 * Turns the annotated objects of a composite structure diagram into hardware and host lookups.
 * translateCSD looks at each object and handles only the annotation types passed in, and one
 * object can match several of them. PAhost and ProcessingResource entries go into hosts.
 * PAprocessor objects become Processor entries in the caller's hwc map and are added to the
 * returned list, and cache, memory and bus annotations add matching components to hwc. Objects
 * whose getAnnotations() returns null are recursed into or have their parts' classes collected.
 * The fields keep their entries across calls, so getPartitionMapping only answers after
 * translateCSD has run.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.u2trace.hw.components.Bus;
import edu.soldedor.cs.iv.pepsi.u2trace.hw.components.Cache;
import edu.soldedor.cs.iv.pepsi.u2trace.hw.components.HWComponent;
import edu.soldedor.cs.iv.pepsi.u2trace.hw.components.Memory;
import edu.soldedor.cs.iv.pepsi.u2trace.hw.components.Processor;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAcache;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAmemory;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAprocessor;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartitionLookup {
	
	/**
	 * Keyed by class name, so a later host for the same class name replaces the earlier one.
	 */
	protected HashMap<String, MObject> hosts =  new HashMap<String, MObject>();
	/**
	 * Keyed by the name of each part object, not by class name.
	 */
	protected HashMap<String, Processor> processes =  new HashMap<String, Processor>();
	protected List<MClass> mobjects = new ArrayList<MClass>();	
	
	
/**
 * Handles an annotation only if its type is one of the given types. The returned list holds the
 * PAprocessor objects found at this level of the diagram.
 */
public List<MObject> translateCSD(MCompositeStructureDiagram csd, HashMap<MObject, HWComponent> hwc, Enum ... types) {
		List<MObject> allProcesses= new ArrayList<MObject>(); //returnvalue
		for (MObject obj : csd.getMObjects()) {
			MClass mclass = obj.getMClass();
			for (Enum type : types){
				if (obj.getAnnotation(type) != null) { 
					if (type == PAtype.PAhost) { //PAhost
						assert (obj.getAnnotation(PAtype.PAhost)!=null):"Mobject "+obj.getFullName()+" has no PAhost Annotation!";
						PAhost a = (PAhost) obj.getAnnotation(PAtype.PAhost);
						// Builds a new MObject with the same name, path and class that carries
						// only the PAhost annotation.
						MObject mo = new MObject(obj.getName(), obj.getPath(), obj.getMClass(), a);
						hosts.put(mclass.getName(),mo);
						//check if the class has been realized
						if (mclass.getCSD()!=null) {
							for (MObject mobject : mclass.getCSD().getMObjects()) {
								hosts.put(mobject.getMClass().getName(), mo);
						}
						}
					}

					if (type == HWtype.ProcessingResource) { //ProcessingResource
						assert (obj.getAnnotation(HWtype.ProcessingResource)!=null):"Mobject "+obj.getFullName()+" has no ProcessingResource Annotation!";
						ProcessingResource a = (ProcessingResource) obj.getAnnotation(HWtype.ProcessingResource);
						MObject mo = new MObject(obj.getName(), obj.getPath(), obj.getMClass(), a);
						hosts.put(mclass.getName(),mo);
						//check if the class has been realized
						if (mclass.getCSD()!=null) {
							for (MObject mobject : mclass.getCSD().getMObjects()) {
								hosts.put(mobject.getMClass().getName(), mo);
							}
						}
					}


					if (type == PAtype.PAprocessor) { //PAprocessor					
						allProcesses.add(obj);
						PAprocessor pro = (PAprocessor) obj.getAnnotation(PAtype.PAprocessor);
						// The Processor takes its speed, pipeline setup and scheduler from the
						// PAprocessor annotation.
						Processor proc = new Processor(obj.getName(),pro.getSpeed(),
								pro.getPipeLineConfig(),pro.getSchedulerName(), pro.getSchedulerParameters());
						//take over the slot from the meta information, if there is one
						String slot = obj.getMetaInformation().get("slot");
						if(slot!=null) {
							proc.setSlot(slot);
						}
						((HashMap) hwc).put(obj, proc);
						//check if the class has been realized
						if (mclass.getCSD()!=null) {
							for (MObject mobject : mclass.getCSD().getMObjects()) {
								processes.put(mobject.getName(), proc);
							}
						}
					}


					if (type == PAtype.PAcache) { //PAcache
						PAcache pa = (PAcache) obj.getAnnotation(PAtype.PAcache);
						// A cacheImpl of "d" builds a cache with size and replacement policy, and
						// "p" builds one from a hit probability. Any other value adds no component
						// for this object.
						if(pa.getCacheImpl().toString().equals("d"))
							hwc.put(obj, new Cache(pa.getCacheType().toString(),pa.getLatency(),pa.getCacheImpl().toString(),pa.getCacheSize(),pa.getReplPolicy().toString()));
						else if(pa.getCacheImpl().toString().equals("p"))
							hwc.put(obj, new Cache(pa.getCacheType().toString(),pa.getLatency(),pa.getCacheImpl().toString(),pa.getHitProbability()));
					}


					if (type == PAtype.PAmemory)  { //PAmemory
						PAmemory pa = (PAmemory) obj.getAnnotation(PAtype.PAmemory);
						hwc.put(obj, new Memory(pa.getLatency())); //TODO: Why put this in a memory component?
					}


					if (type == PAtype.PAbus) { //PAbus
						hwc.put(obj, new Bus());
					}
				}
			}
			// Reached only when the object has no annotations at all, and not just none of the
			// requested types.
			if (obj.getAnnotations()==null) {

				// if no specific partition is found we collect the classes of all leaves
				if(mclass.getRealizedInterfaces().size()==0 && mclass.getRequiredInterfaces().size()==0) {
					assert mclass.getCSD()!=null;
					if (mclass.getCSD()!=null) {
						for (MObject mobject : mclass.getCSD().getMObjects()) {
							mobjects.add(mobject.getMClass());
						}
					}
				}

				// we recursively process partial partitions
				else {
					if (mclass.getCSD()!=null) {
						// The recursion shares hwc, types and the instance fields, so nested
						// results build up in the same maps.
						translateCSD(mclass.getCSD(), hwc, types);
					}
				}

			}
		}
		return allProcesses;
	}
public MObject getPartitionMapping(String mclassName){
	// Returns null for a class name that no host was registered under.
	return hosts.get(mclassName);
}
}

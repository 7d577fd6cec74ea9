/*
 * Models a UML class within the model tree. It keeps a list of required interfaces, a list of
 * realized interfaces and a list of attributes, plus an optional stereotype and composite
 * structure diagram. add accepts only interfaces and files each one under required or realized
 * according to its own flag. Two classes are equal, and hash alike, when their full names match,
 * whatever they contain. Printing opens a "-- Start" line in the body, then the footer prints
 * interfaces and fields one level deeper and closes with a "-- End" line.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;

import java.util.ArrayList;
import java.util.List;

public class MClass extends MComponentImpl implements MInterfaceable {

	MCompositeStructureDiagram csd;
	List<MInterface> requiredInterfaces = new ArrayList<MInterface>(); 
	List<MInterface> realizedInterfaces = new ArrayList<MInterface>();
	protected List<MClassAttribute> fields = new ArrayList<MClassAttribute>();
		
	protected String stereoType;
	
	@Override
	protected void doPrintFancyBody(final String indent){
		// No newline is printed here; the line is finished by whatever the footer prints next.
		System.out.print(indent + "+ " + name + " ");
		if(stereoType != null)
			System.out.print("<<"+stereoType+">> ");
		System.out.print("-- Start");
	}
	@Override
	protected void doPrintFancyFooter(final String indent){
		// Children are indented by the parent indent plus "|  ", which draws a vertical guide
		// under this class.
		String newIndent = indent+"|"+"  ";
		super.doPrintFancyFooter(indent+"|");
		// Required Interfaces
		for (int i = 0; i < requiredInterfaces.size(); i++) {
			requiredInterfaces.get(i).printFancy(newIndent);
		}
		// Realized Interfaces
		for (int i = 0; i < realizedInterfaces.size(); i++) {
			realizedInterfaces.get(i).printFancy(newIndent);
		}
		// Fields
		for (int i = 0; i < fields.size(); i++) {
			fields.get(i).printFancy(newIndent);
		}
		System.out.println(indent + "+ " + name  + " -- End");
	}
	
	public MClass(String name, String path, Annotation ... annotations){
		// Chains with a null stereotype and a null diagram; the stereotype is printed only when it
		// is non-null.
		this(name, path, null,annotations);
	}
	public MClass(String name, String path, String stereoType, Annotation ... annotations){
		this(name, path, stereoType, null, annotations);
	}
	public MClass(String name, String path, String stereoType, MCompositeStructureDiagram csd, Annotation ... annotations){
		super(name, path, annotations);
		this.csd          = csd;
		this.stereoType   = stereoType;
	}
	
	@Override
	public void traverseWith(ModelTraverser visitor){ visitor.traverseMClass(this); }
	public MCompositeStructureDiagram getCSD(){ return csd; }
	public void setCSD(MCompositeStructureDiagram csd){ this.csd = csd; }

	/**
	 * Only the full name counts, so classes with the same name and path are equal even when their
	 * interfaces or fields differ.
	 */
	public boolean equals(Object o){
		if( o == this ) return true;
		if( !(o instanceof MClass) ) return false; 
		MClass k = (MClass) o;
		return getFullName().equals(k.getFullName());
	}

	public int hashCode() { return getFullName().hashCode(); }

	/**
	 * These return the stored lists themselves, so a caller's changes affect this class.
	 */
	public List<MInterface> getRealizedInterfaces(){ return realizedInterfaces; }
	public List<MInterface> getRequiredInterfaces(){ return requiredInterfaces; }

	@Override
	public void add(MComponent component) throws ModelException {
		// Anything that is not an MInterface is refused with a ModelException naming both
		// elements.
		if( !(component instanceof MInterface) )
			throw new ModelException("Can not add "+ component.toString()+ " to Class "+ this.toString());
		MInterface mi = (MInterface)component;
		
		// Duplicates are not checked, so adding the same interface twice lists it twice.
		if( mi.isRequiredInterface() ) requiredInterfaces.add(mi);
		else                               realizedInterfaces.add(mi);
	}

	public boolean hasRequiredInterface(MInterface mi){
		// Matching is by simple name only; path and the rest of the interface are ignored.
		for (MInterface i : requiredInterfaces) {
			if(i.getName().equals(mi.getName()))
				return true;
		}
		return false;
	}
	public boolean hasRealizedInterface(MInterface mi){
		for (MInterface i : realizedInterfaces) {
			if(i.getName().equals(mi.getName()))
				return true;
		}
		return false;
	}

	public List<MClassAttribute> getFields() {
		return fields;
	}

	public void setFields(List<MClassAttribute> fields) {
		// Replaces the list reference, so later addField calls write into the caller's list, and a
		// null list makes addField throw.
		this.fields = fields;
	}
	
	public void addField(MClassAttribute field){
		fields.add(field);
	}

	public String getStereoType() {
		return stereoType;
	}
}

/*
 * Represents one attribute of a model class, with a declared data type and field name stored
 * beside the usual model name, path and annotations. Its text form is "<<MClassAttribute>>"
 * followed by name, type and field name. It dispatches to traverseMField.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class MClassAttribute extends MComponentImpl {

	protected String fieldType; // Data type
	protected String fieldName; // Name
	// Metainformation (name, path, annotations): see MComponentImpl
	
	public MClassAttribute(String name, String path, String fieldType, String fieldName, Annotation ... annotations) {
		super(name,path,annotations);
		this.fieldName = fieldName;
		this.fieldType = fieldType;
	}
	
	/**
	 * E.g. name "a", type "int", field "x" give "<<MClassAttribute>> a int x".
	 */
	public String toString(){ return "<<"+ this.getClass().getSimpleName()+ ">> "+ getName()+ " "+fieldType+" "+fieldName; }
	public String getFieldName() { return fieldName; }
	public String getFieldType() { return fieldType; }

	@Override
	public void traverseWith(ModelTraverser visitor){
		visitor.traverseMField(this);
	}
}

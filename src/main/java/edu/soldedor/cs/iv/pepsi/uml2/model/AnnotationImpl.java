/*
 * Base for annotations, holding name, path and enum type. printFancy is a template that runs the
 * header, body and footer hooks in that order. By default the header and footer do nothing and the
 * body prints toString, so subclasses override only the parts they need.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

public abstract class AnnotationImpl<Type extends Enum> implements Annotation{
	
	protected String name, path;
	protected Type type;

	protected void doPrintFancyHeader(final String indent){
		
	}
	
	protected void doPrintFancyBody(final String indent){
		System.out.println(indent + toString());
	}
	
	protected void doPrintFancyFooter(final String indent){
		
	}
	
	public Type getType(){
		return type;
	}
	
	@Override
	public void printFancy(final String pad){
		doPrintFancyHeader(pad);
		doPrintFancyBody(pad);
		doPrintFancyFooter(pad);
	}
	
	@Override
	public String toString(){
		return type + "("+ getClass().getSimpleName() +")";
	}
	
	@Override
	public String getFullName() {
		// Joins path and name with a dot; when either has not been set, the text "null" appears in
		// its place.
		return path+"."+name;
	}
	
	public String getName(){
		return name;
	}
	
	public String getPath(){
		return path;
	}
	
	public static Annotation createAnnotation() {
		// Because this is static, each subclass's own static createAnnotation hides it rather than
		// overriding it.
		return null;
	}
	
}

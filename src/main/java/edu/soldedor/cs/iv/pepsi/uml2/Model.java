/*
 * Holds a named model with a dotted path and an optional root package, and can be built from a Tau
 * file through the parser.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.Element;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;

public class Model implements Element{
	protected String name;
    protected String path;
    protected MPackage rootPackage;
    
    public Model(String name, String path){
        this.name = name;
        this.path = path;
    }

    public Model(String name, String path, MPackage _rootpkg) {
        this.name = name;
        this.path = path;
        this.rootPackage=_rootpkg;
    }
    
    /**
     * Creates a Parser for the model file, speed file and profile, and returns whatever its
     * parseU2 call yields.
     */
    public static Model loadFromTauFile(String filename, String speedfile, Parser.Profile profile){
        return new Parser(filename,speedfile,profile).parseU2();
    }
    
    /**
     * 
     * @uml.property  name="name"
     */
    public String getName(){
        return this.name;
    }
    
    /**
     * 
     * @uml.property  name="path"
     */
    public String getPath(){
        return this.path;
    }
    
    public String getFullName(){
        // The path must not be null, since equals is called on it; an empty path gives just the
        // name, otherwise path "a.b" and name "c" give "a.b.c".
        if(this.path.equals("")) return this.name;
        return this.path + "." + this.name;
    }
    
	@Override
	public String toString() {
		return this.getFullName() + " ("+this.getClass().getSimpleName()+")";
	}
    
	@Override
	public void printFancy(String _ord) {
		System.out.println("Model: "+name);		
		// The root package must be set first, by the three-argument constructor or setRootPackage,
		// or this call throws a NullPointerException.
		rootPackage.printFancy("");
	}
	
	/**
	 * 
	 * @uml.property  name="rootPackage"
	 */
	public MPackage getRootPackage() {
		return rootPackage;
	}
	
	/**
	 * 
	 * @uml.property name="rootPackage"
	 */
	public void setRootPackage(MPackage _rootpkg) {
		rootPackage = _rootpkg;
	}
}

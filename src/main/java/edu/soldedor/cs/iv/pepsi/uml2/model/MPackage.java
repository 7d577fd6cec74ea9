/*
 * Package node of the model tree that holds sub-packages and diagrams, each in a Hashtable keyed
 * by simple name. printFancy walks the tree recursively between a Start line and an End line. It
 * prints diagrams before sub-packages and indents each child by "|  ". getPackages flattens the
 * whole subtree below this package into one table keyed by full names.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.Element;

import java.util.Enumeration;
import java.util.Hashtable;

public class MPackage implements Element {
    protected String name;
    /**
     * The path where this package is located.
     */
    protected String path;

    private Hashtable<String, MPackage> mPackages = null;
    private Hashtable<String, MDiagram> mDiagrams = null;

    public MPackage(String qualifiedName, String path) {
        this.name = qualifiedName;
        this.path = path;
        this.mPackages = new Hashtable<String, MPackage>();
        this.mDiagrams = new Hashtable<String, MDiagram>();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getFullName() {
        // Path "" with name "root" gives "root"; path "root" with name "sub" gives "root.sub".
        if (this.path.equals("")) {
            return name;
        } else {
            return path + "." + name;
        }
    }

    @Override
    public String toString() {
        return getFullName() + " (" + getClass().getSimpleName() + ")";
    }

    @Override
    public void printFancy(String indent) {
        System.out.println(indent + "+ " + " PACKAGE (" + this.name + ") -- Start");

        Enumeration packageEnumeration = mPackages.elements();
        Enumeration diagramEnumeration = mDiagrams.elements();

        String childIndent = indent + ("|" + "  ");

        // Hashtable enumeration order is not insertion order, so siblings may print in any order.
        while (diagramEnumeration.hasMoreElements()) {
            MDiagram mDiagram = (MDiagram) diagramEnumeration.nextElement();
            mDiagram.printFancy(childIndent);
        }

        while (packageEnumeration.hasMoreElements()) {
            MPackage mPackage = (MPackage) packageEnumeration.nextElement();
            mPackage.printFancy(childIndent);
        }

        System.out.println(indent + "+ " + " PACKAGE (" + this.name + ") -- End");

    }

    public void add(MPackage mp) {
        // Hashtable.contains checks values, so re-adding the same object is skipped, while a
        // different package with the same name replaces the stored one.
        if (!mPackages.contains(mp)) {
            mPackages.put(mp.getName(), mp);
        }
    }

    public void add(MDiagram diagram) {
        if (!mDiagrams.contains(diagram)) {
            mDiagrams.put(diagram.getName(), diagram);
        }
    }

    public Hashtable<String, MDiagram> getDiagrams() {
        // Returns the live table, so changes to it affect this package.
        return (mDiagrams);
    }

    public Hashtable<String, MPackage> getPackages() {
        // Built fresh on each call: every child adds itself under its full name and then all of
        // its own descendants. Because the keys are full names, same-named packages in different
        // branches stay apart. This package itself is not included.
        Hashtable<String, MPackage> ht = new Hashtable<String, MPackage>();
        Enumeration enumeration = mPackages.elements();

        while (enumeration.hasMoreElements()) {
            MPackage next = (MPackage) enumeration.nextElement();

            ht.put(next.getFullName(), next);
            ht.putAll(next.getPackages());
        }

        return (ht);
    }

}

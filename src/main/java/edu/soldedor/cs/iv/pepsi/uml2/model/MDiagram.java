/*
 * Abstract diagram that keeps its child components in insertion order and prints them as a framed
 * block. The block is a Start line, then the diagram's own annotations, then each child one level
 * deeper, then an End line. Subclasses decide what add accepts.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;

import java.util.ArrayList;
import java.util.List;

public abstract class MDiagram extends MComponentImpl {
    protected List<MComponent> components = new ArrayList<MComponent>();
    protected String diagramTypeName = "DIAGRAM";

    @Override
    protected void doPrintFancyHeader(String indent) {
        System.out.print(indent + "+ " + diagramTypeName + " (" + this.name + ") -- Start");
        // Borrows the base footer to end the Start line and list the annotations under a "|"
        // margin.
        super.doPrintFancyFooter(indent + "|");
    }

    @Override
    protected void doPrintFancyBody(String indent) {
        // Children get "|  " appended, so nested diagrams indent one step further at each level.
        indent += "|" + "  ";

        for (MComponent c : components) {
            c.printFancy(indent);
        }
    }

    @Override
    protected void doPrintFancyFooter(String indent) {
        System.out.println(indent + "+ " + diagramTypeName + " (" + this.name + ") -- End");
    }

    public MDiagram(String name, String path, Annotation... annotations) {
        super(name, path, annotations);
    }

    @Override
    abstract public void add(MComponent component) throws ModelException;

    @Override
    public List<MComponent> getComponents() {
        // Returns the live list, not a copy.
        return components;
    }

    public String getDiagramTypeName() {
        return diagramTypeName;
    }
}

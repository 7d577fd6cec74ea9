/*
 * Holds the use cases of one diagram and derives from them the distinct sequence and activity
 * diagrams they point to. Use cases enter only through the typed add; the generic component add
 * always throws ModelException. Printing lists each use case under a UseCases header.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ucd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;

import java.util.ArrayList;
import java.util.List;

// TODO: Add attributes (e.g., SPI)
// TODO: Add relationships (e.g., <<include>>, <<extend>>, Generalization, Association)

/**
 * An UseCaseDiagram. It's type is USECASE-DIAGRAM
 * 
 */
public class MUseCaseDiagram extends MDiagram {
	/**
	 * Insertion order is kept, and add does no duplicate check, so the same use case can appear
	 * twice.
	 */
	protected List<MUseCase> usecases = new ArrayList<MUseCase>();

	@Override
	protected void doPrintFancyBody(String indent) {
		String subindent = indent + "|" + "  ";

		// The header is skipped entirely when there are no use cases, so an empty diagram prints
		// nothing here.
		if (usecases.size() > 0) {
			System.out.println(indent + "|" + "-UseCases:");
			for (MUseCase uc : usecases)
				uc.printFancy(subindent);
		}
	}

	public MUseCaseDiagram(String name, String qualifiedName, Annotation... as) {
		super(name, qualifiedName, as);

		diagramTypeName = "USECASE-DIAGRAM";
	}

	public List<MSequenceDiagram> getSDs() {

		List<MSequenceDiagram> sdList = new ArrayList<MSequenceDiagram>();
		
		for(MUseCase uc: usecases) {
			MDiagram d = uc.getDiagram();
			// contains uses equals, so use cases linked to SD1, AD1 and SD1 give the list [SD1];
			// getADs below applies the same rule to activity diagrams.
			if((d instanceof MSequenceDiagram) && (!sdList.contains(d))){
				sdList.add((MSequenceDiagram) d);
			}
		}
		
		return sdList;
	}

	public List<MActivityDiagram> getADs() {

		List<MActivityDiagram> adList = new ArrayList<MActivityDiagram>();
		
		for(MUseCase uc: usecases) {
			MDiagram d = uc.getDiagram();
			if((d instanceof MActivityDiagram) && (!adList.contains(d))){
				adList.add((MActivityDiagram) d);
			}
		}
		
		return adList;
	}
	
	/**
	 * Always returns true, because ArrayList.add never rejects an element.
	 */
	public boolean add(MUseCase usecase) {
		return usecases.add(usecase);
	}

	@Override
	public void add(MComponent comp) throws ModelException {
		throw new ModelException("Could not add " + comp.toString() + " to " + this.toString());
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this diagram.
	 */
	public List<MUseCase> getUseCases() {
		return usecases;
	}

	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traverseMUseCaseDiagram(this);
	}

}

/*
 * Binds a named use case to the one diagram that describes it. Only composite structure, use case,
 * sequence or activity diagrams are accepted, so a built instance always holds one of these four
 * kinds. The diagram cannot be changed afterwards; it is printed as its name and runtime class,
 * and traversers reach the use case through the visitor callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ucd;

import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;

public class MUseCase extends MComponentImpl {
	protected MDiagram diagram;

	@Override
	protected void doPrintFancyBody(String indent) {
		System.out.print(indent + diagram.getName() + " (" + diagram.getClass().getSimpleName() + ")");
	}

	public MUseCase(String name, String qualifiedName, MDiagram diagram, Annotation... als) throws ModelException {
		super(name, qualifiedName, als);
		assert diagram != null;

		// Any other diagram kind raises ModelException, and no instance is created.
		if (diagram instanceof MCompositeStructureDiagram || diagram instanceof MUseCaseDiagram
				|| diagram instanceof MSequenceDiagram || diagram instanceof MActivityDiagram) {
			this.diagram = diagram;
		} else {
			throw new ModelException("The Diagram must be a Usecase-, Sequence-, Activity-, or CompositeStructureDiagram: " + diagram.getFullName());
		}
	}

	public MDiagram getDiagram() {
		return diagram;
	}

	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traverseMUseCase(this);
	}
}

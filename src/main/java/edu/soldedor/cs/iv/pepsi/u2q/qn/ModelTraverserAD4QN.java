package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.uml2.PartitionLookup;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaEventTrace;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaOpenWLEvent;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.ModelTraverserImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADActivity;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADBranch;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADComponent;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADFork;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADGuard;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADJoin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADMerge;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStart;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStop;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADTaskNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADText;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtraceLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Visitor class for transforming an AD from the UML metamodel into a QN. It
 * defines for every concept from UML a visitor method. The transformed QN is
 * kept as a reference in the visitor instance and can be obtained via
 * {@link #getQN()}.
 */
public class ModelTraverserAD4QN extends ModelTraverserImpl {

	PartitionLookup r;
	MActivityDiagram ad;
	QNComponentFactory factory;
	QN qn;
	/** The merge reached by the branches of the alternative being visited, which it closes. */
	MADMerge merge;
	/** One QNJoin per join node, whichever fork branch reaches it. */
	Map<MADJoin, QNJoin> joins = new HashMap<>();
	/**
	 * Exit elements of the most recently visited subgraph; each visit method clears and refills
	 * this list to hand its result back to the caller.
	 */
	List<QNElement> lastElements = new ArrayList<>();
	/**
	 * Holds false while an alternative's leading branches are visited and true while its last
	 * branch is visited.
	 */
	private Stack<Boolean> branchStack = new Stack<>();
	int altSize;

	/**
	 * Chains qnComp through every element of listToConnect in order and returns qnComp; it also
	 * clears lastElements, which empties the argument when lastElements is passed in.
	 */
	protected QNElement connectListInAct(QNElement qnComp,
			List<QNElement> listToConnect) {
		QNElement qnComp2Return = qnComp;
		QNElement last = qnComp;
		for (QNElement e : listToConnect) {
			log.info("connecting " + last.getName() + " -> " + e.getName());
			last.setSuccessor(e);
			last = e;
		}
		lastElements.clear();
		return qnComp2Return;
	}

	/**
	 * Checks the direct superclass only, so it is true only for direct subclasses of QNWorkload,
	 * such as the open, closed and trace workloads.
	 */
	private boolean checkForWorkload(List<QNElement> lastElements) {
		if (lastElements.size() == 0)
			return false;
		if (lastElements.get(0).getClass().getSuperclass().equals(QNWorkload.class))
			return true;
		else
			return false;
	}

	/**
	 * Makes qnComp the successor of the workload and leaves qnComp as the only element in the
	 * list.
	 */
	private QNElement connectWorkloadElement(List<QNElement> lastElements, QNElement qnComp){
		QNElement wl = lastElements.get(0);
		lastElements.clear();
		wl.setSuccessor(qnComp);
		lastElements.add(qnComp);
		return qnComp;
	}

	public QN getQN(){
		return qn;
	}
	
	public ModelTraverserAD4QN(PartitionLookup r, QNComponentFactory f) {
		super();
		this.r = r;
		this.factory = f;
	}

	@Override
	public void traversePAclosedLoad(PAclosedLoad closedLoad) {
		QNWorkloadClosed c = new QNWorkloadClosed(closedLoad.getName(), closedLoad.getPath(),
				closedLoad.getPopulation(), closedLoad.getThinkTime());
		qn.add(c);
		lastElements.add(c);
	}

	@Override
	public void traversePAopenLoad(PAopenLoad openLoad) {
		QNWorkloadOpen wl = new QNWorkloadOpen(openLoad.getName(),
				openLoad.getPath(), openLoad.getOccurence(), openLoad.getVals());
		qn.add(wl);
		lastElements.add(wl);
	}

	@Override
	public void traversePAtraceLoad(PAtraceLoad tl) {
		QNWorkloadTrace c = new QNWorkloadTrace(tl.getName(), tl.getPath(),
				tl.getTraceFilename(), tl.getPAloop());
		qn.add(c);
		lastElements.add(c);
	}

	// GaWorkloadEvents
	@Override
	public void traverseGaOpenWLEvent(GaOpenWLEvent openWLEvent) {
		QNWorkloadOpen wl = new QNWorkloadOpen(openWLEvent.getName(),
				openWLEvent.getPath(), openWLEvent.getOccurence(),
				openWLEvent.getVals());
		qn.add(wl);
		lastElements.add(wl);
	}

	@Override
	public void traverseGaClosedWLEvent(GaClosedWLEvent closedWLEvent) {
		QNWorkloadClosed l = new QNWorkloadClosed(closedWLEvent.getName(), closedWLEvent.getPath(),
				closedWLEvent.getPopulation(), closedWLEvent.getThinkTime());
		qn.add(l);
		lastElements.add(l);
	}

	@Override
	public void traverseGaTraceEvent(GaEventTrace gaTraceEvent) {
		QNWorkloadTrace c = new QNWorkloadTrace(gaTraceEvent.getName(),
				gaTraceEvent.getPath(), gaTraceEvent.getTraceFilename(), 1);
		qn.add(c);
		lastElements.add(c);
	}

	@Override
	public void traverseMActivityDiagram(MActivityDiagram ad) {
		QNElement last = null;
		qn = new QN(ad.getName(), ad.getPath());
		this.ad = ad;
		factory.createQNWorkloadfromAD(ad).traverseWith(this);
		// everything 'under' (traversedown) the WL is found recursively starting
		// with the first edge
		assert lastElements.size() != 0 : "No WL added to UseCase";
		ad.getStartState().traverseWith(this);
		for (MADText t : ad.getTextComponents())
			t.traverseWith(this);
	}

	@Override
	public void traverseMADAction(MADAction ad) {
		QNElement last = null;
		MObject assignmentTargetMObject = r.getPartitionMapping(
				this.ad.getPartition(ad).getName());
		// if not connected to stereotyped processing resource: must be a dummy
		// --> go on
		if (assignmentTargetMObject == null
				|| ad.getAnnotations() == null) {
			for (MADComponent r : ad.getSuccessors())
				r.traverseWith(this);
		} else {
			QNQueueingCenter qnac = factory.createQCfromAD(
					assignmentTargetMObject, ad);
			log.info("Adding QC " + qnac);
			// if last object is a WL: connect it
			if (checkForWorkload(lastElements)) {
				// connect workload element with last
				// and add it to the last elements list
				connectWorkloadElement(lastElements, qnac);
			}
				// else: add the QC to the last elements list
			else {
					lastElements.add(qnac);
			}
			
			// Each successor starts with an empty list, and its exit elements are chained behind
			// last; if it yields nothing, last is put back so the next successor still has an
			// anchor.
			for (MADComponent r : ad.getSuccessors()) {
				if (last == null)
					last = lastElements.get(0);
				lastElements.clear();
				r.traverseWith(this);
				last = connectListInAct(last, lastElements);
				// in case of List is empty: last = QC
				if (lastElements.size() == 0)
					lastElements.add(last);
			}
		}
	}

	@Override
	public void traverseMADActivity(MADActivity ad) {
		for (MADComponent c : ad.getDiagram().getStartState().getSuccessors()) {
			c.traverseWith(this);
		}
		for (MADComponent r : ad.getSuccessors()) {
			r.traverseWith(this);
		}
	}

	/**
	 * check successors -> first is a loop (finite, probabilistic, unknown)
	 * 
	 * @param ad
	 */
	private void visitLoop(MADBranch ad) {
		QNElement last = null;
		QNElement qnLoop = factory.createQNLoop(ad);
		// if the last element is a workload: connect it to the loop
		if (lastElements.size() != 0 && checkForWorkload(lastElements)) {
			connectWorkloadElement(lastElements, qnLoop);
		}
		// Fixed size of 2: a decision with more than two successors throws an
		// ArrayIndexOutOfBoundsException, and one with fewer leaves a null entry.
		MADGuard mGuards[] = new MADGuard[2];
		for (int sIdx = 0; sIdx < ad.getSuccessors().size(); sIdx++)
			mGuards[sIdx] = (MADGuard) ad.getSuccessors().get(sIdx);
		for (MADGuard guard : mGuards) {

			for (MADComponent r : guard.getSuccessors()) {
				// generate QN
				log.info("Generating QN for " + r);

				// A guard whose condition parses as true forms the loop body, and only its first
				// exit element is added into the loop; any other guard's elements are chained
				// after the loop.
				if (Boolean.parseBoolean(guard.getCondition())) {
					lastElements.clear();
					r.traverseWith(this);
					QNElement c = lastElements.get(0);
					qnLoop.add(c);

				} else {
					lastElements.clear();
					r.traverseWith(this);
					connectListInAct(qnLoop, lastElements);

				}
			}
		}
		// loop finished: clear last elements
		// and add the loop component
		lastElements.clear();
		lastElements.add(qnLoop);
	}

	/**
	 * get first successor - next qncomps -> add this qncomp to alt next else
	 * block; add it to the qnAlt
	 * 
	 * @param ad
	 */
	private void visitAlt(MADBranch ad) {
		QNElement last = null;
		int sIdx = 0;
		QNAlt qnAlt = (QNAlt) factory.createQNAlt(ad);
		MADMerge outerMerge = merge;
		merge = null;
		altSize = ad.getSuccessors().size();
		// Non-else guards keep their order; any else guard goes into the last slot. With more than
		// one else, or with none when a slot stays empty, the array holds null.
		MADGuard mGuard[] = new MADGuard[altSize];
		
		// if the last element is a workload: connect it to the alt
		if (lastElements.size() != 0 && checkForWorkload(lastElements)) {
			connectWorkloadElement(lastElements, qnAlt);
		}

		// on stack: step through alt
		branchStack.push(false);
		for (MADComponent r : ad.getSuccessors()) {
			MADGuard g = (MADGuard) r;
			// the else guard goes last
			if (g.getCondition().toLowerCase().equals("else"))
				mGuard[altSize - 1] = g;
			else
				mGuard[sIdx++] = g;
		}
		// Only the first exit element of each branch is added to the alternative; the rest stays
		// reachable through that element's successors.
		for (MADComponent r : mGuard[0].getSuccessors()) {
			lastElements.clear();
			r.traverseWith(this);
			if (lastElements.size() != 0) {
				// connect qn alt to first element of each branch
				QNElement c = lastElements.get(0);
				qnAlt.add(c);
			} else
				qnAlt.addEmpty();
		}
		// intermediate branches
		for (int idx = 1; idx < mGuard.length - 1; idx++) {
			MADGuard g = mGuard[idx];
			for (MADComponent r : g.getSuccessors()) {
				lastElements.clear();
				r.traverseWith(this);
				if (lastElements.size() != 0) {
					// connect qn alt to first element of each branch
					QNElement c = lastElements.get(0);
					qnAlt.add(c);
				} else
					qnAlt.addEmpty();
			}
		}
		// on stack: last branch
		branchStack.pop();
		branchStack.push(true);
		for (MADComponent r : mGuard[mGuard.length - 1].getSuccessors()) {
			lastElements.clear();
			r.traverseWith(this);
			if (lastElements.size() != 0) {
				// connect qn alt to first element of
				// each branch
				QNElement c = lastElements.get(0);
				qnAlt.add(c);
			} else
				qnAlt.addEmpty();
		}
		// the flow after the merge is built once, behind this alternative
		MADMerge closing = merge;
		merge = outerMerge;
		if (closing != null)
			for (MADComponent r : closing.getSuccessors()) {
				lastElements.clear();
				r.traverseWith(this);
				connectListInAct(qnAlt, lastElements);
			}
		lastElements.clear();
		lastElements.add(qnAlt);
	}

	@Override
	public void traverseMADBranch(MADBranch ad) {
		// Stops a second visit when several paths lead to the same decision node.
		if (ad.getTraverseVisited())
			return;
		ad.setTraverseVisited(true);

		// A decision attached to the node marks it as a loop; without one it is an alternative.
		if (ad.getDecision() != null)
			visitLoop(ad);
		if (ad.getDecision() == null)
			visitAlt(ad);
	}

	@Override
	public void traverseMADTaskNode(MADTaskNode ad) {
		for (MADComponent c : ad.getSuccessors())
			c.traverseWith(this);
	}

	/**
	 * go through each branch and simply add all successors (QN elements) to fork
	 * QNElement
	 * 
	 * @param ad
	 */
	@Override
	public void traverseMADFork(MADFork ad) {
		// This local hides the qn field, so the fork is never added to the network itself and is
		// reachable only through lastElements.
		QNFork qn = new QNFork(ad.getName(), ad.getPath());
		for (MADComponent r : ad.getSuccessors()) {
			lastElements.clear();
			r.traverseWith(this);
			if (lastElements.size() != 0)
				connectListInAct(qn, lastElements);
		}
		lastElements.clear();
		lastElements.add(qn);
	}

	/**
	 * get successor (QN component) and add it to queue
	 * 
	 * @param ad
	 */
	@Override
	public void traverseMADJoin(MADJoin ad) {
		QNJoin join = joins.get(ad);
		// the successors are traversed on the first arrival only
		if (join == null) {
			join = new QNJoin(ad.getName(), ad.getPath());
			joins.put(ad, join);
			for (MADComponent r : ad.getSuccessors()) {
				r.traverseWith(this);
				connectListInAct(join, lastElements);
			}
		}
		lastElements.clear();
		lastElements.add(join);
	}

	// the alternative being visited builds what follows its merge once, after its last branch
	@Override
	public void traverseMADMerge(MADMerge ad) {
		merge = ad;
	}

	@Override
	public void traverseMADPin(MADPin ad) {
		for (MADComponent r : ad.getSuccessors()) {
			r.traverseWith(this);
		}
	}

	@Override
	public void traverseMADStart(MADStart ad) {
		for (MADComponent r : ad.getSuccessors())
			r.traverseWith(this);
	}

	@Override
	public void traverseMADStop(MADStop ad) {
	}

	@Override
	public void traverseMADText(MADText ad) {
		for (MADComponent r : ad.getSuccessors())
			r.traverseWith(this);
	}
}

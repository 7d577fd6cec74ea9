package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * Root-Container For Results
 *
 */
public class ResultOmnet implements ResultElement {

	protected List<RQueuingCenter> qCenters;

	public ResultOmnet() {
        // Holds the queuing centers in the order they are added. traverseWith hands the whole
        // model to traverseRResultModel, which walks qCenters in that order.
        qCenters = new ArrayList<>();
	}

	@Override
	public void traverseWith(ResultTraverser t) {
		t.traverseRResultModel(this);
	}

	public void add(RQueuingCenter element) {
        qCenters.add(element);
	}

}

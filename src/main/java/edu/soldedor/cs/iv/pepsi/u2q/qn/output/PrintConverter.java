/*
 * Prints a one-line textual form of the queueing network to System.out while visiting it. Each
 * element prints its name followed by "-->" and then hands the traversal to its successor. Loops
 * print as ({n}...) and alternatives as (([p]...)([p]...)). Every workload starts a new line.
 * Nothing is buffered, so the text appears during the traversal itself.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNAlt;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNJoin;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNLoop;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace;

public class PrintConverter extends ConverterImpl  {
	
	public PrintConverter(){
		DESCRIPTION = "Simply prints the QN out to System.out." ;
		HELP = "" ;
	}
	
	/**
	 * Prints name(population,thinkTime)--> and follows the successor. The workload's own elements
	 * are not visited here.
	 */
	public void visitQNWorkloadClosed(QNWorkloadClosed qnwc) {
		log.info("doing output for " + qnwc.toString()) ;		
		
		System.out.println();
		System.out.print(qnwc.getName() + "(" +qnwc.population() + "," + qnwc.thinkTime() + ")" +  "-->");
		if (qnwc.successor() != null)
			qnwc.successor().output(this);
	}
	
	public void visitQNWorkloadOpen(QNWorkloadOpen qnwo) {
		log.info("doing output for " + qnwo.toString()) ;		
		System.out.println();
		// The workload's toString is printed inside the parentheses.
		System.out.print(qnwo.getName() + "(" +qnwo + ")" +  "-->");
		if (qnwo.successor() != null)
			qnwo.successor().output(this);

	}

	public void visitQNWorkloadTrace(QNWorkloadTrace qnwt) {
		log.info("doing output for " + qnwt.toString()) ;
		System.out.println();
		System.out.print(qnwt.getName() + "(" +  qnwt + ")" +  "-->");
		if (qnwt.successor() != null)
			qnwt.successor().output(this);
	}   

	public void visitQN(QN qn) {
		log.info("doing output for " + qn.toString()) ;
		for (QNElement elem : qn.elements())
			elem.output(this);
		
		if (qn.successor() != null)
			qn.successor().output(this);
	}

	public void visitQNLoop(QNLoop loop) {
		log.info("doing output for " + loop.toString()) ;		
		// A loop of 3 around center A prints "({3}A-->)" before its successor.
		System.out.print("({" + loop.repetition()+ "}");
		for (QNElement elem : loop.elements())
			elem.output(this);
		System.out.print(")");
		if (loop.successor() != null)
			loop.successor().output(this);
	}

	public void visitQNAlt(QNAlt alt) {
		log.info("doing output for " + alt.toString()) ;		

		System.out.print("(");
	    
		int tmpLen = alt.elements().size();
		
		// Probabilities 0.4 and 0.6 with branches A and B print "(([0.4]A-->)([0.6]B-->))".
		for (int it = 0; it < tmpLen; it ++){
			QNElement elem = alt.elements().get(it);
			System.out.print("([" + alt.prob()[it] + "]");
			elem.output(this);
			System.out.print(")");
		}
		System.out.print(")");
		
		if (alt.successor() != null)
			alt.successor().output(this);
		
	}

	public void visitQNFork(QNFork fork) {
		log.info("doing output for " + fork.toString()) ;		
		// Unlike the PDQ converter, fork and join print their names and continue along the
		// successor chain.
		System.out.print(fork.getName()+ "-->");
		if (fork.successor() != null)
			fork.successor().output(this);
	}

	public void visitQNQueueingCenter(QNQueueingCenter center) {
		log.info("doing output for " + center.toString()) ;		
		System.out.print(center.getName() + "-->");
		if (center.successor() != null)
			center.successor().output(this);
	}
	
	public void visitQNJoin(QNJoin join) {
		log.info("doing output for " + join.toString()) ;		
		System.out.print(join.getName() + "-->");
		if (join.successor() != null)
			join.successor().output(this);
	}

}

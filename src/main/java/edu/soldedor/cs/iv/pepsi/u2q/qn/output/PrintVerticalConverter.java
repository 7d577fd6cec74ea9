/*
 * Prints the queueing network one element per line, with a two-line downward arrow between
 * elements. Only closed and open workloads and queueing centers are overridden. Loops,
 * alternatives, forks, joins, trace workloads and the network itself keep the inherited inline
 * form.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;

/**
 * Prints the QN out vertically.
 */
public class PrintVerticalConverter extends PrintConverter{

	
	/**
	 * These two indented lines, "||" and "\/", draw an arrow pointing at the next element.
	 */
	protected String QUEUE_SEPARATOR = "\t\t||\n\t\t\\/";
	
	public PrintVerticalConverter(){
		DESCRIPTION = "Simply prints the QN out to System.out in a vertical mode." ;
		HELP = "" ;
	}
	
	@Override
	public void visitQNWorkloadClosed(QNWorkloadClosed qnwc) {
		log.info("doing output for " + qnwc.toString()) ;		

		System.out.println( "\t"+qnwc.getName() + "(" +qnwc.population() + "," + qnwc.thinkTime() + ")");
		

		System.out.println(QUEUE_SEPARATOR);
		if (qnwc.successor() != null)
			qnwc.successor().output(this);
		// The blank lines print only after the whole successor chain has returned, so they
		// separate one workload's column from the next.
		System.out.println();
		System.out.println();
		System.out.println();

	}
	@Override
	public void visitQNWorkloadOpen(QNWorkloadOpen qnwo) {
		log.info("doing output for " + qnwo.toString()) ;		
		System.out.println( "\t"+qnwo.getName() + "(" +qnwo  +")");
		System.out.println(QUEUE_SEPARATOR);
		if (qnwo.successor() != null)
			qnwo.successor().output(this);
		System.out.println();
		System.out.println();
		System.out.println();
	}
	@Override
	public void visitQNQueueingCenter(QNQueueingCenter qnqc) {
		log.info("doing output for " + qnqc.toString()) ;	
		// The center is printed as name(speedRate,serviceTime), for example "cpu(2.0,0.02)".
		System.out.println( "\t"+qnqc.getName() + "(" + qnqc.speedRate() + "," + qnqc.serviceTime() + ")");
		System.out.println(QUEUE_SEPARATOR);
		if (qnqc.successor() != null)
			qnqc.successor().output(this);
	}
}

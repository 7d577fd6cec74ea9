package edu.soldedor.cs.iv.pepsi.u2q.qn.output;

import edu.soldedor.cs.iv.pepsi.u2q.qn.QN;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNAlt;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNFork;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNJoin;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNLoop;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadClosed;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadTrace;

/**
 * Interface to be implemented by converters.
 */
public interface Converter {
	/**
	 * Visitor callbacks, one per QN element type; an implementation is expected to continue with
	 * the element's successor itself.
	 */
	void visitQNWorkloadOpen(QNWorkloadOpen qnwo);
	
	void visitQNWorkloadClosed(QNWorkloadClosed qnwc);
	
	void visitQNWorkloadTrace(QNWorkloadTrace qnwt);
	
	void visitQN(QN qn);

	void visitQNLoop(QNLoop qnl);
	
	void visitQNAlt(QNAlt qna);
	
	void visitQNFork(QNFork qnf);
	
	void visitQNJoin(QNJoin qnj);
	
	void visitQNQueueingCenter(QNQueueingCenter qnqc);
	
	/**
	 * write the needed helpfiles.
	 * @param outputPath
	 * @param qn
	 * @param overwrite
	 */
	public void writeHelpFiles(String outputPath, String qn,
			boolean overwrite);
	/**
	 * write the converter specific model files.
	 * @param outputPath
	 * @param qn
	 * @param overwrite
	 */
	public void writeModelFiles(String outputPath, String qn,
			boolean overwrite);	
	
	/**
	 * parses String args for additional parameters.
	 * @param args
	 */
	void parseArgs(String... args);
	
	/**
	 * print the description of the converter.
	 */
	void printDescription();
	
	/**
	 * print help for the converter.
	 */
	void printHelp();
}

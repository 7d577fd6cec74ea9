/*
 * Common abstract parent for the closed, open and trace workloads; it adds only the name-and-path
 * constructor.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Workload base class
 * </p>
 */
public abstract class QNWorkload extends QNElementImpl {    
	
	public QNWorkload(String name, String path) {
		super(name, path);
	}
}

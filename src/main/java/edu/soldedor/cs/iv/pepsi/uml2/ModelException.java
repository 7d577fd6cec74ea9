/*
 * Checked exception for model errors, with or without a message.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

public class ModelException extends Exception {
	private static final long serialVersionUID = 1L;

	public ModelException(){
		super();
	}
	
	public ModelException(String _msg){
		super(_msg);
	}
}

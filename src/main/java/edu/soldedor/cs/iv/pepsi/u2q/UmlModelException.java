package edu.soldedor.cs.iv.pepsi.u2q;

/**
 * Errors or Exceptions referring to the {@link UmlModel}
 */
public class UmlModelException extends U2QException {	
	/** generated serial version UID **/
	private static final long serialVersionUID = 1L;
	
	/** default constructor. **/
	public UmlModelException() {
		// Exception thrown when a UmlModel cannot be built or validated, for example when a
		// diagram is missing or an annotation is invalid.
		super();
	}
		
	/** constructor accepting message string. **/
	public UmlModelException(String msg) {
		super(msg);
	}
}

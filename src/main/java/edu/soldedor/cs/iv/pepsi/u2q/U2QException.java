/*
 * Checked exception that optionally carries a message passed to Exception.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

public class U2QException extends Exception {

	private static final long serialVersionUID = 1L;
    public U2QException() {
    }

    public U2QException(String txt) {
        super(txt);
    }
}

package edu.soldedor.cs.iv.pepsi;

/**
 * <p>
 * Das Interface Element stellt alle Elementen bereit, die allgemeine Definition haben.
 * </p>
 * 
 */
public interface Element {
	/**
	 * liefert Namen des Elements zur&uuml;ck
	 * 
	 * @return Name des Elements
	 */
	public String getName();

	/**
	 * liefert Pfad des Elements zur&uuml;ck
	 * 
	 * @return Pfad des Elements
	 */
	public String getPath();

	/**
	 * liefert den kompletten Namen des Elements zur&uuml;ck
	 * 
	 * @return Name des Elements mit oder ohne Pfad
	 */
	public String getFullName();

	/**
	 * Methode printFancy(), um das UML-Model lesbar auszugeben. Indent ist die Einrückung des Modells.
	 */
	public void printFancy(String indent);

	/**
	 * Methode toString() um das UML-Model lesbar auszugeben.
	 */
	public String toString();
}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * This annotation can only be used in an UseCase in an UseCaseDiagram.
 * 
 * ClosedWorkloadEvents have a property population (number of users) and
 * thinkTime.
 * 
 */
public class GaClosedWLEvent extends GaWorkloadEvent {

    protected int population;
    protected double thinkTime;

    @Override
    protected void doPrintFancyBody(String indent) {
	System.out.println(indent + type + " (pop=" + population + ", think="
		+ thinkTime + ")");
    }

    /**
     * Constructor with name and path of the annotated element and saves the
     * variables.
     * 
     * @param name
     *                name of the GaClosedWLEvent reference.
     * @param path
     *                path of the annotated element.
     * @param population
     *                number of users, possitive integer.
     * @param thinkTime
     *                time each user is waiting.
     */
    public GaClosedWLEvent(String name, String path, int population,
	    double thinkTime) {
	super(name, path);
	this.population = population;
	this.thinkTime = thinkTime;
	this.type = HWtype.GaClosedWLEvent;
    }

    /**
     * Returns a compact reference of the GaClosedWLEvent
     * 
     */
    @Override
    public String toString() {
	return this.getClass() + " " + type + " (pop=" + population
		+ ", think=" + thinkTime + ")";
    }

    @Override
    public void traverseWith(ModelTraverser t) {
	t.traverseGaClosedWLEvent(this);
    }

    /**
     * @return the population of this reference
     */
    public int getPopulation() {
	return this.population;
    }

    /**
     * @return the thinkTime of the reference
     */
    public double getThinkTime() {
	return this.thinkTime;
    }

    /**
     * Method to create GaClosedWLEvent from input of parameter passed from the
     * CSDparser. Sets Name and Path Strings in the Annotation.
     * 
     * @param input
     *                the parameter field of the annotated message.
     * @param name
     *                the reference name as represented in the model, needed for
     *                the annotation.
     * @param path
     *                the path to of the element, which has the annotation.
     * @return the GaClosedWLEvent if the stereotype is found, otherwise null.
     */
    public static GaClosedWLEvent createAnnotation(String input, String name,
	    String path) {
	if (input == null)
	    return null;

	// Strips blanks, newlines, quotes and parentheses, so "population = 5" becomes "population=5"
	// before the positional parsing below.
	input = input.replaceAll(" |\n|'|\"|\\(|\\)|\"", "");

	String stereotype = "<<GaWorkloadEvent>>{closed";
	int start = input.indexOf(stereotype);
	// If the stereotype is absent, start is -1 and the search starts at 0, but the start check
	// below still rejects the input.
	int end = input.indexOf('}', start);

	if (start > -1 && end > -1) {
	    input = input.substring(start + stereotype.length(), end);

	    String popString = null;
	    String thinkString = null;
	    int population = 0;
	    double thinkTime = 0;

	    // get popluation and thinkTime from input, does not matter of the
	    // delivered order
	    String popStr = "population";
	    String thinkStr = "extDelay";

	    int popIndex;
	    int thinkIndex = 0;

	    popIndex = input.indexOf(popStr);
	    thinkIndex = input.indexOf(thinkStr);

	    // extract population value an parse it
	    if (popIndex != -1) {
		int delimiter = input.indexOf(',', popIndex);
		if (delimiter != -1)
		    popString = input.substring(popIndex + popStr.length() + 1,
			    delimiter);
		else
		    popString = input.substring(popIndex + popStr.length() + 1);
		try {
		    if (popString != null)
			population = Integer.parseInt(popString);
		} catch (NumberFormatException e) {
		    Utils.errorMsgln("Unable to parse population in GaClosedWLEvent");
		}
	    }

	    // extract thinkTime value and parse
	    if (thinkIndex != -1) {
		int delimiter = input.indexOf(',', thinkIndex);
		if (delimiter != -1)
		    thinkString = input.substring(thinkIndex
			    + thinkStr.length() + 1, delimiter);
		else
		    thinkString = input.substring(thinkIndex
			    + thinkStr.length() + 1);
		try {
		    if (thinkString != null)
			thinkTime = Double.parseDouble(thinkString);
		} catch (NumberFormatException e) {
		    Utils.errorMsgln("Unable to parse extDelay in GaClosedWLEvent");
		}
	    }

	    // create annotation, wheter they were correctly or not
	    return new GaClosedWLEvent(name, path, population, thinkTime);
	} else
	    return null;
    }

}

package edu.soldedor.cs.iv.pepsi.u2q;

/**
 * Constants
 */
public class Define { 
    
    /** Name of the application */
    public static final String PROGNAME = "U2Q";
    /** Version of the application */
    public static final String PROGVERSION = "0.1.1";

    /** Message, if some feature is not jet implemented */
    final static public String NYI = "Not yet implemented";
    
    /**
     * Prefixes used by the printFancy tree output; the reference files in the compare tests depend
     * on these exact strings.
     */
    final static public String FANCYHEADER = "  ";
    final static public String FANCYHEADERSEPARATOR = "|";
    final static public String FANCYHEADERELEMENT = "+ ";
    
    /** Used for the URLPaths of the Elements*/
    final static public String PATHSEPARATOR = ".";

    

}

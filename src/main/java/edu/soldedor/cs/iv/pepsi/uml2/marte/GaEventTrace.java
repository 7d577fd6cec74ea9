package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * A class which links a trace-file to an Diagram or an Message.
 */
public class GaEventTrace extends GaWorkloadEvent {

    protected String traceFile;

    /**
     * The constructor for GaEventTrace objects.
     * 
     * @param name, the name of the GaEventTrace
     * @param path, the path to the element annotated by this GaEventTrace
     * @param traceFile, the filename of a valid trace-file
     */
    public GaEventTrace(String name, String path, String traceFile) {
        super(name, path);
        this.traceFile = traceFile;
        this.type = HWtype.GaEventTrace;
    }

    /**
     * @return the filename of the path to this trace-file
     */
    public String getTraceFilename() {
        return traceFile;
    }

    @Override
    protected void doPrintFancyBody(String indent) {
        System.out.println(indent + type + " (trace file=" + traceFile + ")");
    }

    /**
     * Returns this GaEventTRace as String value
     */
    @Override
    public String toString() {
        return this.getClass() + " " + type + " (trace file=" + traceFile + ")";
    }

    @Override
    public void traverseWith(ModelTraverser t) {
        t.traverseGaTraceEvent(this);
    }

    /**
     * A factory method as replacement for a specialized constructor. It will take a
     * String input and parse it accordingly. The name and path value passed as
     * parameter.
     * 
     * @param input, the String to be parsed
     * @param name, the name of the GaEventTrace
     * @param path, the path to the element annotated by this GaEventTrace
     * @return an instance of GaEventTrace
     */
    public static GaEventTrace createAnnotation(String input, String name,
            String path) {
        if (input == null)
            return null;

        // Stray quote characters are removed here, so the later quote removal on the file name has
        // nothing left to strip.
        input = input.replaceAll(" |\n|'|\"|\\(|\\)|\"", "");
        String stereotype = "<<GaWorkloadEvent>>{trace";
        int start = input.indexOf(stereotype);
        int end = input.indexOf('}', start);

        if (start > -1 && end > -1) {
            input = input.substring(start + stereotype.length(), end);
            String params[] = input.split(",");

            String traceFile = "";
            // read traceFile string
            for (String s : params) {
                String p[] = s.split("=");
                // The key comparison ignores case, so "tracefile=x" and "traceFile=x" both match;
                // the last match wins.
                if (p.length == 2) {
                    if (p[0].toUpperCase().equals("TRACEFILE")) {
                        traceFile = p[1].replaceAll("\"", "");
                    }
                }
            }
            // Returned even with no traceFile entry, in which case the file name is the empty
            // string.
            return new GaEventTrace(name, path, traceFile);
        } else {
            return null;
        }
    }
}

/*
 * Represents a <<PAtraceLoad>> workload that replays a trace file a given number of times.
 * createAnnotation parses the tag text into an instance carrying the caller's label and scope.
 * traverseWith passes it to the traverser's trace-load callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

public class PAtraceLoad extends PAWorkload {
    protected String PAtraceFile;
    protected int PAloop;

    public PAtraceLoad(String label, String scope, String PAtraceFile, int PAloop) {
        super(label, scope);
        this.PAtraceFile = PAtraceFile;
        this.PAloop = PAloop;
        this.type = PAtype.PAtraceLoad;
    }

    public int getPAloop() {
        return PAloop;
    }

    public String getTraceFilename() {
        return PAtraceFile;
    }

    @Override
    protected void doPrintFancyBody(String prefix) {
        System.out.println(prefix + type + " (trace file=" + PAtraceFile + ", loops=" + PAloop + ")");
    }

    @Override
    public String toString() {
        return getClass() + " " + type + " (trace file=" + PAtraceFile + ", loops=" + PAloop + ")";
    }

    @Override
    public void traverseWith(ModelTraverser traverser) {
        traverser.traversePAtraceLoad(this);
    }

    /**
     *
     * Example: \<\<PAtraceLoad\>\>{PAtraceFile=trace.txt,PAloops=3}
     *
     * @param text annotation text
     * @param label workload label
     * @param scope workload scope
     * @return the parsed annotation or null
     */
    public static PAtraceLoad createAnnotation(String text, String label, String scope) {
        if (text == null) {
            return null;
        }

        // Strips spaces, newlines, quotes and parentheses, so a trace file name cannot keep any of
        // these characters.
        text = text.replaceAll(" |\n|'|\"|\\(|\\)|\"| ", "");
        int startIdx = text.indexOf("<<PAtraceLoad>>{");
        int endIdx = text.indexOf('}', startIdx);
        if (startIdx > -1 && endIdx > -1) {
            String sub = text.substring(startIdx + "<<PAtraceLoad>>{".length(), endIdx);
            // For "PAtraceFile=trace.txt,PAloops=3" this gives two pairs, yielding file
            // "trace.txt" and 3 loops.
            String[] params = sub.split(",");
            // If no PAloops key appears, the loop count stays 0.
            int loops = 0;
            String traceFile = "";
            for (String param : params) {
                String[] spl = param.split("=");
                // Pairs without exactly one '=' and unknown keys are skipped; keys match
                // regardless of case.
                if (spl.length == 2) {
                    if (spl[0].toUpperCase().equals("PATRACEFILE")) {
                        traceFile = spl[1].replaceAll("\"", "");
                    } else if (spl[0].toUpperCase().equals("PALOOPS")) {
                        try {
                            loops = Integer.parseInt(spl[1]);
                        } catch (NumberFormatException e) {
                            // A malformed loop count rejects the whole annotation, even if a trace
                            // file was found.
                            Utils.errorMsgln("Unable to parse integer argument loops in PAtraceLoad");
                            return null;
                        }
                    }
                }
            }

            return new PAtraceLoad(label, scope, traceFile, loops);
        }
        return null;
    }
}

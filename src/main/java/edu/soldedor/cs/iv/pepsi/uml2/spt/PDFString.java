/*
 * Holds a named probability distribution and its numeric parameters, plus a trace file name when
 * the distribution is trace-driven. The constructors pair TRACE with a file name and other kinds
 * without one. toString renders the result as name(params).
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

public class PDFString {
    protected PDFType type;
    protected double[] vals;
    protected String filename;

    public PDFString(PDFType type, double... vals) {
        // Assertions check this only when enabled; otherwise any type is accepted.
        assert (type != PDFType.TRACE) : "Parameter for trace mode needs to be a string representing the tracefile!";
        this.type = type;
        this.vals = vals;
    }

    public PDFString(PDFType type, String parVal, double... vals) {
        assert (type == PDFType.TRACE) : "Only tracedriven distributions may have parameters of type String.";
        this.type = type;
        this.filename = parVal;
        this.vals = vals;
    }
    
    /**
     * Shortcut for a trace-driven distribution.
     */
    public PDFString(String parVal, double... vals) {
        this(PDFType.TRACE, parVal, vals);
    }
    
    
    @Override
    public String toString() {
        StringBuilder res = new StringBuilder(type.toString());
        res.append("(");
        if (type == PDFType.TRACE) {
            res.append(filename);
            res.append(",");
        }
        for (double d : vals) {

            res.append(d + ",");
        }
        // Swaps the trailing comma for ')', so NORMAL with 1.0 and 2.0 yields "normal(1.0,2.0)"
        // and a trace yields "trace(file,values)".
        res.replace(res.length() - 1, res.length(), ")");
        return res.toString();
    }
    
    public PDFType type(){
        return this.type;
    }
    
    public double[] vals(){
        // Returns the stored array itself, so changes made by the caller are seen here.
        return vals;
    }

    public static enum PDFType {

        BERNOULLI, BINOMIAL, EXPONENTIAL, GAMMA, GEOMETRIC, HISTOGRAM, NORMAL, POISSON, UNIFORM, LOGNORMAL, TRACE;

        @Override
        public String toString() {
            // Lower-case names, used as the distribution name that PDFString.toString prints.
            switch (this) {
                case BERNOULLI:
                    return "bernoulli";
                case BINOMIAL:
                    return "binomial";
                case EXPONENTIAL:
                    return "exponential";
                case GAMMA:
                    return "gamma";
                case GEOMETRIC:
                    return "geometric";
                case HISTOGRAM:
                    return "histogram";
                case NORMAL:
                    return "normal";
                case POISSON:
                    return "poisson";
                case UNIFORM:
                    return "uniform";
                case LOGNORMAL:
                    return "lognormal";
                
                case TRACE:
                    return "trace";
                default:
                    return "UNKNOWN";
            }
        }

    }

}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

/**
 * Describes a distribution of MARTE by its type and parameter values.
 */
public class DistribString {

    public enum Type {
        BERNOULLI,
        BINOMIAL,
        EXP,
        GAMMA,
        GEOMETRIC,
        HISTOGRAM,
        NORMAL,
        POISSON,
        UNIFORM,
        LOGNORMAL;

        @Override
        public String toString() {
            // These strings are the names written into output; they differ from valueOf names, so
            // parse with valueOf on the upper-cased constant, not on this text.
            switch (this) {
                case BERNOULLI:
                    return "bernoulli";
                case BINOMIAL:
                    return "binomial";
                case EXP:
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
            }
            return "UNKNOWN";
        }
    }
    protected Type type;
    protected double[] vals;
    protected String filename;

    /**
     * The constructor for DistribString objects
     * 
     * @param type, the type of Distribution
     * @param vals, an array or list of Doubles containing the properties
     */
    public DistribString(Type type, double... vals) {
        this.type = type;
        this.vals = vals;
    }

    /**
     * Returns this DistribString as String value
     * 
     */
    @Override
    public String toString() {
        StringBuilder rs = new StringBuilder(this.type.toString());
        rs.append("(");
        for (double n : vals) {
            rs.append(n + ",");
        }
        // Replaces the trailing comma with the closing parenthesis; with no values it replaces the
        // "(" instead, giving "exponential)".
        rs.replace(rs.length() - 1, rs.length(), ")");
        return rs.toString();
    }

    /**
     * @return the type of this DistribString
     */
    public Type type() {
        return this.type;
    }

    /**
     * @return the property values of this DistribString
     */
    public double[] vals() {
        return this.vals;
    }
}

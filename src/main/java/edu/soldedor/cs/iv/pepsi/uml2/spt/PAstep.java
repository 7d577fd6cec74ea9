/*
 * Represents a <<PAstep>> annotation on an activity action, pairing the kind of performance value
 * (demand, response time, probability or repetition) with that value and an optional workload.
 * createAnnotation turns stereotype text into an instance or returns null. Printing and toString
 * then read the three fields, and traverseWith hands the object to the traverser's PAstep
 * callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * int <<PAstep>> this annotation depicts an action element within an activity
 * which is equipped with performance demand and a workload
 *
 */
public class PAstep extends AnnotationImpl<PAtype> {
    /**
     * Kind of value the step carries, taken from the key before '=' in the tag; kept apart from
     * the inherited type, which the constructor fixes to PAstep.
     */
    protected PAtype patype;
    protected PAPerfValue perfVal;
    protected PAWorkload wl;

    @Override
    protected void doPrintFancyBody(String prefix) {
        System.out.print(prefix + type + " (" + patype + ") [");
        // A DIST value prints its distribution; any other type modifier prints the deterministic
        // time value.
        System.out.print(perfVal.sourceModifier + "," + perfVal.typeModfier + ","
                + (perfVal.typeModfier == PAPerfValue.TYPE_MDF.DIST ? perfVal.pdfTimeValue.toString() : perfVal.DTimeValueAsString()) + "]");
        // Without a workload, the line is ended here.
        if (wl != null) {
            wl.printFancy(" with WL: ");
        } else {
            System.out.println();
        }
    }

    public PAstep(PAtype patype, PAPerfValue perfVal) {
        this(patype,perfVal,null);
    }
    
    public PAstep(PAtype patype, PAPerfValue perfVal, PAWorkload wl) {
        super();
        this.patype = patype;
        this.perfVal = perfVal;
        this.wl = wl;
        // The annotation type is PAstep whatever kind patype holds.
        this.type = PAtype.PAstep;
    }

    public PAPerfValue getPerfVal() {
        return perfVal;
    }

    public PAtype getPatype() {
        return patype;
    }

    public PAWorkload wl() {
        return wl;
    }

    public void setWL(PAWorkload wl) {
        this.wl = wl;
    }

    @Override
    public String toString() {
        // The workload part is appended only when one is set.
        return "" + type + " (" + getClass().getSimpleName() + ") " + perfVal.toString() + (wl != null ? "Root-Step WL: " + wl.toString() : "");
    }

    @Override
    public void traverseWith(ModelTraverser traverser) {
        traverser.traversePAstep(this);
    }

    public void changeTypeToDefaultDemand(){
        // Checks the parsed kind (patype) but changes only the annotation type, which printing and
        // toString show; the assert runs only when assertions are enabled.
        assert patype.equals(PAtype.PAdemand): "Can not convert, bad type!";
        type = PAtype.PAdefaultDemand;
    }

    public static PAstep createAnnotation(String text, String label, String scope) {
        if (text == null) {
            return null;
        }
        PAtype atype = null;
        PAPerfValue value = null;
        // The workload is parsed from the unmodified text, before the stripping below.
        PAWorkload workload = PAWorkload.createAnnotation(text, label, scope);
        // Removes spaces, newlines, quotes and parentheses so the tag and its key=value body can
        // be matched literally.
        text = text.replaceAll(" |\n|'|\"|\\(|\\)|\"", "");
        int startIdx = text.indexOf("<<PAstep>>{");
        // Finds the first '}' after the tag; the check below rejects text where either the tag or
        // the brace is missing.
        int endIdx = text.indexOf('}', startIdx);
        if (startIdx > -1 && endIdx > -1) {
            String sub = text.substring(startIdx + "<<PAstep>>{".length(), endIdx);
            String[] params = sub.split("=");
            // Exactly one '=' is required, e.g. "PArep=3" gives params ["PArep","3"].
            if( params.length == 2) {
                try{
                    // An unknown key is reported and leaves atype null, so null is returned.
                    atype = PAtype.valueOf(params[0]);
                }catch( IllegalArgumentException e){
                    Utils.errorMsgln("In <<PAstep>> tag  \""+ params[0] +"\" is not valid");
                }
                if (atype != null ){
                    // Kinds other than the four below leave value null, so no step is created.
                    switch( atype){
                        case PAdemand:
                            value = PAPerfValue.createAnnotation(params[1]);
                            break;
                        case PArespTime:
                            value = PAPerfValue.createAnnotation(params[1]);
                            break;
                        case PAprob:
                            try {
                                String[] probSplit = params[1].split(",");
                                
                                
                                // the last entry takes the remaining probability
                                double [] vals = new double[probSplit.length+1];
                                // Example: "PAprob=0.2,0.3" parses 0.2 and 0.3, accu becomes 0.5,
                                // and vals ends as [0.2, 0.3, 0.5].
                                double accu = 0;
                                for( int i=0; i<probSplit.length;i++){
                                    vals[i] = Double.parseDouble(probSplit[i]);
                                    accu += vals[i];
                                }
                                vals[probSplit.length] = 1-accu;
                                value = new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
                                        PAPerfValue.TYPE_MDF.MEAN,
                                        vals);
                            } catch (NumberFormatException e) {
                                Utils.errorMsgln("Unable to parse double value of PAprob: "+sub);
                            }
                            break;
                        case PArep:
                            try {
                                // The repetition count is stored as the single double of a MEAN
                                // value.
                                int repVal = Integer.parseInt(params[1]);
                                value = new PAPerfValue(PAPerfValue.SRC_MDF.ASSM,
                                        PAPerfValue.TYPE_MDF.MEAN,
                                        new double[]{repVal});
                            } catch (NumberFormatException e) {
                                Utils.errorMsgln("Unable to parse integer value of PArep: "+sub);
                            }
                            break;
                    }
                }
                // A step is returned only when both kind and value were parsed; every failure path
                // falls through to null.
                if( atype != null && value!= null)
                    return new PAstep(atype, value, workload);
            } else {
                // An empty body such as "<<PAstep>>{}" splits into one empty element and returns
                // null without a message.
                if (!sub.equals("")) {
                    Utils.errorMsgln("Illegal parameter format (missing '='): " + sub);
                }
            }
        }
        return null;
    }
}

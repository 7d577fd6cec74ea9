package edu.soldedor.cs.iv.pepsi.uml2.spt;

/**
 *
 * This enum decribes the different annotations processed by PEPSY
 *
 */
public enum PAtype {

    /**
     * toString wraps the name as "<<PAstep>>", so printed output reads like the annotation tags.
     */
    PAhost, PAstep, PAbus, PAcache, PAprocessor, PAmemory, PAworkload, PAinputTrace, PAopenLoad, PAclosedLoad, PAperfValue, PAtraceLoad, PAdemand, PAprob, PArep, PArespTime, PAdefaultDemand;

    @Override
    public String toString() {
        return "<<" + super.toString() + ">>";
    }
}

package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * This annotation is used to characterize an bus connection between to hardware
 * resources (HWProcessingResource).
 * 
 * Bus connections can be compared to physical bus systems. The properties can
 * use designated values for a detailed description of different bus lines.
 * 
 */
public class HWBus extends AnnotationImpl<HWtype> {

    protected double bandwidth = 0;
    protected double clock = 0;
    protected int addressWidth = 0;
    protected int wordWidth = 0;
    protected boolean isSynchronous = false;
    protected boolean isSerial = false;
    protected int priority = 0;
    protected boolean burst = false;

    /**
     * The constructor for this annotation. This annotation contains several
     * parameters to characterize the properties of the connection between two
     * hardware resources.
     * 
     * @param bandwidth
     *                possitive for the data speed handled by the link.
     * @param addressWidth
     *                only possitive values for address width.
     * @param wordWidth
     *                only possitive values for word width.
     * @param isSynchronous
     *                boolean for the synchronous property of the link.
     * @param clock
     *                positive for the possible clock rate.
     * @param isSerial
     *                boolean for the serial property of the link.
     * @param priority
     *                positive number for defining priorities of the link.
     * @param burst
     *                boolean property for hardware transmission.
     */
    public HWBus(double bandwidth, int addressWidth, int wordWidth,
            boolean isSynchronous, double clock, boolean isSerial,
            int priority, boolean burst) {
        this.type = HWtype.HWBus;
        this.bandwidth = bandwidth;
        this.addressWidth = addressWidth;
        this.wordWidth = wordWidth;
        this.isSynchronous = isSynchronous;
        this.clock = clock;
        this.isSerial = isSerial;
        this.priority = priority;
        this.burst = burst;
    }

    @Override
    public void traverseWith(ModelTraverser t) {
        t.traverseHWBus(this);
    }

    /**
     * Method to create HWBus from input of parameter passed from the CSDparser.
     * 
     * @param input
     *                the parameter field of the annotated message.
     * @return the HWBus if the stereotype is valid, otherwise null.
     */
    public static HWBus createAnnotation(String input) {
        // parses the input in an array and spilits into lines everywhere a
        // 'return' was found
        String lines[] = input.replaceAll(" ", "").split("\n");

        // if length is 0 there is no entry in it, at least the stereotype
        if (lines.length > 0 && lines[0].equalsIgnoreCase("<<hwbus>>")) {
            // declare var
            double bandwidth = 1;
            double clock = 0;
            int addressWidth = 0;
            int wordWidth = 0;
            boolean isSynchronous = false;
            boolean isSerial = false;
            int priority = 0;
            boolean burst = false;

            // loop as long as there are further entries in lines
            // begins with 1 because 0 is the stereotype
            for (int i = 1; i < lines.length; i++) {
                // split into single parts in param array
                String param[] = lines[i].split("=");

                // check syntax builded by splitting
                if (param.length == 2) {
                    // check stereotype-attribut bandwidth
                    if (param[0].toUpperCase().equals("BANDWIDTH")) {
                        try {
                            bandwidth = Double.parseDouble(param[1]);
                        } catch (NumberFormatException e) {
                            Utils
                                    .errorMsgln("Unable to parse double value of bandwidth: "
                                            + lines[i]);
                        }
                    } else if (param[0].toUpperCase().equals("CLOCK")) {
                        try {
                            clock = Double.parseDouble(param[1]);
                        } catch (NumberFormatException e) {
                            Utils
                                    .errorMsgln("Unable to parse double value of clock: "
                                            + lines[i]);
                        }
                    }
                    // check stereotype-attribut addressWidth
                    else if (param[0].toUpperCase().equals("ADDRESSWIDTH")) {
                        try {
                            addressWidth = Integer.parseInt(param[1]);
                        } catch (NumberFormatException e) {
                            Utils
                                    .errorMsgln("Unable to parse integer value of addressWidth: "
                                            + lines[i]);
                        }
                    }
                    // check stereotype-attribut wordWidth
                    else if (param[0].toUpperCase().equals("WORDWIDTH")) {
                        try {
                            wordWidth = Integer.parseInt(param[1]);
                        } catch (NumberFormatException e) {
                            Utils
                                    .errorMsgln("Unable to parse integer value of wordWidth: "
                                            + lines[i]);
                        }
                    }
                    // check stereotype-attribut isSynchronous
                    else if (param[0].toUpperCase().equals("ISSYNCHRONOUS")) {
                        // parseBoolean yields false for any text other than "true" in any case, so
                        // a typo silently turns the flag off.
                        isSynchronous = Boolean.parseBoolean(param[1]);
                    }
                    // check stereotype-attribut isSerial
                    else if (param[0].toUpperCase().equals("ISSERIAL")) {
                        isSerial = Boolean.parseBoolean(param[1]);
                    }
                    // check stereotype-attribut priority
                    else if (param[0].toUpperCase().equals("PRIORITY")) {
                        try {
                            priority = Integer.parseInt(param[1]);
                        } catch (NumberFormatException e) {
                            Utils
                                    .errorMsgln("Unable to parse integer value of priority: "
                                            + lines[i]);
                        }
                    }
                    // check stereotype-attribut burst
                    else if (param[0].toUpperCase().equals("BURST")) {
                        burst = Boolean.parseBoolean(param[1]);
                    }
                }
            }
            // create annotation, wheter they were correctly or not
            return new HWBus(bandwidth, addressWidth, wordWidth, isSynchronous,
                    clock, isSerial, priority, burst);
        } else
            return null;
    }

    /**
     * @return the priority of the bus.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * @return the bandwidth of the bus.
     */
    public double getBandwidth() {
        return this.bandwidth;
    }

    /**
     * @return the clock of the bus.
     */
    public double getClock() {
        return this.clock;
    }

    /**
     * @return the addressWidth of the bus.
     */
    public int getAddressWidth() {
        return this.addressWidth;
    }

    /**
     * @return the wordWidth of the bus.
     */
    public int getWordWidth() {
        return this.wordWidth;
    }

    /**
     * @return if the bus is synchonous.
     */
    public boolean isSynchronous() {
        return this.isSynchronous;
    }

    /**
     * @return if the bus is a serial bus.
     */
    public boolean isSerial() {
        return this.isSerial;
    }

    /**
     * @return if the bus has a burst mode.
     */
    public boolean isBurstEnabled() {
        return this.burst;
    }
}

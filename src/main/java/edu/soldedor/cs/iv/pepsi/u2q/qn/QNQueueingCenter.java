/*
 * Queueing center of the network. It holds a speed rate, a service time, a scheduling policy, a
 * priority and extra queue parameters, built from either an SPT PAPerfValue with a PAhost policy
 * or a MARTE NFPValue with a ProcessingResource policy. The constructor chosen fixes the profile,
 * which decides which performance value is filled and which one printing reads. The shorter
 * constructors fill in priority 0, no extra parameters and, where it is omitted, the FIFO policy.
 * output logs the call and hands the center to the converter's queueing-center visit, which reads
 * the stored values through the accessors.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.NFPValue;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAPerfValue;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;

/**
 * <p>
 * Title: PEPSI
 * </p>
 * <p>
 * Description: Queueing center
 * </p>
 */

public class QNQueueingCenter extends QNElementImpl {
    // Speed rate of this QN QueueingCenter
	protected double speedRate;
    // Service Time of this QN QueueingCenter
    protected double serviceTime;
    // Scheduling policy of this QN QueueingCenter 
    protected Enum schdPolicy;
    // Priority for the scheduling policy
    protected int priority;
    /**
     * Holds the extra queue parameters from the varargs; when a caller passes none it is an empty
     * array, not null.
     */
    protected double[] vals;
    
    // Storing performance values for queueing center
	protected PAPerfValue perfVal;
	/**
	 * Set only by the MARTE constructors, just as perfVal is set only by the SPT ones.
	 */
	protected NFPValue MARTEperfVal;
	/**
	 * Records which constructor family built the instance, and so which of the two performance
	 * values is non-null.
	 */
	protected Parser.Profile profile;
	
	/**
	 * Additional features to print out for a QC
	 */
    protected void doPrintFancyBody(String indent) {
    	// The branch must match the profile because only the matching performance value was set;
    	// reading the other one would hit null.
    	switch (profile) {
			case marte: {
				System.out.println(indent + this.name
				           + " (speedRate=" + this.speedRate()
				           + ", S=" + this.MARTEperfVal.distToString()
				           + ", SchedulingPolicy=" + this.schdPolicy.toString()
				           + ")");
			}
				break;
			case spt: {
				System.out.println(indent + this.name
				           + " (speedRate=" + this.speedRate()
				           + ", S=" + this.perfVal.distToString()
				           + ", SchedulingPolicy=" + this.schdPolicy.toString()
				           + ")");
			}
				break;
			default: {
				// Reached for any profile other than marte or spt; it reports an error and prints
				// no line.
				Utils.errorMsgln("QNQueueingCenter.doPrintFancyBody(): Could not identify Profile: " + profile);				
			}
				break;
		}
    	
    }
    
    
    public QNQueueingCenter(String name, String path, double speedRate, PAPerfValue perfVal, PAhost.PAschdPolicy schdPolicy, int priority, double... vals) {
    	super(name, path);
        this.perfVal = perfVal;
        // The service time is the first of the time values; any further values stay reachable
        // through perfVal.
        this.serviceTime = this.perfVal.timeValue().vals()[0];
        this.speedRate = speedRate;
        this.schdPolicy = schdPolicy;
        this.priority = priority;
        // An array the caller passes explicitly is kept as the same object, so the caller and this
        // center share its contents.
        this.vals = vals;
        this.profile = Parser.Profile.spt;
        
        // Both checks run only when assertions are enabled.
        assert this.speedRate > 0: "The speed rate of a QNQC must be > 0";
        assert this.serviceTime > 0: "The service time of a QNQC must be > 0";	
	}
    
    /**
     * @param name
     * @param path
     * @param speedRate
     * @param perfVal
     * @param shedPolicy
     */
    public QNQueueingCenter(String name, String path, double speedRate, PAPerfValue perfVal, PAhost.PAschdPolicy shedPolicy) {
		// Defaults the priority to 0 and passes no extra parameters, which leaves vals as an empty
		// array.
		this(name, path, speedRate, perfVal, shedPolicy, 0);
	}

    /**
     * @param name
     * @param path
     * @param speedRate
     * @param perfVal
     */
    public QNQueueingCenter(String name, String path, double speedRate, PAPerfValue perfVal) {
		// Also defaults the policy to the SPT FIFO constant.
		this(name, path, speedRate, perfVal, PAhost.PAschdPolicy.FIFO, 0);
	}

	// MARTE-------------------------------------------------
    public QNQueueingCenter(String name, String path, double speedRate, NFPValue MARTEperfVal, ProcessingResource.SchdPolicy schedPolicy, int priority, double... vals) {
    	super(name, path);
        this.MARTEperfVal = MARTEperfVal;
        // Uses the same derivation as the SPT constructor, but reads the MARTE value.
        this.serviceTime = this.MARTEperfVal.timeValue().vals()[0];
        this.speedRate = speedRate;
        this.schdPolicy = schedPolicy;
        this.priority = priority;
        this.vals = vals;
        // Selects the marte branch in doPrintFancyBody.
        this.profile = Parser.Profile.marte;
        
        assert this.speedRate > 0: "The speed rate of a QNQC must be > 0";
        assert this.serviceTime > 0: "The service time of a QNQC must be > 0";	
	}
    
    public QNQueueingCenter(String name, String path, double speedRate, NFPValue MARTEperfVal, ProcessingResource.SchdPolicy shedPolicy) {
		this(name, path, speedRate, MARTEperfVal, shedPolicy, 0);
	}

	public QNQueueingCenter(String name, String path, double speedRate, NFPValue MARTEperfVal) {
		// The FIFO here is the MARTE policy constant, not the SPT one.
		this(name, path, speedRate, MARTEperfVal, ProcessingResource.SchdPolicy.FIFO, 0);
	}
    // ------------------------------------------------------

	public String toString() {
		// Example: "Sys.cpu(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNQueueingCenter) PArate=2.0,
		// PAschdPolicy=FIFO".
		return super.toString()
				+ " PArate=" + this.speedRate
				+ ", PAschdPolicy=" + this.schdPolicy;
	}

    /**
     * Accepts an Converter which visits this object.<br>
     * Calls the covnerter with "converter.visitQNQueueingCenter(this);"
     * @param converter the visitor
     */
    public void output(Converter converter) {
    	this.log.info("Calling output " + converter.getClass().getSimpleName() + ".doOutput(" + this.getClass().getSimpleName() + ")");
        converter.visitQNQueueingCenter(this);
    }

    /**
     * Returns the service time needed at this queueing center
     * @return the service time needed at this queueing center
     */
    public double serviceTime() {
        return this.serviceTime;
    }

    /**
     * Returns the speed rate
     * @return the speed rate of this queueing center
     */
    public double speedRate() {
        return this.speedRate;
    }
    
	/**
	 * @return the SPT performance value
	 */
	public PAPerfValue perfVal() {
		return this.perfVal;
	}
	
	
	/**
	 * @return the MARTE performance value
	 */
	public NFPValue MARTEperfVal() {
		return this.MARTEperfVal;
	}

    /**
     * Returns the scheduling policy
     * @return the scheduling policy
     */
    public Enum policy() {
        // Typed as a raw Enum because it holds either a PAhost.PAschdPolicy or a
        // ProcessingResource.SchdPolicy; check profile() before casting.
        return this.schdPolicy;
    }

    public double[] queueParameters() {
        // Returns the stored array itself rather than a copy.
        return vals;
    }

    public int priority() {
        return priority;
    }

    
    /**
     * @return the used profile
     */
    public Parser.Profile profile() {
        return profile;
    }
    
}

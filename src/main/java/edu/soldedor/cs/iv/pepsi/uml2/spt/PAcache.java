/*
 * Models a cache as a memory with a latency, a cache type and one of two implementations. A dinero
 * cache carries a size and a replacement policy; a probabilistic cache carries a hit probability.
 * The implementation chosen at construction decides which fields are meaningful and drives the
 * switch in toString and the fancy printer. createAnnotation parses the text inside
 * "<<PAcache>>{...}" and picks the constructor from PAcacheImpl, returning null when that key is
 * absent or invalid.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

/**
 * This class will create a PAcache annotation if the parse String was a
 * PAcache.
 * 
 * 
 */
public class PAcache extends PAmemory {

	/**
	 * The constant names are lower case, so the parser lower-cases the input before valueOf;
	 * toString gives a one-letter code.
	 */
	public enum PAcacheType {
		instruction, data, unified;

		@Override
		public String toString() {
			switch (this) {
			case instruction:
				return "i";
			case data:
				return "d";
			case unified:
				return "u";
			default:
				return "UNKOWN";
			}
		}
	}

	public enum PAcacheImpl {
		probabilistic, dinero;

		@Override
		public String toString() {
			switch (this) {
			case dinero:
				return "d";
			case probabilistic:
				return "p";
			default:
				return "UNKOWN";
			}
		}
	}

	/**
	 * Unlike the other two enums, these constants are upper case, so the parser upper-cases the
	 * input for this one.
	 */
	public enum PAreplPolicy {
		FIFO, LRU, RANDOM;

		@Override
		public String toString() {
			switch (this) {
			case FIFO:
				return "fifo";
			case LRU:
				return "lru";
			case RANDOM:
				return "random";
			default:
				return "UNKOWN";
			}
		}
	}

	private PAcacheType pAcacheType;
	private PAcacheImpl pAcacheImpl;
	private int PAcacheSize;
	private PAreplPolicy pAreplPolicy;
	/**
	 * Stays -1 for a dinero cache, since only the probabilistic constructor sets it. For a
	 * probabilistic cache, the size stays 0 and the replacement policy stays null.
	 */
	private double PAhitProbability = -1;
	
	

	/**
	 * Initialize Constructor of the PAcache if the PAcacheImpl is dinero
	 * 
	 * @param latency
	 * @param pAcacheType
	 * @param pAcacheImpl
	 *            only if it is dinero
	 * @param cacheSize
	 * @param pAreplPolicy
	 */
	public PAcache(int latency, PAcacheType pAcacheType, PAcacheImpl pAcacheImpl, int cacheSize,
			PAreplPolicy pAreplPolicy) {
		super(latency);

		this.pAcacheType = pAcacheType;
		this.pAcacheImpl = pAcacheImpl;
		this.pAreplPolicy = pAreplPolicy;
		this.PAcacheSize = cacheSize;
		this.type = PAtype.PAcache;
	}
	
	/**
	 * Initialize Constructor of the PAcache if the PAcacheImpl is probabilistic
	 * 
	 * @param latency
	 * @param pAcacheType
	 * @param pAcacheImpl
	 *            only if it is probabilistic
	 * @param probability
	 *            specifies the PAhitprobability
	 */
	public PAcache(int latency, PAcacheType pAcacheType, PAcacheImpl pAcacheImpl, double probability) {
		super(latency);

		this.pAcacheType = pAcacheType;
		this.pAcacheImpl = pAcacheImpl;
		this.PAhitProbability = probability;
		this.type = PAtype.PAcache;
	}

	/**
	 * PAcacheType(), PAreplPolicy() and PAcacheImpl() return the same fields as getCacheType,
	 * getReplPolicy and getCacheImpl below.
	 */
	public PAcacheType PAcacheType() {
		return this.pAcacheType;
	}


	public PAreplPolicy PAreplPolicy() {
		return this.pAreplPolicy;
	}
	
	public PAcacheImpl PAcacheImpl() {
		return this.pAcacheImpl;
	}
	
	@Override
	public String toString() {
		// Switching on a null enum throws NullPointerException, so pAcacheImpl must be set before
		// this method or the fancy printer is called.
		switch (this.pAcacheImpl) {
		case dinero:
			return this.type + " (" + this.getClass().getSimpleName() + ") PAcacheType = " + this.pAcacheType + ", PALatency = " + PAlatency + ", PAcacheImpl = " + this.pAcacheImpl + ", PAcacheSize = "
			+ this.PAcacheSize + ", PAreplPolicy = " + this.pAreplPolicy;
		case probabilistic:
			return this.type + " (" + this.getClass().getSimpleName() + ") PAcacheType = " + this.pAcacheType + ", PALatency = " + PAlatency + ", PAcacheImpl = " + this.pAcacheImpl + ", PAhitProbability = " + PAhitProbability;
		default:
			return "";
		}
	}
	
	@Override
	protected void doPrintFancyBody(String indent) {
		
		switch (this.pAcacheImpl) {
		case dinero:
			System.out.println(indent + this.type + " (" + "PAcacheType =" + this.pAcacheType 
					+ ") (PAlatency = " + PAlatency + ") (PAcacheImpl=" + this.pAcacheImpl + ") (PAcacheSize = "
					+ this.PAcacheSize + ") (PAreplPolicy = " + this.pAreplPolicy + ")");
			break;
		case probabilistic:
			System.out.println(indent + this.type + " (PAcacheType = " + this.pAcacheType + ") (PAlatency = " + PAlatency + ") (PAcacheImpl = " + this.pAcacheImpl + ") " 
					+ "(PAhitProbability = " + PAhitProbability + ")");
			break;
		}
		
	}
	
	
	public PAcacheType getCacheType() {
		return pAcacheType;
	}
	
	public PAcacheImpl getCacheImpl() {
		return pAcacheImpl;
	}

	public int getCacheSize() {
		return PAcacheSize;
	}

	public PAreplPolicy getReplPolicy() {
		return pAreplPolicy;
	}

	public double getHitProbability() {
		return PAhitProbability;
	}
	
	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traversePAcache(this);
	}

	/**
	 * This method creates the PAcache annotation pattern is
	 * <<PAcache>>{PAcacheType=(instruction|data|unified), PAlatency=<integer-value>,
	 * PAcacheImpl=(probabilistic|dinero), [[PAcacheSize=<integer-value>,
	 * PAreplPolicy=(fifo|lru|random)] | [PAhitProbability=<real-value>]]}
	 * 
	 * @param s
	 *            the String which should be the Annotation of a PAcache
	 * @return If the String is not valid null will be returned.
	 */
	public static PAcache createAnnotation(String s) {
		// remove unnecessary characters which comes from the Latex export of
		// the diagram.
		s = s.replaceAll(" |\n|'", "");
		
		// Only the first tag is parsed. For example, "<<PAcache>>{PAcacheImpl=dinero,
		// PAcacheSize=64}" becomes "PAcacheImpl=dinero,PAcacheSize=64" once spaces are stripped.
		int parameterStart = s.indexOf("<<PAcache>>{");
		int parameterEnd = s.indexOf('}', parameterStart);
		
		if (parameterStart > -1 && parameterEnd > -1) {
			// These defaults apply to keys that are missing or fail to parse: latency 0, size 0,
			// hit probability 0, and null for the type and the policy. The hit probability default
			// here is 0, not the -1 the field starts with.
			int PAlatency = 0;
			PAcacheType pAcacheType = null;
			PAcacheImpl pAcacheImpl = null; // required
			PAreplPolicy pAreplPolicy = null;
			int PAcacheSize = 0;
			double PAhitProbability = 0;
			String valuepairs = s.substring(parameterStart + "<<PAcache>>{".length(), parameterEnd);
			String[] valuepair = valuepairs.split(",");
			
			for (int i = 0; i < valuepair.length; i++) {
				// Keys are compared upper-cased, so PAlatency, palatency and PALATENCY all match,
				// and a later repeat of a key overwrites the earlier value.
				String[] pair = valuepair[i].split("=");
				
				if(pair.length == 2) {
					if(pair[0].toUpperCase().equals("PALATENCY")) {
						try {
							PAlatency = Integer.parseInt(pair[1]);
						} catch (NumberFormatException e) {
							// default Value will be choose
							Utils.errorMsgln("Unable to parse integer value of PAlatency: " + valuepair[i]);
						}
					} else if(pair[0].toUpperCase().equals("PAHITPROBABILITY")) {
						try {
							PAhitProbability = Double.parseDouble(pair[1]);						
						} catch (NumberFormatException e) {
							// default Value will be choose
							Utils.errorMsgln("Unable to parse double value of PAhitProbability: " + valuepair[i]);
						}
					} else if(pair[0].toUpperCase().equals("PACACHETYPE")) {
						try {
							// Values are lower-cased to match the lower-case constants, so "Data"
							// maps to data.
							pAcacheType = PAcacheType.valueOf(pair[1].toLowerCase());
						} catch (IllegalArgumentException e) {
							Utils.errorMsgln("PAcacheType \"" + pair[1] + "\" is not valid");
						}
					} else if(pair[0].toUpperCase().equals("PACACHESIZE")) {
						try {
							PAcacheSize = Integer.parseInt(pair[1]);
						} catch (NumberFormatException e) {
							// default Value will be choose
							Utils.errorMsgln("Unable to parse integer value of PAcacheSize: " + valuepair[i]);
						}
					} else if(pair[0].toUpperCase().equals("PACACHEIMPL")) {
						try {
							pAcacheImpl = PAcacheImpl.valueOf(pair[1].toLowerCase());
						} catch (IllegalArgumentException e) {
							Utils.errorMsgln("PAcacheImpl \"" + pair[1] + "\" is not valid");
						}
					} else if(pair[0].toUpperCase().equals("PAREPLPOLICY")) {
						try {
							// Replacement policy values are upper-cased instead, so "lru" maps to
							// LRU.
							pAreplPolicy = PAreplPolicy.valueOf(pair[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							Utils.errorMsgln("PAreplPolicy \"" + pair[1] + "\" is not valid");
						}
					}
				} else if(!valuepair[i].equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + valuepair[i]);
				}
			}
			
			// Only PAcacheImpl is required, so a missing cache type or replacement policy still
			// yields an instance with null in that field. For
			// "PAcacheImpl=probabilistic,PAhitProbability=0.9,PAlatency=2", the probabilistic
			// constructor is used and any PAcacheSize given is dropped.
			if(pAcacheImpl != null) {
				switch (pAcacheImpl) {
					case dinero:
						return new PAcache(PAlatency, pAcacheType, pAcacheImpl, PAcacheSize, pAreplPolicy);
					case probabilistic:
						return new PAcache(PAlatency, pAcacheType, pAcacheImpl, PAhitProbability);
				}
			} else {
				Utils.errorMsgln("PAcacheImpl not found");
			}	
		}
		// This is reached when the tag or closing brace is missing or PAcacheImpl was not parsed.
		return null;

	}
}

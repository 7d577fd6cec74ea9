package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the HWCache stereotype
 *
 */
public class HWCache extends AnnotationImpl<HWtype> {

	/* Enumerations for the different cache entries 
	 * Possible cache entries. If one value is not defined in the model, 
	 * it is set to 'other' or 'undefined'. 
	 * The primary purpose is to provide a readable infrastructure for 
	 * developers. The secondary purpose is to map the existing entries 
	 * in the MARTE profile to the internal values of PEPSI, i.e. 
	 * "LRU" is mapped to ReplPolicy.LRU.
	 */
	public enum CacheImpl { PROBABILISTIC, DINERO, UNDEFINED };
	public enum ReplPolicy { LRU, NFU, FIFO, RANDOM, OTHER, UNDEFINED };
	public enum WritePolicy { WRITEBACK, WRITETHROUGH, OTHER, UNDEFINED };
	public enum CacheType { DATA, INSTRUCTION, UNIFIED, OTHER, UNDEFINED };

	/*
	 * variables for this cache class. Each value corresponds to 
	 * a MARTE cache entry
	 */
	protected int memorySize = 0;
	protected int addressSize = 0;
	protected List<Double> timings = new ArrayList<Double>();
	protected ReplPolicy replPol = ReplPolicy.UNDEFINED;
	protected WritePolicy writePol = WritePolicy.UNDEFINED;
	protected int level = 0;
	protected CacheType cacheType = CacheType.UNDEFINED;

	protected int nbSets = 0;
	protected int blockSize = 0;
	protected int associativity = 0;
	/**
	 * This stays null only if a constructor is passed null; createAnnotation never does that,
	 * because it starts from UNDEFINED.
	 */
	protected CacheImpl cacheImpl = null;
	protected double hitProbability = 0.0;
	
	/*
	 * constructor for probabilistic cache simulation 
	 */
	public HWCache (
			int addressSize, List<Double> timings, 
			WritePolicy writePolicy, int level,
			CacheType cacheType, 
			CacheImpl cacheImpl,
			double hitProbability
			) {
		this.type = HWtype.HWCache;
		this.addressSize = addressSize;
		// The list is copied into the field, so later changes to the caller's list do not reach
		// this cache; a null list leaves the timings empty.
		if(timings != null) this.timings.addAll(timings);
		this.writePol = writePolicy;
		this.level = level;
		this.cacheType = cacheType;
		this.cacheImpl = cacheImpl;
		this.hitProbability = hitProbability;
	}

	/*
	 * constructor for dinero simulation 
	 */
	public HWCache (
			int memorySize, int addressSize,
			List<Double> timings, 
			WritePolicy writePolicy, 
			int level, 
			CacheType cacheType,
			CacheImpl cacheImpl,
			ReplPolicy replPolicy
			) {
		this.type = HWtype.HWCache;
		this.memorySize = memorySize;
		this.addressSize = addressSize;
		if(timings != null) this.timings.addAll(timings);
		this.writePol = writePolicy;
		this.level = level;
		this.cacheType = cacheType;
		this.cacheImpl = cacheImpl;
		this.replPol = replPolicy;
	}

	/*
	 * constructor for dinero simulation 
	 */
	public HWCache (
			int addressSize,
			List<Double> timings, 
			WritePolicy writePolicy, 
			int level, 
			CacheType cacheType,
			CacheImpl cacheImpl,
			ReplPolicy replPolicy,
			int nbSets,
			int blockSize,
			int associativity
			) {
		this.type = HWtype.HWCache;
		this.addressSize = addressSize;
		if(timings != null) this.timings.addAll(timings);
		this.writePol = writePolicy;
		this.level = level;
		this.cacheType = cacheType;
		this.cacheImpl = cacheImpl;
		this.replPol = replPolicy;
		// memorySize is derived as the product of the geometry, e.g. 64 sets * 32 bytes * 4 ways =
		// 8192.
		this.memorySize = nbSets*blockSize*associativity;
		this.nbSets = nbSets;
		this.blockSize = blockSize;
		this.associativity = associativity;
	}
	
	/**
	 * Factory Method to create a HWCache annotation
	 * This method parses the textual for the annotation and creates a new
	 * Cache Object
	 * 
	 * @param annotation the textual annotation for this Cache
	 * @return the created annotation object
	 */
	public static HWCache createAnnotation(String annotation) {
		
		/*
		 * default values of possible Cache values
		 */
		ReplPolicy replPol = ReplPolicy.UNDEFINED;
		WritePolicy writePol = WritePolicy.UNDEFINED;
		int level = 0;
		CacheType cacheType = CacheType.UNDEFINED;
		int nbSets = 0;
		int blockSize = 0; 
		int associativity = 0;
		CacheImpl cacheImpl = CacheImpl.UNDEFINED;
		double hitProbability = 0.0;
		
		/*
		 * memory parameters; memorySize stays -1 if it is not given
		 */
		int memorySize = -1;
		int addressSize = 0;
		List<Double> timings = new ArrayList<Double>();

		// All spaces are removed before splitting, so "level = 2" parses like "level=2". Lines are
		// split on '\n' only, so a '\r' from CRLF text stays on the value and can make it fail to
		// parse.
		String[] splitAnnotation = annotation.replaceAll(" ", "").split("\n");

		// if this annotation didn't contain anything then ignore it
		if (splitAnnotation.length <= 0)
			return null;

		// The stereotype must be on the first line, and case is ignored; any other header makes
		// the result null.
		if (!splitAnnotation[0].equalsIgnoreCase("<<hwcache>>"))
			return null;

		// parse each key=value entry of the annotation
		for (int i = 1; i < splitAnnotation.length; i++) {			
			String[] splitRes = splitAnnotation[i].split("=");

			// skip entries that are not of the form key=value
			if (splitRes.length != 2)
				continue;
			
			// Save the ReplPolicy
			if (splitRes[0].toUpperCase().equals("REPL_POLICY")) {
				try {
					// Enum values are upper-cased before lookup, so "lru" maps to LRU. An unknown
					// name is reported and the earlier value or default is kept.
					replPol = ReplPolicy.valueOf(splitRes[1].toUpperCase());
				}
				catch (IllegalArgumentException e) {
					Utils.errorMsgln("repl_Policy \"" + splitRes[1] + "\" is not valid");
				}
			}
			// Save the WritePolicy
			else if (splitRes[0].toUpperCase().equals("WRITE_POLICY")) {
				try {
					writePol = WritePolicy.valueOf(splitRes[1].toUpperCase());
				}
				catch (IllegalArgumentException e) {
					Utils.errorMsgln("write_Policy \"" + splitRes[1] + "\" is not valid");
				}
			}
			// Save the cache level
			else if (splitRes[0].toUpperCase().equals("LEVEL")) {
				try {
					level = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of level: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the cache type
			else if (splitRes[0].toUpperCase().equals("TYPE")) {
				try {
					cacheType = CacheType.valueOf(splitRes[1].toUpperCase());
				}
				catch (IllegalArgumentException e) {
					Utils.errorMsgln("type \"" + splitRes[1] + "\" is not valid");
				}
			}
			// Save the #sets per cache
			else if (splitRes[0].toUpperCase().equals("NBSETS")) {
				try {
					nbSets = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of nbSets: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the block size
			else if (splitRes[0].toUpperCase().equals("BLOCKSIZE")) {
				try {
					blockSize = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of blockSize: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the #ways per set
			else if (splitRes[0].toUpperCase().equals("ASSOCIATIVITY")) {
				try {
					associativity = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of associativity: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the simulation type (Probabilistic / Dinero IV)
			else if (splitRes[0].toUpperCase().equals("CACHEIMPL")) {
				try {
					cacheImpl = CacheImpl.valueOf(splitRes[1].toUpperCase());
				}
				catch (IllegalArgumentException e) {
					Utils.errorMsgln("cacheImpl \"" + splitRes[1] + "\" is not valid");
				}
			}
			// Save the probability in case of probabilistic simulation
			else if (splitRes[0].toUpperCase().equals("HITPROBABILITY")) {
				try {
					hitProbability = Double.parseDouble(splitRes[1]);
				}
				catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse double value of hitProbability: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the total cache size in case of DineroIV simulation
			else if (splitRes[0].toUpperCase().equals("MEMORYSIZE")) {
				try {
					memorySize = Integer.parseInt(splitRes[1]);
				}
				catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of memorySize: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the #bits per address
			else if (splitRes[0].toUpperCase().equals("ADDRESSSIZE")) {
				try {
					addressSize = Integer.parseInt(splitRes[1]);
				}
				catch (NumberFormatException e) {
					Utils.errorMsgln("Unable to parse integer value of addressSize: "
							+ splitAnnotation[i]);
					continue;
				}
			}
			// Save the timings, given as a list of the form [t1;t2;...]
			else if (splitRes[0].toUpperCase().equals("TIMINGS")) {
				int start = splitRes[1].indexOf('[');
				int end = splitRes[1].indexOf(']');
				// Both brackets must be present with ']' after '['. For "[1.0;2.5]" the text
				// between them gives the timings 1.0 and 2.5.
				if (start <= -1 || end <= start) {
					Utils.errorMsgln("Illegal parameter value format for timings "
							+ "(missing '[' or ']'): " + splitRes[1]);
					continue;
				}

				String[] timingsArray = splitRes[1].substring(start+1, end).split(";");
				double timing;
				for(String string:timingsArray) {
					try {
						// A bad entry is reported and skipped while the others in the list are
						// still added. An empty list "[]" yields one empty string, which is
						// reported as an error.
						timing = Double.parseDouble(string);
						timings.add(timing);
					}
					catch (NumberFormatException e) {
						Utils.errorMsgln("Unable to parse double value of timing parameter: "+string);
						continue;
					}
				}
			}

		}
		
		// Only PROBABILISTIC and DINERO produce a cache. UNDEFINED, which is also used when
		// cacheImpl is missing or invalid, makes the result null.
		if (cacheImpl.equals(CacheImpl.PROBABILISTIC))
			return new HWCache(addressSize, timings, writePol, level,
					cacheType, cacheImpl, hitProbability);
		else if (cacheImpl.equals(CacheImpl.DINERO)) {
			// check if we have parsed the total size of the cache
			if (memorySize != -1) {
				return new HWCache(memorySize, addressSize, timings, writePol, level, 
						cacheType, cacheImpl, replPol);
			}
			// if not, we have parsed nbSets, blockSize, associativity
			else {
				return new HWCache(addressSize, timings, writePol, level, 
						cacheType, cacheImpl, replPol, nbSets, blockSize, associativity);
			}
		}
		
		return null;
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWCache(this);
	}

	/* Getters */
	
	public CacheImpl getCacheImpl() {
		return cacheImpl;
	}

	public double getHitProbability() {
		return hitProbability;
	}

	public int getAddressSize() {
		return addressSize;
	}

	public List<Double> getTimings() {
		return timings;
	}

	public ReplPolicy getReplPol() {
		return replPol;
	}

	public WritePolicy getWritePol() {
		return writePol;
	}

	public int getLevel() {
		return level;
	}

	public CacheType getCacheType() {
		return cacheType;
	}

	public int getNbSets() {
		return nbSets;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public int getAssociativity() {
		return associativity;
	}
	
	public int getMemorySize() {
		return this.memorySize;
	}

}

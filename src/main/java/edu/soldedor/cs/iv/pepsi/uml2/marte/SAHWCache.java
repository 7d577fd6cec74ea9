package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;

import java.util.ArrayList;
import java.util.List;

/**
 * SAHWCache describes the MARTE Stereotype
 * SAHWCache
 * */
public class SAHWCache extends HWCache {

	/**
	 * implementation enumeration for the SAHWCache
	 * Stereotype
	 * */
	public enum CacheImpl {
		PROBABILISTIC,
		DINERO,
		UNDEFINED
	}
	
	protected CacheImpl cacheImpl = null;
	protected double hitProbability = 0.0;
	
	

	/**
	 * constructor for the SAHWCache class, creates 
	 * a cache with the PROBABILISTIC implementation
	 * 
	 * @param addressSize
	 * 			address size
	 * @param timings
	 * 			timing values
	 * @param writePolicy
	 * 			write policy
	 * @param level
	 * 			cache level
	 * @param cacheType
	 * 			cache type
	 * @param cacheImpl
	 * 			cache implementation
	 * @param hitProbability
	 * 			probability for cache hits (for PROBABILISTIC-Cache only!)
	 * */
	public SAHWCache(int addressSize, List<Double> timings,
			WritePolicy writePolicy, int level, CacheType cacheType,
			CacheImpl cacheImpl, double hitProbability) {
		
		// The probabilistic form passes a memory size of 0 and an UNDEFINED replacement policy,
		// since a hit probability takes the place of real cache geometry.
		super(0, addressSize, timings, ReplPolicy.UNDEFINED, 
				writePolicy, level, cacheType);
		
		this.type = HWtype.SAHWCache;
		this.cacheImpl = cacheImpl;
		this.hitProbability = hitProbability;
	}
	
	/**
	 * constructor for the SAHWCache-class, creates
	 * a cache with the DINERO implementation
	 * 
	 * @param memorySize
	 * 			memory size
	 * @param addressSize
	 * 			address size
	 * @param timings
	 * 			timing values
	 * @param writePolicy
	 * 			write policy
	 * @param level
	 * 			cache level
	 * @param cacheType
	 * 			cache type
	 * @param cacheImpl
	 * 			cache implementation
	 * @param replPolicy
	 * 			replacement policy (for DINERO-Cache only!)
	 * */
	public SAHWCache(int memorySize, int addressSize, List<Double> timings,
			WritePolicy writePolicy, int level, CacheType cacheType,
			CacheImpl cacheImpl, ReplPolicy replPolicy) {
		
		super(memorySize, addressSize, timings, replPolicy, 
				writePolicy, level, cacheType);
		
		this.type = HWtype.SAHWCache;
		// hitProbability stays 0.0 for DINERO caches built through this constructor.
		this.cacheImpl = cacheImpl;
	}
	
	/**
	 * constructor for the SAHWCache-class, creates
	 * a cache with the DINERO implementation
	 * 
	 * @param addressSize
	 * 			address size
	 * @param timings
	 * 			timing values
	 * @param writePolicy
	 * 			write policy
	 * @param level
	 * 			cache level
	 * @param cacheType
	 * 			cache type
	 * @param cacheImpl
	 * 			cache implementation
	 * @param replPolicy
	 * 			replacement policy (for DINERO-Cache only!) 
	 * @param nbSets
	 * 			number of cache-sets (for DINERO-Cache only!)
	 * @param blockSize
	 * 			block size (for DINERO-Cache only!)
	 * @param associativity
	 * 			cache-associativity (for DINERO-Cache only!)
	 * */
	public SAHWCache(int addressSize, List<Double> timings,
			WritePolicy writePolicy, int level, CacheType cacheType,
			CacheImpl cacheImpl, ReplPolicy replPolicy, int nbSets, int blockSize,
			int associativity) {
		
		super(addressSize, timings, replPolicy, 
				writePolicy, level, cacheType, nbSets,
				blockSize, associativity);
		
		this.type = HWtype.SAHWCache;
		this.cacheImpl = cacheImpl;
	}
	
	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWCache createAnnotation(String annotation) {

		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWCache>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			String[] props = annotation.substring(
					startTag + "<<SAHWCache>>{".length(), endTag)
					.split(",");
			
			ReplPolicy replPolicy = ReplPolicy.UNDEFINED;
			WritePolicy writePolicy = WritePolicy.UNDEFINED;
			int level = 0;
			// The local named type holds the cache type, not the annotation's HWtype.
			CacheType type = HWCache.CacheType.UNDEFINED;
			int nbSets = 0;
			int blockSize = 0;
			int associativity = 0;
			CacheImpl cacheImpl = CacheImpl.UNDEFINED;
			double hitProbability = 0.0;
			// -1 marks that no memorySize was given, and it later decides which DINERO constructor
			// is used.
			int memorySize = -1;
			int addressSize = 0;
			List<Double> timings = new ArrayList<Double>();
			
			for (String prop : props) {
				
				// The result is discarded; blanks were already removed at the top of the method.
				prop.replaceAll(" ", "");
				String[] parts = prop.split("=");
				if (parts.length == 2) {
					
					// Keys are matched case-insensitively; an unknown key is ignored without a
					// message.
					if (parts[0].toUpperCase().equals("REPL_POLICY")) {
						
						try {
							replPolicy = ReplPolicy.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("repl_Policy \"" + parts[1]+ "\" is not valid");
						}
					} else if (parts[0].toUpperCase().equals("WRITE_POLICY")) {
						
						try {
							writePolicy = WritePolicy.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("write_Policy \"" + parts[1]+ "\" is not valid");
						}

					} else if (parts[0].toUpperCase().equals("LEVEL")) {
						
						try {
							level = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of level: " + prop);
						}
						
					} else if (parts[0].toUpperCase().equals("TYPE")) {
						
						try {
							type = CacheType.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("type \"" + parts[1]+ "\" is not valid");
						}
						
					} else if (parts[0].toUpperCase().equals("NBSETS")) {
						
						try {
							nbSets = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of nbSets: " + prop);
						}
						
					} else if (parts[0].toUpperCase().equals("BLOCKSIZE")) {
						
						try {
							blockSize = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of blockSize: " + prop);
						}

					} else if (parts[0].toUpperCase().equals("ASSOCIATIVITY")) {

						try {
							associativity = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of associativity: " + prop);
						}

					} else if (parts[0].toUpperCase().equals("CACHEIMPL")) {

						try {
							cacheImpl = CacheImpl.valueOf(parts[1].toUpperCase());
						} catch (IllegalArgumentException e) {
							
							Utils.errorMsgln("cacheImpl \"" + parts[1]+ "\" is not valid");
						}

					} else if (parts[0].toUpperCase().equals("HITPROBABILITY")) {

						try {
							hitProbability = Double.parseDouble(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse double value of hitProbability: " + prop);
						}

					} else if (parts[0].toUpperCase().equals("MEMORYSIZE")) {

						try {
							memorySize = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of memorySize: " + prop);
						}
						
					} else if (parts[0].toUpperCase().equals("ADDRESSSIZE")) {

						try {
							addressSize = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of addressSize: " + prop);
						}
						
					} else if (parts[0].toUpperCase().equals("TIMINGS")) {

						int listStart = parts[1].indexOf('[');
						int listEnd = parts[1].indexOf(']');

						if (listStart > -1 && listEnd > listStart) {

							// Timing entries are separated by ';' inside brackets, e.g. "[1;2.5]"
							// gives [1.0, 2.5].
							String[] values = parts[1].substring(listStart+1, listEnd).split(";");

							for (String value : values) {

								try {
									timings.add(Double.parseDouble(value));
								} catch (NumberFormatException nfe) {
									Utils.errorMsgln(
											"Unable to parse double value of timing parameter: " + value);
								}
							}
						} else {
							Utils.errorMsgln(
									"Illegal parameter value format for timings (missing '[' or ']'): " + parts[1]);
						}
					}
				} else if (!prop.equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + prop);
				}
			}
			// The constructor is chosen by cacheImpl, and properties that do not belong to it are
			// dropped, such as hitProbability for DINERO or the set geometry for PROBABILISTIC.
			if (cacheImpl.equals(CacheImpl.PROBABILISTIC)) {
				
				return new SAHWCache(addressSize, timings, writePolicy,
						level, type, cacheImpl, hitProbability);
			} else if (cacheImpl.equals(CacheImpl.DINERO)) {
				
				// An explicit memorySize takes priority; nbSets, blockSize and associativity are
				// then ignored even if they were given.
				if (memorySize != -1) {
					
					return new SAHWCache(memorySize, addressSize, timings, writePolicy,
							level, type, cacheImpl, replPolicy);
				} else {
					
					return new SAHWCache(addressSize, timings, writePolicy,
							level, type, cacheImpl, replPolicy,	nbSets, blockSize,
							associativity);
				}
			}
		} 
		
		// Null is returned both when the tag is missing and when cacheImpl is still UNDEFINED, so
		// a cache without a cacheImpl property is never built.
		return null;
	}

	@Override
	public void traverseWith(ModelTraverser traverser) {
		
		traverser.traverseSAHWCache(this);
	}
	
	/**
	 * returns the configured cache implementation
	 * 
	 * @return the configured cache implementation
	 * */
	public CacheImpl getCacheImpl() {
		
		return cacheImpl;
	}
	
	/**
	 * returns the configured probability of hits
	 * 
	 * @return the configured probability of hits
	 * */
	public double getHitProbability() {
		
		return hitProbability;
	}
}

/*
 * Stores free-form string metadata for the model as key-value pairs. get, put and remove pass
 * straight to the map and return its results. Model traversers reach it through the visitor
 * callback.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.Traversable;

import java.util.HashMap;
import java.util.Map;

/**
 * MetaInformation saves additional data of the Model. This Class can also be
 * desided in key value pairs.
 * 
 */
public class MetaInformation implements Traversable {

	/** Saves all pairs as a map. */
	protected Map<String, String> metaInformation;

	public MetaInformation() {
		// A HashMap keeps no key order and permits null keys and values, so get returning null
		// cannot tell a missing key from a stored null.
		metaInformation = new HashMap<String, String>();
	}

	/**
	 * gets the value for the given key
	 * 
	 * @param key
	 * @return returns the value for the given key
	 */
	public String get(String key) {
		return metaInformation.get(key);
	}

	/**
	 * puts the key and the value to the Map
	 * 
	 * @param key
	 * @param value
	 * @return the previous value for the key, or null
	 */
	public String put(String key, String value) {
		return metaInformation.put(key, value);
	}

	/**
	 * removes the key and the value form the Map. If no key and value exists
	 * then null will be returned.
	 * 
	 * @param key
	 * @return return removed value.
	 */
	public String remove(String key) {
		return metaInformation.remove(key);
	}

	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traverseMetaInformation(this);
	}
}

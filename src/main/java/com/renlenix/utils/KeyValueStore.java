package com.renlenix.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A HashMap wrapper that rejects null keys on get, put and remove. Null values are allowed, and
 * containsKey(null) returns false.
 */
public class KeyValueStore {
	
	private HashMap<String, Object> map;
	
	public KeyValueStore() {
		map = new HashMap<String, Object>();
	}
	
	public Object get(String key)
	{
	    Objects.requireNonNull(key, "null key"); // null key is forbidden
	    return map.get(key) ;
	}

	public void put(String key, Object value)
	{
	    Objects.requireNonNull(key, "null key"); // null key is forbidden
	    map.put(key, value) ;
	}

	public Object remove(String key)
	{
	    Objects.requireNonNull(key, "null key"); // null key is forbidden
	    return map.remove(key) ;
	}

	/**
	 * Returns copies, so callers can iterate while the store changes, and changes to the copy do
	 * not reach the store.
	 */
	public Set<String> keySet() {
		return new HashSet<String>(map.keySet());
	}

	public Collection<Object> values() {
		return new ArrayList<Object>(map.values());
	}
	
	public boolean containsKey(String key) {
		return map.containsKey(key);
	}
	
	public int size() {
		return map.size();
	}
}

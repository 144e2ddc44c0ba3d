/*
 * Small static helpers for picking a random list element, turning integers into strings, and
 * treating null the same as empty for collections and maps.
 */
package com.renlenix.desktop.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CollectionUtils {
	
	public static Object pickRandom(List<?> list) {
		Random rand = new Random();
		// An empty list throws, because nextInt(0) rejects a zero bound.
		return list.get(rand.nextInt(list.size()));
	}
	
	public static List<String> toStringList(final List<Integer> integers) {
		// Fills an anonymous ArrayList subclass from its initializer block; a null element becomes
		// the string "null".
		return new ArrayList<String>() {
			private static final long serialVersionUID = 1L;
			{
				for (Integer integer : integers) {
					add(String.valueOf(integer));
				}
			}
		};
	}
	
	public static boolean isCollectionEmpty(Collection<?> collection) {
		return collection == null || collection.size() == 0;
	}
	
	public static boolean isMapEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}
}

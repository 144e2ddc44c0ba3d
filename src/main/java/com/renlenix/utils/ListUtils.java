package com.renlenix.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListUtils {
	
	/** 
	 * transforms an array of strings that are numbers to an array of such numbers
	 */
	static public List<Integer> parseIntegers(List<String> stringArray) {
		// A null list gives null, not an empty list. Entries that do not parse are logged and
		// skipped, so the result can be shorter than the input.
		if (stringArray == null) return null;
		List<Integer> result = new ArrayList<Integer>();
		for (String value : stringArray) {
			try {
				result.add(Integer.parseInt(value));
			} catch(NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return result;
	}
	
	/** 
	 * "and" operation on two arrays by which a new array is returned containing only the items that are icluded in both arrays.
	 * @return the intected array
	 */
	public static <T> List<T> intersect(List<T> array1, List<T> array2) {
		List<T> result = new ArrayList<T>();
		for (T v1 : array1) {
			if (array2.contains(v1)) {
				result.add(v1);
			}
		}
		return result;
	}
	
	/** 
	 * "and not" operation on two arrays by which a new array with all the items in array1 that are not included in array2 are returned.
	 * @return the result array
	 */
	public static <T> List<T> subtract(List<T> array1, List<T> array2) {
		List<T> result = new ArrayList<T>();
		for (T v1 : array1)
			if (!array2.contains(v1))
				result.add(v1);        
		return result;
	}
	
	/** 
	 * operation on two list by which a new array is returned containing al items in either array, without repeats if the items are in both.
	 * @return the result array
	 */
	static public List<String> union(List<String> array1, List<String> array2) {
	// Result order is whatever the HashSet yields. A null list counts as empty.
	Set<String> set = new HashSet<String>();
	if (array1 != null) set.addAll(array1);
	if (array2 != null) set.addAll(array2);
	return new ArrayList<String>(set);
	}
	
	//----------------
	// and same set of functions that work on arrays instead of lists. Thus wraping list creation introle
	
	static public <T> List<T> intersectWithArray(List<T> array1, T[] array2) {
		// Arrays.asList gives a fixed-size view over the array without copying. A null array
		// throws.
		return intersect(array1, Arrays.asList(array2));
	}
	
	static public <T> List<T> intersectArrays(T[] array1, T[] array2) {
		return intersect(Arrays.asList(array1), Arrays.asList(array2));
	}
	
	static public <T> List<T> subtractArray(List<T> array1, T[] array2) {
		return subtract(array1, Arrays.asList(array2));
	}
	
	static public <T> List<T> subtractArrays(T[] array1, T[] array2) {
		return subtract(Arrays.asList(array1), Arrays.asList(array2));
	}
}

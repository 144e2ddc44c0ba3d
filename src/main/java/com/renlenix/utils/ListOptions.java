/*
 * Defines two public int constants, the values 0 and 1.
 */
package com.renlenix.utils;

public class ListOptions {

    // #constants
    public static final int OPTION_FIRST = 0;
    public static final int OPTION_SECOND = 1;

}

package com.renlenix.spotbroslib;

/**
 * Ids of the bindable properties.
 */
public class BindingIds {
    /**
     * 0 is ALL, which the name table maps to "_all".
     */
    public static final int ALL = 0;
    public static final int BACKGROUND_ITEM = 1;
    public static final int CONTACT = 2;
    public static final int LISTENER = 3;
}

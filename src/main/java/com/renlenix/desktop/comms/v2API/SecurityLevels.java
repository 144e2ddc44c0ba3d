package com.renlenix.desktop.comms.v2API;

public class SecurityLevels {
    /**
     * Plain string levels, listed lowest to highest. Compare them with equals().
     */
    public static String NO_SECURITY_LEVEL = "NO_SECURITY";
    public static String LOW_SECURITY_LEVEL = "LOW_SECURITY";
    public static String AVERAGE_SECURITY_LEVEL = "AVERAGE_SECURITY";
    public static String HIGH_SECURITY_LEVEL = "HIGH_SECURITY";
    public static String TOP_SECURITY_LEVEL = "TOP_SECURITY";
}

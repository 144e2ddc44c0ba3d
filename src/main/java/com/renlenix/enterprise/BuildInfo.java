/*
 * Compile-time constants for this library build: debug flag, package name, build type and version
 * identifiers.
 */
package com.renlenix.enterprise;

public final class BuildInfo
{
	public static final boolean DEBUG = false;

	public static final String LIBRARY_PACKAGE_NAME = "com.renlenix.enterprise";

	public static final String BUILD_TYPE = "release";

	public static final int VERSION_CODE = 2670;

	public static final String VERSION_NAME = "3.7.1-IM.A.2410";

}

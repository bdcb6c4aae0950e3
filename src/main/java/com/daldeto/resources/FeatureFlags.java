/*
 * Holds one compile-time boolean, DEBUG, fixed at false.
 */
package com.daldeto.resources;

public final class FeatureFlags {

	public static final boolean DEBUG = false;
	
}

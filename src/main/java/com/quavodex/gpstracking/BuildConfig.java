package com.quavodex.gpstracking;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

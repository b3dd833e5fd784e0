package com.dorrilor.yummy.android;

/**
 * Build constants (what the Android Gradle plugin would generate; this build is Maven).
 */
public final class BuildConfig {
    /** a development build */
    public static final boolean DEBUG = true;
}

// Stand-in for MPAndroidChart, which no served package holds: only what the app calls.
package com.github.mikephil.charting.utils;

public final class Utils {

    /** The smallest positive double. */
    public static final double DOUBLE_EPSILON = Double.MIN_VALUE;

    private Utils() {
    }
}

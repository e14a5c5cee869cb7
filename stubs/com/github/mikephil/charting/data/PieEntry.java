// Stand-in for MPAndroidChart: one slice of a pie and its value (the label is not drawn).
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}

// Stand-in for MPAndroidChart: the chart's description, which the stand-in never draws.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

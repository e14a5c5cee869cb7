// Stand-in for MPAndroidChart: the easing the app names; the stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInCubic
    }
}

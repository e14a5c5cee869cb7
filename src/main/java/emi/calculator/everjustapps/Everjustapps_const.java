package emi.calculator.everjustapps;

/**
 * App-wide ad settings. The ad unit ids are placeholders for the publisher's own.
 */
public class Everjustapps_const {

    public static final boolean isActive_adMob = true;
    public static final String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}

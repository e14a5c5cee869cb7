// Stand-in for Google Mobile Ads (AdMob): the adapter class the app names when it asks for
// non-personalized ads.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

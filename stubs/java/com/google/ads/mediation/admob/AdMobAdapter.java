// Stand-in for Google Mobile Ads (stubs/): the AdMob adapter class, used only as a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

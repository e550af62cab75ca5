// Stand-in for Google Mobile Ads (stubs/): an ad request, plus the fill switch.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** When false, every Google ad load answers with a no-fill LoadAdError. */
    public static boolean fill = true;

    public static class Builder {
        /** The stand-in serves one kind of ad, so the extras change nothing. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

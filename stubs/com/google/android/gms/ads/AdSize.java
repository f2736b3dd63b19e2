// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: only the members this
// app calls. There is no ad network, so nothing loads, as with the real SDK when offline.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** A banner size of the width asked, in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}

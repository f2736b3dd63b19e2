// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: only the members this
// app calls. There is no ad network, so nothing loads, as with the real SDK when offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner that shows nothing: with no ad network, loadAd loads nothing, and with no ad inside it
 * takes no room.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}

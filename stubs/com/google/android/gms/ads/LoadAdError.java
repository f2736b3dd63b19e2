// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: only the members this
// app calls. There is no ad network, so nothing loads, as with the real SDK when offline.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

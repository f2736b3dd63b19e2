// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: only the members this
// app calls. There is no ad network, so nothing loads, as with the real SDK when offline.
package com.google.ads.mediation.admob;

/** Names the network that AdRequest.Builder.addNetworkExtrasBundle's extras are meant for. */
public class AdMobAdapter {
}

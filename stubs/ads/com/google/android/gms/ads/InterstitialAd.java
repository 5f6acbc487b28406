// Stand-in for the mobile ads SDK's InterstitialAd. No ad network exists here: a load succeeds when
// the ad unit id is not empty; a shown ad logs its unit id and is used up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = "";
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = !adUnitId.isEmpty();
        Log.i("Ads", loaded ? "interstitial loaded " + adUnitId : "interstitial failed: no ad unit id");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial shown " + adUnitId);
        }
    }
}

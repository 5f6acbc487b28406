/*
 * Keeps one shared interstitial ad in a static field. SplashActivity's response handler creates
 * and loads it, and the grid's onCreate shows it only if loading has finished by then.
 */
package com.velteno.harlryquinnwallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad: the splash loads it with SplashActivity.var_inser_id, the grid shows it.
 */
public class Method {

    public static InterstitialAd mInterstitialAd;

    public static void SendRequestInterstitialAds(Context context)
    {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(SplashActivity.var_inser_id);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAds(Context context)
    {
        // Does nothing when no request has been made yet or the ad is still loading, because
        // showing never waits for the load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
}

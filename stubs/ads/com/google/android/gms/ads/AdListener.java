// Stand-in for the mobile ads SDK's AdListener: the two events that the apps handle.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the mobile ads SDK's MobileAds (no ad network exists here): records the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "MobileAds.initialize " + applicationId);
    }
}

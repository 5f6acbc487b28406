// Stand-in for the mobile ads SDK's banner AdView. No ad network exists here: a load, answered on
// the main thread as the real one is, succeeds when the ad unit id is not empty and then shows a
// plain placeholder; with an empty id it fails with ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize = AdSize.BANNER;
    private String adUnitId = "";
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    Log.i("Ads", "banner failed: no ad unit id");
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * density));
                setMinimumHeight((int) (adSize.height * density));
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.DKGRAY);
                setTextColor(Color.WHITE);
                setText("Ad " + adUnitId);
                Log.i("Ads", "banner loaded " + adUnitId);
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }
}

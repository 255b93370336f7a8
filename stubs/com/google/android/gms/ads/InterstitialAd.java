/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad is fetched or drawn. An ad unit id of the
 * form ca-app-pub-<digits>/<digits> loads; any other fails through onAdFailedToLoad. show() of a
 * loaded ad reports it opened, then closed, and the ad is no longer loaded. Every callback is
 * posted to the main looper and goes to the listener set when it runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class InterstitialAd {

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    /**
     * The context is ignored here, unlike in the real class.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored here; Google Mobile Ads sends it with the ad fetch.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
            if (listener == null) return;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}

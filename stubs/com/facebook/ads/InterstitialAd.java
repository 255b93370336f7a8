/*
 * Stand-in for Facebook Audience Network's InterstitialAd: no ad is fetched or drawn. A placement
 * id of the form <digits>_<digits> loads; any other fails through onError. show() of a loaded ad
 * reports it displayed, then dismissed, and the ad is no longer loaded. Every callback is posted
 * to the main looper and goes to the listener set when it runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class InterstitialAd implements Ad {

    private static final Pattern PLACEMENT_ID = Pattern.compile("\\d+_\\d+");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The context is ignored here; the real class uses it to build and show the ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = placementId != null && PLACEMENT_ID.matcher(placementId).matches();
            if (listener == null) return;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("Invalid placement id: " + placementId));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }
}

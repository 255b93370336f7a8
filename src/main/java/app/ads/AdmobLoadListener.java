/*
 * Reacts to AdMob callbacks for one AdLoader and reads the loader's listener and placement afresh
 * on each callback. A failed load may switch to the backup config and retry; otherwise it reports
 * onError. A click, leaving the app or a close each clears the on-screen mark and stamps closedAt.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

// AdMob's callbacks for an ad that AdLoader loads, as LoadAdListener is for Facebook
class AdmobLoadListener extends AdListener {

    final AdLoader controller;
    final Activity activity;

    AdmobLoadListener(AdLoader adLoader, Activity activity) {
        this.controller = adLoader;
        this.activity = activity;
    }

    // Asks again with the backup config after it has been set up
    void retry() {
        controller.loadAds(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // reloadEnabled is set before the retry, so a failure of the backup config takes the else
        // branch and the fallback runs at most once. With no backup config the error is reported
        // straight away.
        if (!controller.reloadEnabled && AdLoader.configOf(controller) != null) {
            controller.parseConfig(AdLoader.configOf(controller), activity, true);
            controller.reloadEnabled = true;
            retry();
        } else {
            if (AdLoader.currentListener(controller) != null) {
                AdLoader.currentListener(controller).onError(AdLoader.placementOf(controller), "Failed to load ad, error code " + errorCode);
            }
            controller.tracker.stop();
        }
    }

    @Override
    public void onAdLoaded() {
        if (AdLoader.currentListener(controller) != null) {
            AdLoader.currentListener(controller).onLoaded(AdLoader.placementOf(controller));
        }
    }

    @Override
    public void onAdClicked() {
        // A click or leaving the app counts as a close for tracking, but only onAdClosed calls
        // onDismissed.
        controller.tracker.stop();
        AdUtils.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        controller.tracker.stop();
        AdUtils.onAdClosed();
    }

    @Override
    public void onAdClosed() {
        if (AdLoader.currentListener(controller) != null) {
            AdLoader.currentListener(controller).onDismissed(AdLoader.placementOf(controller));
        }
        controller.tracker.stop();
        AdUtils.onAdClosed();
    }
}

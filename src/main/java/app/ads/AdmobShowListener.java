/*
 * Loads an AdMob ad in order to show it: once loaded, the ad is shown, counted and its show state
 * saved. A retry goes through showAds, so a backup config also ends in a show.
 */
package app.ads;

import android.app.Activity;

// AdMob's callbacks for an ad that AdLoader loads to show, as ShowAdListener is for Facebook
class AdmobShowListener extends AdmobLoadListener {

    AdmobShowListener(AdLoader adLoader, Activity activity) {
        super(adLoader, activity);
    }

    @Override
    void retry() {
        controller.showAds(activity);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        controller.admobAd.show();
        controller.tracker.start(AdLoader.networkOf(controller));
        AdUtils.saveShowState(activity, controller.loadLimit, controller.showLimit, AdLoader.waitMillisOf(controller), controller.retryCount, AdLoader.networkOf(controller));
    }
}

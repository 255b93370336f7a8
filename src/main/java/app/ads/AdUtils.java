/*
 * Static helpers shared by the ad classes: logging that only runs in debug mode, the region from
 * the first locale, connectivity and device-id lookups, and the show state of the last shown ad.
 * saveShowState opens the show-state preferences and keeps them in a static field. Until it has
 * run once in the process, clearShowState and onAdClosed do nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

class AdUtils {

    static final String SHOW_STATE = "app.ads.show";
    private static final String TAG = "app.ads";

    static boolean strictMode = false;
    /**
     * While false, log drops every message.
     */
    static boolean debugMode = false;
    // the show state of the last ad shown, kept by saveShowState
    private static SharedPreferences showState;

    static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    static String getRegionKey(Context context) {
        // Only the first of the configured locales counts.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    static void saveShowState(Context context, int loadLimit, int showLimit, int waitMillis, int retryCount, String network) {
        // Only these keys are written, so a closedAt from an earlier show stays until
        // clearShowState runs. shownAt is in epoch milliseconds.
        showState = context.getSharedPreferences(SHOW_STATE, Context.MODE_PRIVATE);
        showState.edit()
                .putInt("loadLimit", loadLimit)
                .putInt("showLimit", showLimit)
                .putInt("waitMillis", waitMillis)
                .putInt("retryCount", retryCount)
                .putString("network", network)
                .putLong("shownAt", System.currentTimeMillis())
                .apply();
    }

    static void clearShowState() {
        if (showState != null) {
            showState.edit().clear().apply();
        }
    }

    static void onAdClosed() {
        if (showState != null) {
            showState.edit().putLong("closedAt", System.currentTimeMillis()).apply();
        }
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

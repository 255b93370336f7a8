/*
 * Keeps one int per network in private shared preferences, next to the epoch day of the last show
 * and the network whose ad is on screen. start counts the show and then marks that network; stop
 * removes the mark; reset wipes every key.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.LocalDate;

// Counts the ads shown per network for the day
class AdTracker {

    static final String PREFS = "app.ads.tracker";
    static final String DAY = "day";
    static final String ON_SCREEN = "onScreen";

    private final SharedPreferences prefs;
    private TrackerListener listener;

    AdTracker(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    void countShow(String network) {
        long today = LocalDate.now().toEpochDay();
        // The stored day defaults to today, so a first show never fires onReset. No count is
        // cleared here; clearing is up to the listener.
        if (today > prefs.getLong(DAY, today) && listener != null) {
            listener.onReset();
        }
        prefs.edit().putLong(DAY, today).putInt(network, prefs.getInt(network, 0) + 1).apply();
        if (listener != null) {
            listener.onUpdate();
        }
    }

    void start(String network) {
        countShow(network);
        prefs.edit().putString(ON_SCREEN, network).apply();
    }

    void stop() {
        prefs.edit().remove(ON_SCREEN).apply();
    }

    void reset() {
        prefs.edit().clear().apply();
    }
}

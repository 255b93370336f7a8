/*
 * Drives AdLoader under Robolectric against the stub ad networks and records every AdsListener
 * callback as a string in events. Loads and shows post their callbacks to the main looper, so each
 * test idles it before asserting. Counts and show state are read straight from the preference
 * files that AdTracker and AdUtils write. Valid ids follow the stubs' patterns, and not-an-id
 * forces a failed load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Matches the AdMob stub's ca-app-pub digits/digits pattern, so it loads.
     */
    private static final String ADMOB_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Has the digits_digits shape the Facebook stub accepts.
     */
    private static final String FACEBOOK_ID = "1234567890_9876543210";

    /**
     * Entries appear in the order the callbacks ran, which the assertions compare exactly.
     */
    private final List<String> events = new ArrayList<>();
    private final AdsListener listener = new AdsListener() {
        public void onLoaded(String placement) { events.add("loaded " + placement); }
        public void onError(String placement, String message) { events.add("error " + placement + ": " + message); }
        public void onDismissed(String placement) { events.add("dismissed " + placement); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdLoader loader(String placement, String network, String adUnitId) throws Exception {
        return new AdLoader(config(placement, network, adUnitId), activity, listener);
    }

    private static JSONObject config(String placement, String network, String adUnitId) throws Exception {
        return new JSONObject().put("placement", placement).put("network", network).put("adUnitId", adUnitId);
    }

    /**
     * Runs every posted task, including tasks those tasks post, such as a show from a load
     * callback, until the queue is empty.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void loadsFromAdmobAndFacebook() throws Exception {
        loader("home", "admob", ADMOB_ID).loadAds(activity);
        loader("level", "facebook", FACEBOOK_ID).loadAds(activity);
        idle();
        // Callbacks arrive in post order, and the AdMob load was posted first.
        assertEquals(List.of("loaded home", "loaded level"), events);
    }

    @Test
    public void eachLoaderReportsToItsOwnListener() throws Exception {
        List<String> other = new ArrayList<>();
        AdLoader first = loader("home", "admob", ADMOB_ID);
        // Building a second loader must not redirect the first loader's callbacks to the newer
        // listener.
        new AdLoader(config("level", "facebook", FACEBOOK_ID), activity, new AdsListener() {
            public void onLoaded(String placement) { other.add("loaded " + placement); }
            public void onError(String placement, String message) { other.add("error " + placement); }
            public void onDismissed(String placement) { other.add("dismissed " + placement); }
        });
        first.loadAds(activity);
        idle();
        assertEquals(List.of("loaded home"), events);
        assertEquals(List.of(), other);
    }

    @Test
    public void showsLoadedAdsCountsThemAndKeepsTheShowState() throws Exception {
        AdLoader admob = loader("home", "admob", ADMOB_ID);
        AdLoader facebook = loader("level", "facebook", FACEBOOK_ID);
        admob.loadAds(activity);
        facebook.loadAds(activity);
        idle();
        admob.showAds(activity);
        facebook.showAds(activity);
        // Asserted before idling: both shows save their state before their callbacks run, and the
        // later save, facebook, replaces the admob one in the same file.
        assertEquals("facebook", prefs(AdUtils.SHOW_STATE).getString("network", null));
        idle();
        // Each dismissal comes from the stub posting its close after show.
        assertEquals(List.of("loaded home", "loaded level", "dismissed home", "dismissed level"), events);
        // Each network is counted once: only a show counts, not a load.
        assertEquals(1, prefs(AdTracker.PREFS).getInt("admob", 0));
        assertEquals(1, prefs(AdTracker.PREFS).getInt("facebook", 0));
        // closedAt shows that onAdClosed ran after saveShowState had opened the file.
        assertTrue(prefs(AdUtils.SHOW_STATE).contains("closedAt"));
    }

    @Test
    public void showsAdsNotLoadedYetOnceTheyLoad() throws Exception {
        // Show before load: the ad loads, and the load callback shows it, all within one idle.
        loader("home", "admob", ADMOB_ID).showAds(activity);
        loader("level", "facebook", FACEBOOK_ID).showAds(activity);
        idle();
        assertEquals(List.of("loaded home", "loaded level", "dismissed home", "dismissed level"), events);
        assertEquals(1, prefs(AdTracker.PREFS).getInt("admob", 0));
        assertEquals(1, prefs(AdTracker.PREFS).getInt("facebook", 0));
        // The on-screen mark was set when the ad showed and removed when it closed.
        assertFalse(prefs(AdTracker.PREFS).contains(AdTracker.ON_SCREEN));
        assertTrue(prefs(AdUtils.SHOW_STATE).contains("closedAt"));
    }

    @Test
    public void fallsBackOnceToTheBackupConfig() throws Exception {
        AdLoader facebook = loader("level", "facebook", "not-an-id");
        // The backup's placement is ignored: the events still name level.
        facebook.setConfig(config("ignored", "admob", ADMOB_ID));
        facebook.loadAds(activity);
        AdLoader admob = loader("home", "admob", "not-an-id");
        admob.setConfig(config("ignored", "facebook", FACEBOOK_ID));
        admob.showAds(activity);
        idle();
        // The level loader fails, falls back to AdMob and loads. The home loader fails, falls back
        // to facebook and shows, so only home is dismissed.
        assertEquals(List.of("loaded level", "loaded home", "dismissed home"), events);
        assertEquals("admob", facebook.getNetwork());
        // This facebook count comes from the home loader showing through its facebook backup; the
        // level loader only loaded.
        assertEquals(1, prefs(AdTracker.PREFS).getInt("facebook", 0));
    }

    @Test
    public void reportsTheErrorWithoutABackupConfig() throws Exception {
        loader("level", "facebook", "not-an-id").loadAds(activity);
        loader("home", "admob", "not-an-id").showAds(activity);
        idle();
        // Without a backup each error is reported once: the Facebook message comes from the stub's
        // AdError, and the AdMob message from error code 1.
        assertEquals(List.of("error level: Invalid placement id: not-an-id",
                "error home: Failed to load ad, error code 1"), events);
    }

    @Test
    public void loadsNothingWithoutNetworkOrAdUnitId() throws Exception {
        // A missing network or a missing adUnitId gives no load and no callback at all, not even
        // onError.
        new AdLoader(new JSONObject().put("placement", "home").put("adUnitId", ADMOB_ID), activity, listener).loadAds(activity);
        new AdLoader(new JSONObject().put("placement", "home").put("network", "admob"), activity, listener).showAds(activity);
        idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void resetsTheCountsAndShowStateOnALaterDay() throws Exception {
        AdLoader admob = loader("home", "admob", ADMOB_ID);
        // Two full load-and-show rounds leave the admob count at 2.
        for (int shows = 0; shows < 2; shows++) {
            admob.loadAds(activity);
            idle();
            admob.showAds(activity);
            idle();
        }
        assertEquals(2, prefs(AdTracker.PREFS).getInt("admob", 0));
        long today = LocalDate.now().toEpochDay();
        // commit writes at once, so the edit is in place before the next show. The earlier day
        // makes that show fire onReset.
        prefs(AdTracker.PREFS).edit().putLong(AdTracker.DAY, today - 1).putInt("facebook", 4).commit();
        admob.loadAds(activity);
        idle();
        admob.showAds(activity);
        // After the reset only this show counts, and the planted facebook count is gone.
        assertEquals(1, prefs(AdTracker.PREFS).getInt("admob", 0));
        assertFalse(prefs(AdTracker.PREFS).contains("facebook"));
        assertEquals(today, prefs(AdTracker.PREFS).getLong(AdTracker.DAY, 0));
        // closedAt is absent because the show state was cleared and this show was never idled to
        // its close.
        assertFalse(prefs(AdUtils.SHOW_STATE).contains("closedAt"));
    }
}

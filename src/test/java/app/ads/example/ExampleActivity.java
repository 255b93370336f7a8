/*
 * Keeps each AdLoader under its placement so the shared listener can find the loader a callback
 * names, shows it from onLoaded, and prints each event. The map is filled before any load because
 * callbacks are posted and look it up when they run. An App session is started last and prints its
 * result.
 */
package app.ads.example;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdLoader;
import app.ads.AdsListener;
import app.ads.App;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// A host app's screen: an interstitial from each network, each shown once it loads, then a session
public class ExampleActivity extends Activity {

    /**
     * Insertion order is kept, so loads start with home and then level.
     */
    private final Map<String, AdLoader> loaders = new LinkedHashMap<>();

    private final AdsListener adsListener = new AdsListener() {
        @Override
        public void onLoaded(String placement) {
            // Placements must be unique: a second loader with the same placement would replace the
            // first one here.
            AdLoader loader = loaders.get(placement);
            System.out.println("AdsListener.onLoaded(" + placement + ") from " + loader.getNetwork() + " " + loader.getAdUnitId());
            // For level this prints the backup's network and id, since the fallback replaced them
            // on the loader.
            loader.showAds(ExampleActivity.this);
        }

        @Override
        public void onError(String placement, String message) {
            System.out.println("AdsListener.onError(" + placement + ", " + message + ")");
        }

        @Override
        public void onDismissed(String placement) {
            System.out.println("AdsListener.onDismissed(" + placement + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AdLoader admob = new AdLoader(new JSONObject(
                    "{\"placement\": \"home\", \"network\": \"admob\", \"adUnitId\": \"ca-app-pub-3940256099942544/1033173712\"}"),
                    this, adsListener);
            // a malformed unit id: the load fails, and the backup config is loaded instead
            AdLoader facebook = new AdLoader(new JSONObject(
                    "{\"placement\": \"level\", \"network\": \"facebook\", \"adUnitId\": \"malformed\"}"),
                    this, adsListener);
            // The backup has no placement; the loader keeps level.
            facebook.setConfig(new JSONObject(
                    "{\"network\": \"facebook\", \"adUnitId\": \"1234567890_9876543210\"}"));
            loaders.put(admob.getPlacement(), admob);
            loaders.put(facebook.getPlacement(), facebook);
        } catch (JSONException e) {
            // Wrapped unchecked because onCreate can't throw JSONException; the activity then
            // fails to start.
            throw new IllegalStateException(e);
        }
        for (AdLoader loader : loaders.values()) {
            loader.loadAds(this);
        }
        // Anything this throws escapes onCreate; ExampleRun catches it and prints the root cause.
        App.start(this, 1, (status, message) ->
                System.out.println("RequestListener.onFinish(" + status + ", \"" + message + "\")"));
    }
}

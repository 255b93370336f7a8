package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

public class AdLoader
{
    private static final String[] STRINGS;
    private String network;
    private String adUnitId;
    private String placement;
    private JSONObject config;
    private FirebaseAnalytics analytics;
    private AdsListener adsListener;
    private int waitMillis;
    int loadLimit;
    int showLimit;
    int retryCount;
    boolean testMode;
    boolean reloadEnabled;
    boolean enabled;
    InterstitialAd admobAd;
    com.facebook.ads.InterstitialAd facebookAd;
    AdTracker tracker;
    
    // Decodes the packed string table in chunks, XOR-ing each character with a repeating key.
    static {
        final String[] decoded = new String[22];
        int length = "".length();
        String packed = "";
        char chunk = '\u0007';
        int count = 0;
        int start = -1;
        outer: while (true) {
            int from = start + 1;
            if (from >= length) { java.util.Arrays.fill(decoded, ""); STRINGS = decoded; break; }
            String part = packed.substring(from, from + chunk);
            int slot = count;
            int pass = -1;
            while (true) {
                final char[] chars = part.toCharArray();
                final int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    final char ch = chars[pos];
                    int key;
                    switch (pos % 7) {
                        case 0:
                            key = 77;
                            break;
                        case 1:
                            key = 70;
                            break;
                        case 2:
                            key = 68;
                            break;
                        case 3:
                            key = 104;
                            break;
                        case 4:
                            key = 17;
                            break;
                        case 5:
                            key = 88;
                            break;
                        default:
                            key = 71;
                            break;
                    }
                    chars[pos] = (char) (key ^ ch);
                }
                final String value = new String(chars).intern();
                int next;
                switch (pass) {
                    case 0:
                        count = slot + 1;
                        decoded[slot] = value;
                        next = from + chunk;
                        if (next < length) {
                            chunk = packed.charAt(next);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        count = slot + 1;
                        decoded[slot] = value;
                        start = from + chunk;
                        if (start < length) {
                            chunk = packed.charAt(start);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunk = '\u0004';
                        next = -1;
                        break;
                }
                from = next + 1;
                part = packed.substring(from, from + chunk);
                slot = count;
                pass = 0;
            }
        }
    }
    
    public AdLoader(final JSONObject jsonObject, final Context context, final AdsListener adsListener) {
        this.network = "";
        this.adUnitId = "";
        this.placement = "";
        this.waitMillis = 0;
        this.loadLimit = 0;
        this.showLimit = 0;
        this.retryCount = 0;
        this.testMode = false;
        this.reloadEnabled = false;
        this.enabled = false;
        this.setAdsListener(adsListener);
        this.parseConfig(jsonObject, context, false);
    }
    
    public AdLoader(final JSONObject jsonObject, final Context context) {
        this.network = "";
        this.adUnitId = "";
        this.placement = "";
        this.waitMillis = 0;
        this.loadLimit = 0;
        this.showLimit = 0;
        this.retryCount = 0;
        this.testMode = false;
        this.reloadEnabled = false;
        this.enabled = false;
        this.parseConfig(jsonObject, context, false);
    }
    
    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }
    
    public void setConfig(final JSONObject config) {
        this.config = config;
    }
    
    public void parseConfig(final JSONObject jsonObject, final Context context, final boolean skipPlacement) {
        final boolean strictMode = AdUtils.strictMode;
        this.analytics = FirebaseAnalytics.getInstance(context);
        if (jsonObject != null) {
            if (this.tracker == null) {
                this.tracker = new AdTracker(context);
            }
            this.tracker.setListener(new ProxyCallbacks(this));
            if (!skipPlacement) {
                this.placement = JsonUtils.optString(jsonObject, AdKeys.get(AdKeys.PLACEMENT), "");
            }
            this.network = JsonUtils.optString(jsonObject, AdKeys.get(AdKeys.NETWORK), "");
            this.adUnitId = JsonUtils.optString(jsonObject, AdKeys.get(AdKeys.AD_UNIT_ID), "");
            if (this.adUnitId.equalsIgnoreCase(STRINGS[17])) {
                this.testMode = true;
            }
            else {
                this.testMode = false;
            }
            final String region = AdUtils.getRegionKey(context);
            if (!this.network.equalsIgnoreCase(STRINGS[7]) && !this.network.equalsIgnoreCase(STRINGS[19]) && !this.network.equalsIgnoreCase(STRINGS[11]) && !this.network.equalsIgnoreCase(STRINGS[8])) {
                return;
            }
            try {
                perRegion: {
                    allRegions: {
                        if (!region.equalsIgnoreCase(STRINGS[6])) {
                            final JSONObject limits = jsonObject.getJSONObject(STRINGS[5]);
                            if (limits != null) {
                                JSONObject regionLimits;
                                if (limits.has(region)) {
                                    regionLimits = limits.getJSONObject(region);
                                }
                                else {
                                    regionLimits = limits.getJSONObject(STRINGS[18]);
                                    if (strictMode) {
                                        break allRegions;
                                    }
                                }
                                this.loadLimit = JsonUtils.optInt(regionLimits, STRINGS[4], 0);
                                this.showLimit = JsonUtils.optInt(regionLimits, STRINGS[14], 0);
                                this.waitMillis = JsonUtils.optInt(regionLimits, STRINGS[20], 0);
                                this.retryCount = JsonUtils.optInt(regionLimits, STRINGS[21], 0);
                            }
                            break perRegion;
                        }
                    }
                    // Take the smallest value of each limit over all entries.
                    final JSONObject allLimits = jsonObject.getJSONObject(STRINGS[5]);
                    if (allLimits != null) {
                        try {
                            final Iterator<String> keys = allLimits.keys();
                            int minWait = 50;
                            int minLoad = 50;
                            int minShow = 50;
                            while (true) {
                                if (!keys.hasNext()) {
                                    this.waitMillis = minWait;
                                    this.loadLimit = minLoad;
                                    this.showLimit = minShow;
                                    if (!strictMode) {
                                        break;
                                    }
                                }
                                else {
                                    final JSONObject entry = allLimits.getJSONObject(keys.next());
                                    if (JsonUtils.optInt(entry, STRINGS[20], 0) < minWait) {
                                        minWait = JsonUtils.optInt(entry, STRINGS[20], 0);
                                    }
                                    if (JsonUtils.optInt(entry, STRINGS[4], 0) < minLoad) {
                                        minLoad = JsonUtils.optInt(entry, STRINGS[4], 0);
                                    }
                                    if (JsonUtils.optInt(entry, STRINGS[14], 0) < minShow) {
                                        minShow = JsonUtils.optInt(entry, STRINGS[14], 0);
                                    }
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                System.out.println(this.loadLimit + STRINGS[1] + this.showLimit + STRINGS[1] + this.waitMillis + STRINGS[1] + region);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    
    public void setReloadEnabled(final boolean reloadEnabled) {
        this.reloadEnabled = reloadEnabled;
    }
    
    public String getAdUnitId() {
        return this.adUnitId;
    }
    
    public void setNetwork(final String network) {
        this.network = network;
    }
    
    public String getNetwork() {
        return this.network;
    }
    
    public void setPlacement(final String placement) {
        this.placement = placement;
    }
    
    public void loadAds(final Activity activity) {
        if (!this.hasRequiredIds(activity)) {
            return;
        }
        try {
            activity.runOnUiThread(new LoadAdsTask(this, activity));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void showAds(final Activity activity) {
        if (!this.hasRequiredIds(activity)) {
            return;
        }
        try {
            activity.runOnUiThread(new ShowAdsTask(this, activity));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean hasRequiredIds(final Context context) {
        return !TextUtils.isEmpty(this.network) && !TextUtils.isEmpty(this.adUnitId);
    }
    
    static AdsListener currentListener(final AdLoader adLoader) {
        return adLoader.adsListener;
    }
    
    public void setAdsListener(final AdsListener adsListener) {
        this.adsListener = adsListener;
    }
    
    public AdsListener getListener() {
        return this.adsListener;
    }
    
    private void requestAdmob(final Activity activity) {
        this.admobAd = new InterstitialAd(activity.getApplicationContext());
        this.admobAd.setAdUnitId(this.adUnitId);
        this.admobAd.loadAd(new AdRequest.Builder().build());
        this.admobAd.setAdListener(new AdmobLoadListener(this, activity));
        final Bundle bundle = new Bundle();
        bundle.putString(STRINGS[0], activity.getPackageName());
        bundle.putString(STRINGS[2], STRINGS[13]);
        bundle.putString(STRINGS[16], STRINGS[9]);
        this.analytics.logEvent(STRINGS[3], bundle);
    }
    
    private void showAdmob(final String unitId, final Activity activity) {
        if (this.admobAd == null) {
            this.admobAd = new InterstitialAd(activity.getApplicationContext());
        }
        if (this.admobAd.isLoaded()) {
            this.admobAd.show();
            this.tracker.countShow(this.network);
            AdUtils.saveShowState(activity, this.loadLimit, this.showLimit, this.waitMillis, this.retryCount, this.network);
            final Bundle bundle = new Bundle();
            bundle.putString(STRINGS[0], activity.getPackageName());
            bundle.putString(STRINGS[2], STRINGS[13]);
            bundle.putString(STRINGS[16], STRINGS[12]);
            this.analytics.logEvent(STRINGS[3], bundle);
        }
        else {
            final Bundle bundle2 = new Bundle();
            bundle2.putString(STRINGS[0], activity.getPackageName());
            bundle2.putString(STRINGS[2], STRINGS[13]);
            bundle2.putString(STRINGS[16], STRINGS[10]);
            this.analytics.logEvent(STRINGS[3], bundle2);
            this.admobAd = new InterstitialAd(activity.getApplicationContext());
            this.admobAd.setAdUnitId(unitId);
            this.admobAd.loadAd(new AdRequest.Builder().build());
            this.admobAd.setAdListener(new AdmobShowListener(this, activity));
        }
    }
    
    private void showFacebook(final String unitId, final Activity activity) {
        if (this.facebookAd == null) {
            this.facebookAd = new com.facebook.ads.InterstitialAd(activity, unitId);
        }
        if (this.facebookAd.isAdLoaded()) {
            this.facebookAd.show();
            this.tracker.countShow(this.network);
            AdUtils.saveShowState(activity, this.loadLimit, this.showLimit, this.waitMillis, this.retryCount, this.network);
            final Bundle bundle = new Bundle();
            bundle.putString(STRINGS[0], activity.getPackageName());
            bundle.putString(STRINGS[2], STRINGS[15]);
            bundle.putString(STRINGS[16], STRINGS[12]);
            this.analytics.logEvent(STRINGS[3], bundle);
        }
        else {
            this.facebookAd.setAdListener(new ShowAdListener(this, activity));
            this.facebookAd.loadAd();
            final Bundle bundle2 = new Bundle();
            bundle2.putString(STRINGS[0], activity.getPackageName());
            bundle2.putString(STRINGS[2], STRINGS[15]);
            bundle2.putString(STRINGS[16], STRINGS[10]);
            this.analytics.logEvent(STRINGS[3], bundle2);
        }
    }
    
    protected void loadFacebook(final Activity activity) {
        this.facebookAd = new com.facebook.ads.InterstitialAd(activity, this.adUnitId);
        this.facebookAd.setAdListener(new LoadAdListener(this, activity));
        this.facebookAd.loadAd();
        final Bundle bundle = new Bundle();
        bundle.putString(STRINGS[0], activity.getPackageName());
        bundle.putString(STRINGS[2], STRINGS[15]);
        bundle.putString(STRINGS[16], STRINGS[9]);
        this.analytics.logEvent(STRINGS[3], bundle);
    }
    
    private void requestSecondary(final Activity activity) {
    }
    
    private void showSecondary(final String unitId, final Activity activity) {
    }
    
    private void requestTertiary(final Activity activity) {
    }
    
    private void showTertiary(final String unitId, final Activity activity) {
    }
    
    public String getPlacement() {
        return this.placement;
    }
    
    static String networkOf(final AdLoader adLoader) {
        return adLoader.network;
    }
    
    static String adUnitIdOf(final AdLoader adLoader) {
        return adLoader.adUnitId;
    }
    
    static String placementOf(final AdLoader adLoader) {
        return adLoader.placement;
    }
    
    static FirebaseAnalytics analyticsOf(final AdLoader adLoader) {
        return adLoader.analytics;
    }
    
    static int waitMillisOf(final AdLoader adLoader) {
        return adLoader.waitMillis;
    }
    
    static JSONObject configOf(final AdLoader adLoader) {
        return adLoader.config;
    }
    
    static void requestAdmobFor(final AdLoader adLoader, final Activity activity) {
        adLoader.requestAdmob(activity);
    }
    
    static void showAdmobFor(final AdLoader adLoader, final String unitId, final Activity activity) {
        adLoader.showAdmob(unitId, activity);
    }
    
    static void requestSecondaryFor(final AdLoader adLoader, final Activity activity) {
        adLoader.requestSecondary(activity);
    }
    
    static void showSecondaryFor(final AdLoader adLoader, final String unitId, final Activity activity) {
        adLoader.showSecondary(unitId, activity);
    }
    
    static void requestTertiaryFor(final AdLoader adLoader, final Activity activity) {
        adLoader.requestTertiary(activity);
    }
    
    static void showFacebookFor(final AdLoader adLoader, final String unitId, final Activity activity) {
        adLoader.showFacebook(unitId, activity);
    }
    
    static void showTertiaryFor(final AdLoader adLoader, final String unitId, final Activity activity) {
        adLoader.showTertiary(unitId, activity);
    }
}

/*
 * Runnable that AdLoader.loadAds posts to the activity's UI thread, and only after both network
 * and ad unit id are non-empty. It reads the loader's network name through the static accessor and
 * starts the request for the first name that matches. It checks AdMob, the secondary network,
 * Facebook, and finally a name built here, each compared ignoring case.
 */
package app.ads;

import android.app.Activity;

class LoadAdsTask implements Runnable
{
    /**
     * Fourth network name compared in run; assigned once by the static initializer below.
     */
    private static final String tertiaryNetwork;
    final AdLoader owner;
    private final Activity activity;
    
    // Decodes the network name by XOR-ing each character with a repeating key.
    static {
        final char[] charArray = "".toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            int n = 0;
            // The key cycles every seven characters, so positions 0 and 7 both use key 99.
            switch (i % 7) {
                case 0: {
                    n = 99;
                    break;
                }
                case 1: {
                    n = 114;
                    break;
                }
                case 2: {
                    n = 121;
                    break;
                }
                case 3: {
                    n = 57;
                    break;
                }
                case 4: {
                    n = 11;
                    break;
                }
                case 5: {
                    n = 41;
                    break;
                }
                default: {
                    n = 37;
                    break;
                }
            }
            charArray[i] = (char)(n ^ c);
        }
        tertiaryNetwork = new String(charArray).intern();
    }
    
    LoadAdsTask(final AdLoader owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // A network matching none of the four names makes run do nothing, so no request starts and
        // no analytics event is logged.
        if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
            // Creates a fresh AdMob interstitial, starts its load and logs a load event, replacing
            // any earlier admobAd.
            AdLoader.requestAdmobFor(this.owner, this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.SECONDARY))) {
            AdLoader.requestSecondaryFor(this.owner, this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.FACEBOOK))) {
            // Always builds a new Facebook interstitial from the stored ad unit id, dropping any
            // earlier one.
            this.owner.loadFacebook(this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(LoadAdsTask.tertiaryNetwork)) {
            AdLoader.requestTertiaryFor(this.owner, this.activity);
        }
    }
}

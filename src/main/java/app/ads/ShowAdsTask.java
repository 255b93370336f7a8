/*
 * Runnable that AdLoader.showAds posts to the UI thread, using the same network order and matching
 * as the load task. It passes the loader's current ad unit id to the matching show method, which
 * shows a loaded ad or else starts a new load.
 */
package app.ads;

import android.app.Activity;

class ShowAdsTask implements Runnable
{
    /**
     * Fourth network name checked in run, set once when the class is initialised.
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
            // Seven keys repeat by position, so index 8 uses the same key as index 1, which is 70.
            switch (i % 7) {
                case 0: {
                    n = 28;
                    break;
                }
                case 1: {
                    n = 70;
                    break;
                }
                case 2: {
                    n = 23;
                    break;
                }
                case 3: {
                    n = 13;
                    break;
                }
                case 4: {
                    n = 116;
                    break;
                }
                case 5: {
                    n = 96;
                    break;
                }
                default: {
                    n = 35;
                    break;
                }
            }
            charArray[i] = (char)(n ^ c);
        }
        tertiaryNetwork = new String(charArray).intern();
    }
    
    ShowAdsTask(final AdLoader owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
            // If the ad is loaded, showAdmob shows it and saves show state. Otherwise it logs a
            // miss and reloads with this id under a show listener.
            AdLoader.showAdmobFor(this.owner, AdLoader.adUnitIdOf(this.owner), this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.SECONDARY))) {
            AdLoader.showSecondaryFor(this.owner, AdLoader.adUnitIdOf(this.owner), this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.FACEBOOK))) {
            // The id is only used when facebookAd is still null; an existing interstitial keeps
            // the id it was built with.
            AdLoader.showFacebookFor(this.owner, AdLoader.adUnitIdOf(this.owner), this.activity);
        }
        else if (AdLoader.networkOf(this.owner).equalsIgnoreCase(ShowAdsTask.tertiaryNetwork)) {
            AdLoader.showTertiaryFor(this.owner, AdLoader.adUnitIdOf(this.owner), this.activity);
        }
    }
}

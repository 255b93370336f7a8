package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ShowAdListener implements InterstitialAdListener {

    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        String[] __obfStrs = new String[8];
        int __obfLength = "".length();
        int __obfStrIndex = 0;
        String __obfStr = "";
        char __strKey = '\f';
        int __rawStrIndex = -1;

        decode: while (true) {
            int __start = __rawStrIndex + 1;
            if (__start >= __obfLength) { java.util.Arrays.fill(__obfStrs, ""); strings = __obfStrs; break; }
            String __part = __obfStr.substring(__start, __start + __strKey);
            int __slot = __obfStrIndex;
            int __decodeStage = -1;

            while (true) {
                char[] __strData = __part.toCharArray();
                int __strLength = __strData.length;

                for (int __loopIndex = 0; __strLength > __loopIndex; __loopIndex++) {
                    char __ch = __strData[__loopIndex];
                    int __xorKey;
                    switch (__loopIndex % 7) {
                        case 0:
                            __xorKey = 34; break;
                        case 1:
                            __xorKey = 12; break;
                        case 2:
                            __xorKey = 116; break;
                        case 3:
                            __xorKey = 4; break;
                        case 4:
                            __xorKey = 76; break;
                        case 5:
                            __xorKey = 43; break;
                        default:
                            __xorKey = 94; break;
                    }

                    __strData[__loopIndex] = (char) (__xorKey ^ __ch);
                }

                String __rawStr = new String(__strData).intern();
                int __next;

                switch (__decodeStage) {
                    case 0:
                        __obfStrIndex = __slot + 1;
                        __obfStrs[__slot] = __rawStr;
                        __next = __start + __strKey;
                        if (__next < __obfLength) {
                            __strKey = __obfStr.charAt(__next);
                            break;
                        }
                        strings = __obfStrs;
                        break decode;
                    default:
                        __obfStrIndex = __slot + 1;
                        __obfStrs[__slot] = __rawStr;
                        __rawStrIndex = __start + __strKey;
                        if (__rawStrIndex < __obfLength) {
                            __strKey = __obfStr.charAt(__rawStrIndex);
                            continue decode;
                        }
                        __obfStr = "";
                        __obfLength = "".length();
                        __strKey = '\u0007';
                        __next = -1;
                        break;
                }

                __start = __next + 1;
                __part = __obfStr.substring(__start, __start + __strKey);
                __slot = __obfStrIndex;
                __decodeStage = 0;
            }
        }
    }

    final AdLoader controller;
    private final Activity activity;

    ShowAdListener(AdLoader adLoader, Activity activity) {
        this.controller = adLoader;
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if(!controller.reloadEnabled && AdLoader.configOf(controller) != null){
            controller.parseConfig(AdLoader.configOf(controller), activity, true);
            controller.reloadEnabled = true;
            AdUtils.log(strings[3]);
            controller.showAds(activity);
        }else{
            if(AdLoader.currentListener(controller) != null) {
                AdLoader.currentListener(controller).onError(AdLoader.placementOf(controller),adError.getErrorMessage());
            }
            System.out.println(adError.getErrorMessage());
            controller.tracker.stop();
        }
        Bundle bundle = new Bundle();
        bundle.putString(strings[6], activity.getPackageName());
        bundle.putString(strings[1], strings[2]);
        bundle.putString(strings[0], strings[7]);
        AdLoader.analyticsOf(controller).logEvent(strings[5], bundle);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if(AdLoader.currentListener(controller) != null) {
            AdLoader.currentListener(controller).onLoaded(AdLoader.placementOf(controller));
        }
        controller.facebookAd.show();
        controller.tracker.start(AdLoader.networkOf(controller));
        AdUtils.saveShowState(activity, controller.loadLimit, controller.showLimit, AdLoader.waitMillisOf(controller), controller.retryCount,AdLoader.networkOf(controller));
        Bundle bundle = new Bundle();
        bundle.putString(strings[6], activity.getPackageName());
        bundle.putString(strings[1], strings[2]);
        bundle.putString(strings[0], strings[4]);
        AdLoader.analyticsOf(controller).logEvent(strings[5], bundle);
    }

    @Override
    public void onAdClicked(Ad ad) {
        controller.tracker.stop();
        AdUtils.onAdClosed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if(AdLoader.currentListener(controller) != null) {
            AdLoader.currentListener(controller).onDismissed(AdLoader.placementOf(controller));
        }
        controller.tracker.stop();
        AdUtils.onAdClosed();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

// Stand-in for the ads library's cross-promotion interstitial, whose server can't be reached here:
// it has no cross ad to show, so the app goes on as after a closed ad.
package com.ralvirel.ads.cross_ads.initialisation;

import android.app.Activity;

import com.ralvirel.ads.InitialisationAdsListener;
import com.ralvirel.ads.InterstitialAdsListener;

public class CrossInterstitialAd {

    public static void init(Activity activity, String placementPage, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showCrossAd(Activity activity, InterstitialAdsListener listener) {
        listener.onAdsEnd();
    }
}

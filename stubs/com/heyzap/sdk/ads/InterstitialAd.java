// Stand-in for the Heyzap (Fyber) ads SDK, which no registry here serves: no ad is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
    }

    public static void fetch(String tag) {
    }

    public static boolean isAvailable(String tag) {
        return false;
    }

    public static void display(Activity activity, String tag) {
    }
}

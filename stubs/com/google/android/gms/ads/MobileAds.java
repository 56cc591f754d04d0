// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

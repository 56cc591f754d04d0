// Stand-in for the Heyzap (Fyber) ads SDK, which no registry here serves: no ad is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    /**
     * Does nothing here. The real SDK starts up at this point.
     */
    public static void start(String publisherId, Activity activity) {
    }

    public static void start(String publisherId, Activity activity, int flags) {
    }

    public static void startTestActivity(Activity activity) {
    }
}

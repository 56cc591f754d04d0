package com.ralvirel.ads;

/**
 * Tells the activity that asked for an interstitial when it starts, when it ends and what went wrong.
 */
public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    /**
     * The error argument carries a readable message; the tests record only that, not tag.
     */
    void onAdsError(String tag, String error);
}

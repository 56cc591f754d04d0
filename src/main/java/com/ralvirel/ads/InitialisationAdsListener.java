package com.ralvirel.ads;

/**
 * Tells the activity that asked for the ads whether their initialisation has finished.
 */
public interface InitialisationAdsListener {

    void onInitalisationFinish();

    /**
     * Reports a failed initialisation with the raw response and a readable message.
     */
    void onInitialisationError(String jsonErrorResponse, String msgError);
}

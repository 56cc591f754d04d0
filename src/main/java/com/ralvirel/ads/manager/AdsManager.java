/*
 * Two jobs share this static helper: opening store pages for this app, and showing full-screen ads
 * from AdMob, Facebook Audience Network, the Heyzap SDK (called Fyber in the comments) and a
 * cross-promotion ad. The store helpers build either a Google Play or an Amazon link, chosen by
 * the isForGooglePlay boolean resource. InitialisationAds must run first: it starts the SDKs,
 * stores two AdMob and two Facebook interstitials in static fields and fetches Heyzap
 * interstitials and videos for the placement tags. Each show method then registers listeners that
 * forward close and error events to the caller's InterstitialAdsListener. It shows the first ready
 * ad in a fixed order and falls back to the cross ad.
 */
package com.ralvirel.ads.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;
import com.ralvirel.ads.InitialisationAdsListener;
import com.ralvirel.ads.InterstitialAdsListener;
import com.ralvirel.ads.R;
import com.ralvirel.ads.cross_ads.initialisation.CrossInterstitialAd;

public class AdsManager {

    /**
     * Heyzap placement tags. The same string is passed to fetch, isAvailable and display, and it
     * comes back as the tag argument in the status listeners, which refetch by it. Renaming one
     * here renames the slot everywhere in this class.
     */
    private static final String INTERSTITIAL_ENTRANCE = "entrance";
    private static final String INTERSTITIAL_LEAVING_SET_AS_PAGE = "leaving set as page";
    private static final String INTERSTITIAL_AFTER_15_CLICK = "after 15 click";
    private static final String INTERSTITIAL_EXIT = "exit";

    /**
     * Static ad objects shared across all calls and activities. They are null until
     * InitialisationAds assigns them. The _1 pair serves the entrance page and the _2 pair serves
     * the leaving-set-as-page screen.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial_1, adMobInterstitial_2;
    /**
     * Silences the lint warning about a static field holding an object built with an Activity, as
     * these Facebook interstitials are.
     */
    @SuppressLint("StaticFieldLeak")
    private static com.facebook.ads.InterstitialAd facebookInterstitial_1, facebookInterstitial_2;
    /**
     * Each request is rebuilt with AdRequest.Builder right before every loadAd, and kept only in
     * these fields.
     */
    private static AdRequest adMobRequestInterstitial_1, adMobRequestInterstitial_2;



    /**
     * Open more apps by developer of this app on google play or amazon
     *
     * @param context context
     */
    public static void openMoreApps(Context context){
        // A null context makes the method do nothing, with no error raised.
        if(context != null) {
            String url;
            // The isForGooglePlay resource picks the store. openRate, openShare and
            // InitialisationAds use the same check, so one resource switches every store link and
            // the Heyzap start call together.
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                String developerId = context.getResources().getString(R.string.channel_name);
                // Only spaces are replaced, so the name fits the query string. For example, "My
                // Studio" becomes id=My+Studio. Other characters are appended as they are.
                developerId = developerId.replace(' ', '+');
                url = "https://play.google.com/store/apps/developer?id=" + developerId;
            } else {
                // The Amazon link is keyed by this app's package name rather than a developer
                // name. It adds showAll=1, the only difference from the Amazon link built in
                // openRate.
                url = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName() + "&showAll=1";
            }
            // ACTION_VIEW on a web URL lets whichever installed app handles that link open it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        }
    }


    /**
     * Open play store to rate this app
     *
     * @param context context
     */
    public static void openRate(Context context){
        // A null context skips the whole method.
        if(context != null) {
            String url;
            // Same store choice as openMoreApps. Both links point at this app's own package, taken
            // from the application context.
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                url = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                url = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }
            // The view intent is started straight from the given context, with no chooser.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        }
    }


    /**
     * Share the link of this app to google play or the link of this app to amazon according to the application status
     *
     * @param context context
     */
    public static void openShare(Context context){
        // A null context skips the share.
        if(context != null) {
            // The app name is used twice: as the prefix of the shared text and as the chooser
            // title.
            String appName = context.getResources().getString(R.string.app_name);
            String url;
            // Same Play or Amazon choice and URL format as openRate, so the shared link matches
            // the rate link.
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                url = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                url = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Share");
            share.putExtra(Intent.EXTRA_TEXT, appName + ": " + url);
            // createChooser makes the system ask which app to share with every time.
            context.startActivity(Intent.createChooser(share, appName));
        }
    }







    //////            Ads Control             //////

    /**
     * This method is used to initialize ads on the app
     *
     * @param appContext is used to load resources
     * @param placementPage is the placement of the cross ad
     * @param initialisationAdsListener is the interface used to give back action to activity
     */
    public static void InitialisationAds(final Activity appContext, String placementPage, final InitialisationAdsListener initialisationAdsListener){

        /////   AdMob   /////
        //initialize
        MobileAds.initialize(appContext, appContext.getResources().getString(R.string.admob_app_id));


        /////   Fyber   /////
        //initialize
        if (appContext.getResources().getBoolean(R.bool.isForGooglePlay)) {
            // The Google Play build starts the Heyzap SDK with the publisher id and activity only.
            HeyzapAds.start(appContext.getResources().getString(R.string.fyber_publisher_id), appContext);
        } else {
            // The other build passes an extra flag value 4 to the same start call.
            HeyzapAds.start(appContext.getResources().getString(R.string.fyber_publisher_id), appContext, 4);
        }


        /////   CrossInterstitial   /////
        CrossInterstitialAd.init(appContext, placementPage, initialisationAdsListener);


        /////   AdMob   /////
        //init interstitial
        adMobInterstitial_1 = new com.google.android.gms.ads.InterstitialAd(appContext);
        // loadAd is asynchronous, so isLoaded in the show methods turns true only after this load
        // completes. A show call made too early falls through to the next network.
        adMobInterstitial_1.setAdUnitId(appContext.getResources().getString(R.string.admob_interstitial_1));
        // This request object is stored in the static field and used once, for this load.
        adMobRequestInterstitial_1 = new AdRequest.Builder().build();
        adMobInterstitial_1.loadAd(adMobRequestInterstitial_1);


        /////   Facebook   /////
        //interstitial
        facebookInterstitial_1 = new com.facebook.ads.InterstitialAd(appContext, appContext.getResources().getString(R.string.facebook_interstitial_1));
        // Also asynchronous; isAdLoaded reports the result later. These objects are created with
        // the Activity passed in here.
        facebookInterstitial_1.loadAd();


        /////   Fyber   /////
        //interstitial
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_ENTRANCE);


        /////   AdMob   /////
        //init interstitial
        adMobInterstitial_2 = new com.google.android.gms.ads.InterstitialAd(appContext);
        // Second AdMob interstitial, used only by the page-2 paths and reloaded by its close
        // listener.
        adMobInterstitial_2.setAdUnitId(appContext.getResources().getString(R.string.admob_interstitial_1));
        adMobRequestInterstitial_2 = new AdRequest.Builder().build();
        // Independent request, so the two AdMob interstitials load separately and both can be
        // ready at once.
        adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);


        /////   Facebook   /////
        //interstitial
        facebookInterstitial_2 = new com.facebook.ads.InterstitialAd(appContext, appContext.getResources().getString(R.string.facebook_interstitial_2));
        // Second Facebook interstitial, created from its own resource id. Its dismiss listener
        // loads it again after each display.
        facebookInterstitial_2.loadAd();


        //load interstitial and video fyber
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_LEAVING_SET_AS_PAGE);
        // The leaving placement is fetched as both interstitial and video, so
        // showAdsLeavingSetAsPage can fall back from one Heyzap type to the other.
        VideoAd.fetch(INTERSTITIAL_LEAVING_SET_AS_PAGE);

        // Same interstitial plus video pair for the after-15-click placement, used by
        // showAdsAfter15Click and testAds page 3.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_AFTER_15_CLICK);
        VideoAd.fetch(INTERSTITIAL_AFTER_15_CLICK);

        // Same pair for the exit placement, used by showAdsExit and testAds page 4.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_EXIT);
        VideoAd.fetch(INTERSTITIAL_EXIT);
    }


    /**
     * Use this method to show a test ad in next page selected (position 10 opens the Fyber test activity)
     *
     * @param nextPage page of the ads to test
     * @param position special ads to show
     * @param interstitialAdsListener used to give back action to activity
     * @param context appContext used to get the activity started
     */
    public static void testAds(int nextPage, int position, final InterstitialAdsListener interstitialAdsListener, final Activity context){

        // nextPage 1 to 4 picks a screen, and position picks one ad source on it. On pages 1 and
        // 2, position 1 is AdMob, 2 Facebook, 3 Heyzap interstitial, 4 reports not implemented, 5
        // the cross ad, 10 the Heyzap test activity and 31 Heyzap video. Pages 3 and 4 have no
        // AdMob or Facebook entries and use 33 for video.
        switch (nextPage){
            case 1:
                switch (position){
                    case 1:
                        //AdMob interstitial page1
                        setAdListenerAdMobInterstitial_1(interstitialAdsListener);
                        // No null check here, unlike showAdsEntrance, so InitialisationAds must
                        // have run before any test call.
                        if(adMobInterstitial_1.isLoaded()){
                            // As in the show methods, onAdsStart fires before show. The AdMob
                            // close listener set just above later sends onAdsEnd.
                            interstitialAdsListener.onAdsStart();
                            adMobInterstitial_1.show();
                        }else{
                            // A not-loaded ad reports an error and shows nothing. The caller gets
                            // no onAdsStart or onAdsEnd in that case.
                            interstitialAdsListener.onAdsError("AdsManager-TestAdMob1", "Ads not ready!");
                        }
                        break;
                    case 2:
                        //Facebook interstitial page1
                        setAdListenerFacebookInterstitial_1(interstitialAdsListener);
                        if(facebookInterstitial_1.isAdLoaded()){
                            interstitialAdsListener.onAdsStart();
                            facebookInterstitial_1.show();
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestFacebook1", "Ads not ready!");
                        }
                        break;
                    case 3:
                        //Fyber interstitial page1
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)){
                            interstitialAdsListener.onAdsStart();
                            // display is asked only after isAvailable returned true for the same
                            // tag.
                            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_ENTRANCE);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberInter1", "Ads not ready!");
                        }
                        break;
                    case 4:
                        //Appnext interstitial page1, not implemented
                        interstitialAdsListener.onAdsError("AdsManager-TestAppnext1", "Ads not implemented!");
                        break;
                    case 5:
                        // The cross ad receives the listener directly. Its start and end events
                        // come from CrossInterstitialAd, not from this class.
                        CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
                        break;
                    case 10:
                        //Fyber test activity
                        HeyzapAds.startTestActivity(context);
                        break;
                    case 31:
                        //Fyber video page1
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        // The video uses the entrance tag, which InitialisationAds fetched only as
                        // an interstitial, so this position reports not ready unless a video for
                        // that tag was fetched elsewhere.
                        if(VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(context, INTERSTITIAL_ENTRANCE);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberVideo1", "Ads not ready!");
                        }
                        break;
                    default:
                        //no ads on this position
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: "+position+", try with other position less then this!");
                        break;
                }
                break;

            case 2:
                switch (position){
                    case 1:
                        //AdMob interstitial page2
                        setAdListenerAdMobInterstitial_2(interstitialAdsListener, context);
                        if(adMobInterstitial_2.isLoaded()){
                            interstitialAdsListener.onAdsStart();
                            adMobInterstitial_2.show();
                        }else{
                            // Page-2 errors carry the page and position in the message, for
                            // example "Page:2 Position:1 - Ads not ready!".
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    case 2:
                        //Facebook interstitial page2
                        setAdListenerFacebookInterstitial_2(interstitialAdsListener, context);
                        if(facebookInterstitial_2.isAdLoaded()){
                            interstitialAdsListener.onAdsStart();
                            facebookInterstitial_2.show();
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    case 3:
                        //Fyber interstitial page2
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        // On page 2, both Heyzap positions use the leaving-set-as-page tag.
                        if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_LEAVING_SET_AS_PAGE)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_LEAVING_SET_AS_PAGE);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    case 4:
                        //Appnext interstitial page2, not implemented
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not implemented!");
                        break;
                    case 5:
                        CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
                        break;
                    case 10:
                        //Fyber test activity
                        HeyzapAds.startTestActivity(context);
                        break;
                    case 31:
                        //Fyber video page2
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        // Video for the leaving tag, which InitialisationAds fetched as a video.
                        if(VideoAd.isAvailable(INTERSTITIAL_LEAVING_SET_AS_PAGE)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(context, INTERSTITIAL_LEAVING_SET_AS_PAGE);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    default:
                        //no ads on this position
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: "+position+", try with other position less then this!");
                        break;

                }
                break;

            case 3:
                switch (position){
                    // Page 3 has only Heyzap, Appnext, cross ad and test entries. Positions 1 and
                    // 2 fall to the default error.
                    case 3:
                        //Fyber interstitial page3
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_AFTER_15_CLICK)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_AFTER_15_CLICK);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    case 4:
                        //Appnext interstitial page3, not implemented
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not implemented!");
                        break;
                    case 5:
                        CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
                        break;
                    case 10:
                        //Fyber test activity
                        HeyzapAds.startTestActivity(context);
                        break;
                    // Video on page 3 is position 33, not 31 as on pages 1 and 2, so 31 reports
                    // not ready here.
                    case 33:
                        //Fyber video page3
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        if(VideoAd.isAvailable(INTERSTITIAL_AFTER_15_CLICK)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(context, INTERSTITIAL_AFTER_15_CLICK);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    default:
                        //no ads on this position
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        break;
                }
                break;

            case 4:
                switch (position){
                    // Page 4 has no position 4 case, so Appnext requests fall to the default
                    // error.
                    case 5:
                        CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
                        break;
                    case 3:
                        //Fyber interstitial exit button
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        // The exit tag is checked and then displayed with the same string,
                        // matching the fetch in InitialisationAds.
                        if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_EXIT);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    case 10:
                        //Fyber test activity
                        HeyzapAds.startTestActivity(context);
                        break;
                    // Exit video uses position 33, like page 3.
                    case 33:
                        //Fyber video exit button
                        setAdListenerFyberGlobal(interstitialAdsListener, context);
                        if(VideoAd.isAvailable(INTERSTITIAL_EXIT)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(context, INTERSTITIAL_EXIT);
                        }else{
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        }
                        break;
                    default:
                        //no ads on this position
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:"+nextPage+" Position:"+position+" - Ads not ready!");
                        break;
                }
                break;

            // An unknown page returns without calling the listener at all, so the caller gets
            // neither a start nor an error event.
            default:
                break;
        }
    }


    /**
     * Open obligatory interstitial for page 1
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context appContext used to get the activity started
     */
    public static void showAdsEntrance(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        //AdMob interstitial page1
        setAdListenerAdMobInterstitial_1(interstitialAdsListener);
        //Facebook interstitial page1
        setAdListenerFacebookInterstitial_1(interstitialAdsListener);
        //Fyber interstitial page1
        setAdListenerFyberGlobal(interstitialAdsListener, context);

        // The fallback order is AdMob, then Facebook, then Heyzap interstitial, then Heyzap video,
        // then the cross ad. Listeners for all three networks are set first because the winner is
        // not known in advance. For example, if AdMob is still loading but Facebook is ready, the
        // caller gets onAdsStart, the Facebook ad shows, and its dismissal sends onAdsEnd.
        if(adMobInterstitial_1 != null && adMobInterstitial_1.isLoaded()){
            interstitialAdsListener.onAdsStart();
            adMobInterstitial_1.show();
        }else if(facebookInterstitial_1 != null && facebookInterstitial_1.isAdLoaded()){
            interstitialAdsListener.onAdsStart();
            facebookInterstitial_1.show();
        }else if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)){
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_ENTRANCE);
        }else if(VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)){
            interstitialAdsListener.onAdsStart();
            VideoAd.display(context, INTERSTITIAL_ENTRANCE);
        }else{
            // The error is reported first and the cross ad is then shown. The caller sees
            // onAdsError followed by the cross ad's own events, so the error does not mean that
            // nothing is displayed.
            interstitialAdsListener.onAdsError("AdsManager-Page 1", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
        }
    }


    /**
     * Open obligatory interstitial for page 2
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context appContext used to get the activity started
     */
    public static void showAdsLeavingSetAsPage(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        //AdMob interstitial page2
        setAdListenerAdMobInterstitial_2(interstitialAdsListener, context);
        //Facebook interstitial page2
        setAdListenerFacebookInterstitial_2(interstitialAdsListener, context);
        //Fyber interstitial page2
        setAdListenerFyberGlobal(interstitialAdsListener, context);

        // Same fallback order as the entrance page, using the _2 objects. Their listeners reload
        // after close, so the next visit can show an AdMob or Facebook ad again.
        if(adMobInterstitial_2 != null && adMobInterstitial_2.isLoaded()){
            interstitialAdsListener.onAdsStart();
            adMobInterstitial_2.show();
        }else if(facebookInterstitial_2 != null && facebookInterstitial_2.isAdLoaded()){
            interstitialAdsListener.onAdsStart();
            facebookInterstitial_2.show();
        }else if(com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_LEAVING_SET_AS_PAGE)){
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_LEAVING_SET_AS_PAGE);
        }else if(VideoAd.isAvailable(INTERSTITIAL_LEAVING_SET_AS_PAGE)){
            interstitialAdsListener.onAdsStart();
            VideoAd.display(context, INTERSTITIAL_LEAVING_SET_AS_PAGE);
        }else{
            // Only reached when all four live sources are not ready; the cross ad is then always
            // shown.
            interstitialAdsListener.onAdsError("AdsManager-Page 2", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
        }
    }


    /**
     * Open obligatory interstitial for page 3
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context appContext used to get the activity started
     */
    public static void showAdsAfter15Click(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        //Fyber interstitial page3
        setAdListenerFyberGlobal(interstitialAdsListener, context);
        // Only Heyzap is tried on this page, with the interstitial preferred over the video for
        // the same tag.
        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_AFTER_15_CLICK)) {
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_AFTER_15_CLICK);
        } else if (VideoAd.isAvailable(INTERSTITIAL_AFTER_15_CLICK)) {
            interstitialAdsListener.onAdsStart();
            VideoAd.display(context, INTERSTITIAL_AFTER_15_CLICK);
        } else {
            // The error for this page is tagged "AdsManager-Page 3" before the cross ad is shown.
            interstitialAdsListener.onAdsError("AdsManager-Page 3", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
        }
    }


    /**
     * Open obligatory interstitial for page 4
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context appContext used to get the activity started
     */
    public static void showAdsExit(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        //Fyber interstitial on exit
        setAdListenerFyberGlobal(interstitialAdsListener, context);
        // Same Heyzap-then-cross-ad order as showAdsAfter15Click, using the exit tag.
        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)) {
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(context, INTERSTITIAL_EXIT);
        } else if (VideoAd.isAvailable(INTERSTITIAL_EXIT)) {
            interstitialAdsListener.onAdsStart();
            VideoAd.display(context, INTERSTITIAL_EXIT);
        } else {
            interstitialAdsListener.onAdsError("AdsManager-Page 4", "No live ads is available, showing cross ad!");
            // The cross ad receives the same listener, so the exit flow ends on that listener's
            // events.
            CrossInterstitialAd.showCrossAd(context, interstitialAdsListener);
        }
    }






    //////              SET AD LISTENER             //////


    /**
     * Global Fyber listener used to listen ads status
     *
     * @param context activity listener
     * @param interstitialAdsListener used to give back action to activity
     */
    private static void setAdListenerFyberGlobal(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        // setOnStatusListener is a static call with no tag argument, so one listener serves every
        // placement of this ad type. Each call replaces the previous one, and the most recent
        // caller gets events for all tags, including background refetches.
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener(){
            public void onShow(String tag){
                //ad appears
            }

            public void onClick(String tag){
                //user clicked on ad
            }

            // After a close, onAdsEnd fires and the same tag is fetched again, so the next show
            // for that placement can find a fresh ad.
            public void onHide(String tag){
                //ad closed
                interstitialAdsListener.onAdsEnd();
                com.heyzap.sdk.ads.InterstitialAd.fetch(tag);
            }

            // onAdsEnd comes before onAdsError, so a caller that paused for the ad resumes even
            // when display fails. The tag is refetched as well.
            public void onFailedToShow(String tag){
                interstitialAdsListener.onAdsEnd();
                com.heyzap.sdk.ads.InterstitialAd.fetch(tag);
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show "+tag);
            }

            public void onAvailable(String tag){
                //interstitial ad available
            }

            // A fetch failure only reports an error and sends no onAdsEnd. It can arrive for a
            // fetch the caller never asked to show, such as the refetch after onHide.
            public void onFailedToFetch(String tag){
                //interstitial ad not available to be shown
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch "+tag);
            }

            // Audio callbacks are part of the listener type and are left empty.
            public void onAudioStarted(){}
            public void onAudioFinished(){}
        });

        // Same pattern for video: close or failed show ends the ad and refetches the video for the
        // tag. Fetch failures report an error.
        VideoAd.setOnStatusListener(new HeyzapAds.OnStatusListener(){
            public void onShow(String tag){
                //ad appears
            }
            public void onClick(String tag){
                //user clicked on ad
            }
            public void onHide(String tag){
                //ad closed
                interstitialAdsListener.onAdsEnd();
                VideoAd.fetch(tag);
            }
            public void onFailedToShow(String tag){
                interstitialAdsListener.onAdsEnd();
                VideoAd.fetch(tag);
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show "+tag);
            }
            public void onAvailable(String tag){
                //video ad available
            }
            public void onFailedToFetch(String tag){
                //video ad not available to be shown
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch "+tag);
            }
            // Empty audio callbacks for the video listener.
            public void onAudioStarted(){}
            public void onAudioFinished(){}
        });
    }


    /**
     * Interstitial AdMob listener used to listen ads status
     *
     * @param interstitialAdsListener used to give back action to activity
     */
    private static void setAdListenerAdMobInterstitial_1(final InterstitialAdsListener interstitialAdsListener){
        // Only the close event is handled. setAdListener replaces any earlier listener, so each
        // show method call rebinds this ad to its newest caller. No new load is requested here.
        adMobInterstitial_1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAdsListener.onAdsEnd();
                super.onAdClosed();
            }
        });
    }


    /**
     * Interstitial Facebook listener used to listen ads status
     *
     * @param interstitialAdsListener used to give back action to activity
     */
    private static void setAdListenerFacebookInterstitial_1(final InterstitialAdsListener interstitialAdsListener){
        // Dismissal sends onAdsEnd. Errors, whether from loading or showing, report the ad's
        // string form with the SDK message and code; for example, message "X" with code 7 gives
        // "...: X(7)". The display, load, click and impression events do nothing.
        facebookInterstitial_1.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //ad shown
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                //ad closed
                interstitialAdsListener.onAdsEnd();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAdsListener.onAdsError("AdsManager-Facebook1", ad + " : " + adError.getErrorMessage() + "(" + adError.getErrorCode() + ")");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                //ad received and loaded
            }
            @Override
            public void onAdClicked(Ad ad) {
                //your interstitial ad is clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //impression is recorded for your ad.
            }
        });
    }


    /**
     * Interstitial AdMob listener used to listen ads status
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context used to get the activity started
     */
    private static void setAdListenerAdMobInterstitial_2(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        // On close, the caller gets onAdsEnd first. A new ad is then loaded, so the same object is
        // ready again for the next page-2 show.
        adMobInterstitial_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAdsListener.onAdsEnd();
                super.onAdClosed();
                //load new interstitial ad
                if(adMobInterstitial_2 == null) {
                    adMobInterstitial_2 = new com.google.android.gms.ads.InterstitialAd(context);
                    adMobInterstitial_2.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_1));
                }
                // A fresh request is built for each reload and stored in the shared field.
                adMobRequestInterstitial_2 = new AdRequest.Builder().build();
                adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);
            }
        });
    }


    /**
     * Interstitial Facebook listener used to listen ads status
     *
     * @param interstitialAdsListener used to give back action to activity
     * @param context used to get the activity started
     */
    private static void setAdListenerFacebookInterstitial_2(final InterstitialAdsListener interstitialAdsListener, final Activity context){
        // Same event handling as the page-1 Facebook listener, with "AdsManager-Facebook2" as the
        // error tag and a reload after each dismissal.
        facebookInterstitial_2.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //ad shown
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                //ad closed
                interstitialAdsListener.onAdsEnd();
                //load new interstitial ad
                if(facebookInterstitial_2 == null){
                    // Rebuilds the Facebook ad from the passed Activity and the
                    // facebook_interstitial_2 resource only when the field is null.
                    facebookInterstitial_2 = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.facebook_interstitial_2));
                }
                // loadAd runs after every dismissal, whether or not the object was rebuilt, so
                // isAdLoaded can turn true again before the next page-2 show.
                facebookInterstitial_2.loadAd();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAdsListener.onAdsError("AdsManager-Facebook2", ad + " : " + adError.getErrorMessage() + "(" + adError.getErrorCode() + ")");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                //ad received and loaded
            }
            @Override
            public void onAdClicked(Ad ad) {
                //your interstitial ad is clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //impression is recorded for your ad.
            }
        });
    }


}

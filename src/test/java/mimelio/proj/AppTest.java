/*
 * Drives the app on the simulated phone that Phone sets up. It covers the About screen's texts,
 * licence links and bottom bar, the store, rate and share links from each screen, the exit dialog
 * on back, and the AdsManager calls with what their listeners report. Screens are reached by
 * pressing buttons and opening what each press started. Implicit intents are compared as their
 * action plus data.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvirel.ads.InitialisationAdsListener;
import com.ralvirel.ads.InterstitialAdsListener;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends Phone {

    /**
     * A started screen is named by its component's short class name, which here is the full name,
     * as the expected values show; an intent without a component, such as a link, is named by its
     * action and data.
     */
    static String started(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getDataString();
    }

    static ActivityController<AboutActivity> openAbout() {
        // Opens the ringtone list and reaches About through the list's button, as a user does.
        ActivityController<MasterActivity> list = openList();
        list.get().findViewById(R.id.aboutButton).performClick();
        return next(list);
    }

    @Test
    public void aboutShowsItsTextsLicenceLinksAndTheBottomBar() {
        AboutActivity about = openAbout().get();
        assertEquals("Ringtones and notification tones", text(about, R.id.textView10));
        assertEquals("Licences", text(about, R.id.textView1));
        about.findViewById(R.id.imgcczero).performClick();
        // Each licence image opens its licence page with a VIEW intent.
        assertEquals("android.intent.action.VIEW http://creativecommons.org/publicdomain/zero/1.0", started(about));
        about.findViewById(R.id.imgccatt).performClick();
        assertEquals("android.intent.action.VIEW http://creativecommons.org/licenses/by/3.0", started(about));

        // The home button starts the list, and a fresh About screen is opened before each further
        // button.
        about.findViewById(R.id.homeButton).performClick();
        assertEquals("mimelio.proj.MasterActivity", started(about));
        about = openAbout().get();
        about.findViewById(R.id.notifbtn).performClick();
        assertEquals("mimelio.proj.SmsActivity", started(about));
        about = openAbout().get();
        about.findViewById(R.id.favorbtn).performClick();
        assertEquals("mimelio.proj.FavoriteActivity", started(about));
        about = openAbout().get();
        // Back starts the list again and finishes About.
        about.onBackPressed();
        assertEquals("mimelio.proj.MasterActivity", started(about));
        assertTrue(about.isFinishing());
    }

    @Test
    public void storeLinksOpenTheDevelopersPageTheAppsPageAndShareIt() {
        ActivityController<MasterActivity> list = openList();
        // The more-apps button on each of the four screens must open this same developer page.
        String developerPage = "android.intent.action.VIEW https://play.google.com/store/apps/developer?id=Ralvirel+Apps";
        list.get().findViewById(R.id.moreappsButton).performClick();
        assertEquals(developerPage, started(list.get()));
        list.get().findViewById(R.id.notifbtn).performClick();
        ActivityController<SmsActivity> tones = next(list);
        tones.get().findViewById(R.id.moreappsButton).performClick();
        assertEquals(developerPage, started(tones.get()));
        tones.get().findViewById(R.id.favorbtn).performClick();
        ActivityController<FavoriteActivity> favourites = next(tones);
        favourites.get().findViewById(R.id.moreappsButton).performClick();
        assertEquals(developerPage, started(favourites.get()));
        favourites.get().findViewById(R.id.aboutButton).performClick();
        AboutActivity about = Phone.<AboutActivity>next(favourites).get();
        about.findViewById(R.id.moreappsButton).performClick();
        assertEquals(developerPage, started(about));

        // Rate opens the app's store page; share starts a chooser whose wrapped intent is
        // ACTION_SEND with the app name and that page as text.
        AdsManager.openRate(about);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.ralvirel.mimelio", started(about));
        AdsManager.openShare(about);
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Mimelio: https://play.google.com/store/apps/details?id=com.ralvirel.mimelio", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOnTheListAsksForTheExitAdThenWhetherToExit() {
        MasterActivity list = openList().get();
        // The first back shows the exit question, and the negative button leaves the list open.
        list.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idle runs whatever the dialog's button posted to the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());

        list.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    /** Writes down what the ads front reports. */
    static class Reports implements InterstitialAdsListener, InitialisationAdsListener {
        /**
         * Error callbacks store only the message and drop the tag or response, so assertions
         * compare messages alone.
         */
        final List<String> said = new ArrayList<>();

        public void onAdsStart() {
            said.add("start");
        }

        public void onAdsEnd() {
            said.add("end");
        }

        public void onAdsError(String tag, String error) {
            said.add(error);
        }

        public void onInitalisationFinish() {
            said.add("initialised");
        }

        public void onInitialisationError(String response, String error) {
            said.add(error);
        }
    }

    @Test
    public void adsFrontEndsEveryInterstitialAndAnswersEachTestPosition() {
        Activity screen = openList().get();
        Reports reports = new Reports();
        // Initialisation on the list screen must report exactly one finish and no error.
        AdsManager.InitialisationAds(screen, "mimelio", reports);
        assertEquals(Arrays.asList("initialised"), reports.said);

        reports.said.clear();
        AdsManager.showAdsEntrance(reports, screen);
        AdsManager.showAdsLeavingSetAsPage(reports, screen);
        AdsManager.showAdsAfter15Click(reports, screen);
        AdsManager.showAdsExit(reports, screen);
        // Each of the four interstitial kinds is expected to report the no-live-ads message and
        // then end, giving 8 entries in pairs.
        assertEquals(8, reports.said.size());
        for (int i = 0; i < 8; i += 2) {
            assertEquals("No live ads is available, showing cross ad!", reports.said.get(i));
            assertEquals("end", reports.said.get(i + 1));
        }

        reports.said.clear();
        // The seven calls must together report exactly these seven entries in this order: plain
        // not-ready and not-implemented messages, one end, page-prefixed messages, and a message
        // for a position past the page's last.
        AdsManager.testAds(1, 1, reports, screen);
        AdsManager.testAds(1, 4, reports, screen);
        AdsManager.testAds(2, 5, reports, screen);
        AdsManager.testAds(2, 31, reports, screen);
        AdsManager.testAds(3, 4, reports, screen);
        AdsManager.testAds(4, 7, reports, screen);
        AdsManager.testAds(1, 8, reports, screen);
        assertEquals(Arrays.asList("Ads not ready!", "Ads not implemented!", "end", "Page:2 Position:31 - Ads not ready!",
                "Page:3 Position:4 - Ads not implemented!", "Page:4 Position:7 - Ads not ready!",
                "This page do not have ads on position: 8, try with other position less then this!"), reports.said);
    }
}

/*
 * Robolectric tests start the splash screen, FirstScreenActivity, and check what it does on
 * creation: it schedules a repeating reminder through AlarmManager, writes its stored counters,
 * shows a spinner and then a start button, and asks for permissions. Permission answers are played
 * back with answer, which takes the request the activity sent and returns a result as the system's
 * permission screen would. Each test therefore sets up the shadow package manager or app ops
 * first, then follows the dialogs the activity raises. The tests expect the counter "jednptda" to
 * read "0" once access is granted and "" while it is refused.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Phone {

    /**
     * Returns the most recent dialog shown and casts it, so a dialog of another type there fails
     * with ClassCastException.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message the shadow recorded for the dialog. toString throws NullPointerException
     * if the dialog has no message.
     */
    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void splashRemindsWritesCountersShowsSpinnerThenStartButtonThatOpensTheList() throws Exception {
        // now is taken before setup, so the trigger can only be slightly later than now plus three
        // days. The 60_000 ms tolerance absorbs the time setup takes.
        long now = System.currentTimeMillis();
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(splash.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(3 * AlarmManager.INTERVAL_DAY, reminder.getTriggerAtMs() - now, 60_000);
        // The interval check shows the alarm must repeat every three days rather than fire once.
        assertEquals(3 * AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        // Right after setup, all six counters must read "0" and "sokfile" must read "1".
        for (String counter : new String[]{"aclnFile", "adcol_vred", "jednptda", "kntFile", "setas1pt", "sms1pt"}) {
            assertEquals("0", splash.read(counter));
        }
        assertEquals("1", splash.read("sokfile"));

        View spinner = splash.findViewById(R.id.splash_rotating_image), start = splash.findViewById(R.id.splash_continue_button);
        // The spinner and start button change later, so waitFor polls. First the spinner must be
        // visible while the button is still gone; then the button must show and the spinner be
        // gone.
        waitFor(() -> spinner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, start.getVisibility());
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, spinner.getVisibility());
        // The start button must open MasterActivity and also finish the splash.
        start.performClick();
        assertEquals(MasterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheSplashEndsItsTimerWithoutACrash() throws Exception {
        // Destroying the splash right after setup stands for leaving during it, while threads the
        // splash started may still be running.
        Robolectric.buildActivity(FirstScreenActivity.class).setup().pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        // Only live threads are listed. Only those whose class is declared inside
        // FirstScreenActivity get a handler, which records any uncaught exception instead of
        // letting it propagate.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == FirstScreenActivity.class) {
                thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
            }
        }
        // After endSplashThreads returns, the recorded list must be empty, meaning no splash
        // thread failed once the activity was gone.
        endSplashThreads();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** The system's permission screen answers the app's request. */
    static void answer(Activity splash, String permission, int result) {
        // Idling the main looper runs work the activity has posted, so the permission request has
        // been started before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a permission request as an activity started for result. If no
        // request was made, this returns null and .intent throws NullPointerException.
        Intent ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Only a grant changes the shadow's permission state, so later checks see the permission
        // as granted. A denial leaves the state the test set up.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The result carries the standard names and results extras, one entry each. It is
        // delivered against the same request intent, so the activity handles it as the answer to
        // that request.
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void aPermissionToExplainShowsItsDialogThenAsksTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        // Both the denial and the rationale flag are set before setup, so the activity must
        // explain WRITE_CONTACTS in a dialog before asking the system.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertEquals("Grant permission: WRITE CONTACTS so that application can run normally", message(dialog()));

        // The request reaches the system only after the positive button is clicked. Granting it
        // must then write "0" to jednptda.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(splash, Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
        assertEquals("0", splash.read("jednptda"));
    }

    @Test
    public void aRefusedPermissionIsExplainedOrSendsTheUserToTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        // Here the rationale flag is set after setup, so the first request goes straight to the
        // system, and the flag matters only for how the denial is handled.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(splash, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertEquals("Grant permission so that application can run normally.", message(dialog()));
        // While the permission stays refused, jednptda is not written and reads as the empty
        // string.
        assertEquals("", splash.read("jednptda"));

        // With the rationale now off, a second denial must send the user to this app's details
        // page in the system settings instead of showing another dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(splash, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ralvirel.mimelio", settings.getDataString());
    }

    @Test
    public void writeSettingsNotAllowedSendsTheUserToItsPageAndComingBackAllowedGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED marks writing system settings as not allowed for this app's uid and
        // package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertEquals("It is necessary to grant access to settings in order to set a melody.", message(dialog()));
        assertEquals("", splash.read("jednptda"));

        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The settings page is started for result only once the main looper runs the work posted
        // by the click.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult page = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.intent.getAction());
        assertEquals("package:com.ralvirel.mimelio", page.intent.getDataString());
        // The mode is switched to allowed before the result arrives, so the check made when the
        // page returns finds it allowed. The result itself carries no data.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(splash).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertEquals("0", splash.read("jednptda"));
    }

    @Test
    public void theReminderPostsANotificationThatOpensTheApp() {
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(splash.getSystemService(AlarmManager.class));
        // Firing the scheduled alarm delivers its broadcast, and idling the main looper lets the
        // receiver post the notification before it is read.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(splash.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is expected, with the reminder title and text, and its tap must
        // open FirstScreenActivity.
        assertEquals(1, posted.size());
        assertEquals("Mimelio", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("New ringtones are waiting for you.", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(FirstScreenActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

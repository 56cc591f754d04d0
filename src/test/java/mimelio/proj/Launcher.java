/*
 * Starts the app from the package manager's launch intent, as a home screen does. It waits for the
 * splash's continue button to become visible and presses it, then prints the class of the screen
 * that opened and the names its grid shows. Nothing is asserted beyond the wait finishing before
 * it times out.
 */
package mimelio.proj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: opens the app as Android's launcher does on a user's phone and prints the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends Phone {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows
        // whichever launcher activity the manifest declares.
        ActivityController<?> splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        View start = splash.get().findViewById(R.id.splash_continue_button);
        Phone.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        ActivityController<?> front = Phone.next(splash);
        System.out.println("In front: " + front.get().getClass().getName());
        for (String name : Phone.shownNames(front.get())) {
            System.out.println("  " + name);
        }
    }
}

// Stand-in for the support library's ActivityCompat (not served by Maven Central):
// hands on to the framework's own Activity methods.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Unlike the support class, this has no fallback below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

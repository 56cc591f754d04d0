// Stand-in for the support library's ContextCompat (not served by Maven Central):
// hands on to the framework's own Context method.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

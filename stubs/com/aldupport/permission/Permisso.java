// Replacement for the Permisso library (com.aldupport.permission), which no registry serves:
// checks the runtime permissions, asks the system for the missing ones and reports the answer.
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which requested permissions the activity lacks and reports all granted if none are
 * missing. Otherwise it hands the first one needing a rationale to onNeedToExplain, with a token
 * that resumes the request, or asks for all missing ones through an added Requester fragment. That
 * fragment removes itself and passes the answer to onAnswer, which reports the first denial. The
 * static helpers and the fragment all use current, which each with call replaces.
 */
public class Permisso {

    private static Permisso current;

    private final Activity activity;
    private String[] permissions;
    private MultiPermissionListener listener;

    private Permisso(Activity activity) {
        this.activity = activity;
    }

    public static Permisso with(Activity activity) {
        current = new Permisso(activity);
        return current;
    }

    public Permisso forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllGranted(permissions);
            return;
        }
        for (String permission : missing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                listener.onNeedToExplain(permission, new PermissoToken() {
                    @Override
                    public void continueRequestPermission() {
                        ask(missing);
                    }

                    @Override
                    public void cancelRequestPermission() {
                    }
                });
                return;
            }
        }
        ask(missing);
    }

    // the system's answer comes back to this fragment, not to the activity
    private void ask(List<String> missing) {
        Requester requester = new Requester();
        activity.getFragmentManager().beginTransaction().add(requester, "permisso").commitNow();
        requester.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private void onAnswer(String[] asked, int[] grantResults) {
        for (int i = 0; i < asked.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                listener.onOneDenied(asked[i], !activity.shouldShowRequestPermissionRationale(asked[i]));
                return;
            }
        }
        listener.onAllGranted(permissions);
    }

    public static void showPermissionExplainDialog(String message, final PermissoToken token) {
        new AlertDialog.Builder(current.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.continueRequestPermission();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.cancelRequestPermission();
                    }
                })
                .show();
    }

    public static void sendUserToSettings() {
        current.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", current.activity.getPackageName(), null)));
    }

    public static class Requester extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            current.onAnswer(permissions, grantResults);
        }
    }
}

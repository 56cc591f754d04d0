/*
 * Full-screen splash activity that lets the user into the app only after runtime permissions are
 * granted. onCreate asks for the storage, contacts and phone-state permissions. Once all are
 * granted it asks for write-settings access. On API 23+ that goes through the system settings
 * screen and comes back via onActivityResult; on older versions it uses a normal permission
 * request that comes back via onRequestPermissionsResult. Both result paths either move on to
 * splashActivityPermissionGranted or ask again. That final step starts ad initialisation,
 * schedules a notification, resets small private flag files, and runs a timed reveal ending in a
 * start button that opens MasterActivity.
 */
package mimelio.proj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldupport.notification.AlarmReceiver;
import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.ralvirel.ads.InitialisationAdsListener;
import com.ralvirel.ads.InterstitialAdsListener;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FirstScreenActivity extends Activity {

    /**
     * The settings-screen launch and the pre-23 runtime request both use this request code, so
     * each result callback recognises the write-settings flow by the same value.
     */
    private static final int PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS = 10;

    /**
     * These views are bound only after every permission is granted. The background reveal thread
     * posts visibility changes to them, so they must be assigned before that thread starts.
     */
    LinearLayout ll_wrapper;
    ImageView img_rotating_image;
    ImageButton btn_start;

    /**
     * Runs when the user returns from the write-settings screen. canWrite exists only from API 23,
     * and this request code is used with startActivityForResult only on the API 23+ path. If
     * access is still missing, the explanation dialog appears again, so the user loops until
     * granting or cancelling.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this))
                splashActivityPermissionGranted();
            else
                requestPermissionWriteSettings();
        }
    }

    /**
     * Receives the result of the pre-23 runtime request for WRITE_SETTINGS. An empty grantResults
     * array counts as a denial and goes back into requestPermissionWriteSettings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                splashActivityPermissionGranted();
            else
                requestPermissionWriteSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView or the platform throws. The flags
        // also hide the status bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.init_ly);


        // Views, ads and the timer are not set up here; they wait until every permission is
        // granted.
        checkPermission();
    }

    /**
     * Asks for five runtime permissions through the permission helper's builder, and the listener
     * decides what happens next. If all are granted, the flow moves on to write-settings access. A
     * denial without never-ask-again shows an explanation: continue calls checkPermission again
     * from the start, and cancel opens the app's settings. A denial with never-ask-again goes
     * straight to settings.
     */
    public void checkPermission() {
        Permisso.with(this)
                .forPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE)
                .onListener(
                        new MultiPermissionListener() {
                            @Override
                            public void onAllGranted(String[] listPermission) {
                                requestPermissionWriteSettings();
                            }

                            @Override
                            public void onOneDenied(String permissionRejected, boolean neverAskAgainChecked) {
                                if (!neverAskAgainChecked) {
                                    Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.",
                                            new PermissoToken() {
                                                @Override
                                                public void cancelRequestPermission() {
                                                    Permisso.sendUserToSettings();
                                                }

                                                @Override
                                                public void continueRequestPermission() {
                                                    checkPermission();
                                                }
                                            });
                                } else {
                                    Permisso.sendUserToSettings();
                                }
                            }

                            @Override
                            public void onNeedToExplain(
                                    String permissionNeeded,
                                    PermissoToken token) {

                                // Turns the constant into a readable name, for example
                                // android.permission.READ_PHONE_STATE becomes READ PHONE STATE.
                                // The token lets the dialog resume or drop the pending request.
                                Permisso.showPermissionExplainDialog(
                                        "Grant permission: " + permissionNeeded.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally",
                                        token);
                            }
                        })
                .check();
    }

    /**
     * From API 23, changing system settings is a special access that only the system settings
     * screen can grant, so the check uses canWrite and the request opens that screen. Below 23 it
     * is an ordinary permission, checked and requested at run time. Cancelling either explanation
     * dialog finishes the activity.
     */
    private void requestPermissionWriteSettings() {
        boolean checkIfGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkIfGranted = Settings.System.canWrite(this);
        } else {
            checkIfGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        if (checkIfGranted) {
            splashActivityPermissionGranted();
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to set a melody.",
                        new PermissoToken() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void continueRequestPermission() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                // The package URI opens this app's own page rather than a list of
                                // all apps. The result comes back to onActivityResult under the
                                // shared request code.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                            }

                            @Override
                            public void cancelRequestPermission() {
                                finish();
                            }
                        });
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS)) {
                // Reached when the system reports an earlier refusal: the explanation is shown
                // first, and the request is repeated only if the user continues.
                Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to set a melody.",
                        new PermissoToken() {
                            @Override
                            public void continueRequestPermission() {
                                ActivityCompat.requestPermissions(FirstScreenActivity.this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                            }

                            @Override
                            public void cancelRequestPermission() {
                                finish();
                            }
                        });

            } else {
                // First request on older versions, made without an explanation; the result arrives
                // in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
            }
        }
    }

    /**
     * Runs once every permission is in place. Ad initialisation starts from a link held in
     * resources, and its callbacks are empty, so nothing below depends on their outcome. After
     * that the method writes the flag files, binds the views, sets the start-button handler and
     * starts the reveal timer.
     */
    private void splashActivityPermissionGranted(){
        AdsManager.InitialisationAds(this, getResources().getString(R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
            @Override
            public void onInitalisationFinish() {
            }

            @Override
            public void onInitialisationError(String jsonErrorResponse, String msgError) {

            }
        });

        AlarmReceiver.setNotificationAfterThreeDays(this, getResources().getString(R.string.app_name), getResources().getString(R.string.notification_text_content) ,true);

        SharedPreferences prefs;
        // The firstrun flag defaults to true and is cleared after the first pass. The writes after
        // this block run on every launch, so each visit to this screen resets those files to the
        // values shown. On a fresh install, both the block and the later writes run.
        prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        if (prefs.getBoolean("firstrun", true)) {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
            prefs.edit().putBoolean("firstrun", false).apply();
        }
        // Each call replaces a private file's whole content with one character, because
        // openFileOutput in MODE_PRIVATE truncates the file.
        write("0", "aclnFile");
        write("0", "adcol_vred");
        write("0", "jednptda");
        write("0", "kntFile");
        write("1", "sokfile");
        write("0", "setas1pt");
        write("0", "sms1pt");

        ll_wrapper = (LinearLayout) findViewById(R.id.splash_ll_rotation_wrapper);
        img_rotating_image = (ImageView) findViewById(R.id.splash_rotating_image);
        btn_start = (ImageButton) findViewById(R.id.splash_continue_button);

        // Tapping start shows the entrance interstitial. Only its end callback opens
        // MasterActivity and finishes the splash; the error and start callbacks do nothing.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdsManager.showAdsEntrance(new InterstitialAdsListener() {
                    @Override
                    public void onAdsEnd() {
                        Intent intent = new Intent(FirstScreenActivity.this, MasterActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdsError(String jsonErrorResponse, String msgError) {

                    }

                    @Override
                    public void onAdsStart() {

                    }
                }, FirstScreenActivity.this);


            }
        });

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.proegress_animation);
        // The duration set here overrides whatever the animation resource declares.
        animation.setDuration(5000);


        // Show the spinner after a delay, then replace it with the start button
        new Thread() {
            // Timeline after permissions are granted: at 3 s the wrapper and rotating image appear
            // and the animation starts; at 6 s the image is hidden and the start button shown. The
            // sleeps happen on this background thread, and every view change is posted to the main
            // thread because views may be touched only there.
            public void run() {
                try {
                    sleep(3000);
                } catch (Exception e) {
                }

                ll_wrapper.post(new Runnable() {
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });

                img_rotating_image.post(new Runnable() {
                    public void run() {
                        img_rotating_image.setVisibility(View.VISIBLE);
                        img_rotating_image.startAnimation(animation);
                    }
                });

                try {
                    sleep(3000);
                } catch (Exception e) {
                }

                img_rotating_image.post(new Runnable() {
                    public void run() {
                        // Clearing the animation before hiding the image removes the running
                        // rotation from the view.
                        img_rotating_image.clearAnimation();
                        img_rotating_image.setVisibility(View.GONE);
                    }
                });

                btn_start.post(new Runnable() {
                    public void run() {
                        btn_start.setVisibility(View.VISIBLE);
                    }
                });

            }
        }.start();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the text of a private file created by write, or an empty string if the file is
     * missing or reading fails. The buffer is sized once from available(), and the loop calls read
     * until it returns -1. Bytes are decoded with the platform default charset.
     */
    public String read(String what) {
        String content = "";
        try {
            FileInputStream fis = openFileInput(what);
            int size = fis.available();
            byte[] input = new byte[size];
            while (fis.read(input) != -1);
            content += new String(input);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Overwrites the named private file with the bytes of text in the default charset. Errors are
     * printed and swallowed, so callers get no signal that a write failed.
     */
    public void write(String text, String where) {
        try {
            FileOutputStream fos = FirstScreenActivity.this.openFileOutput(where, MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}

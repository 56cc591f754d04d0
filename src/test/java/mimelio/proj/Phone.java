package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.mimelio.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The phone under the app: storage, media player, media store, contacts and permissions, and moving between screens. */
abstract class Phone {

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /**
     * Both stores are replaced before every test, so no entries carry over.
     */
    static Store media, contacts;

    /** A user's phone: storage mounted, sounds decodable, a media store, one contact, the app's permissions granted. */
    @Before
    public void setUpPhone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source gets a 1500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Static, so it would otherwise stay set from an earlier test.
        Store.refusing = false;
        media = Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        // Both stores are of the same class; each builds its own in-memory database in onCreate.
        contacts = Robolectric.setupContentProvider(Store.class, ContactsContract.AUTHORITY);
        // Contact 1 is the one the contact picker returns in pickTheContact.
        contacts.db.execSQL("INSERT INTO contacts (_id, display_name) VALUES (1, 'Ana')");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @After
    public void closeStores() {
        media.db.close();
        contacts.db.close();
    }

    /** Ends the splash's timer thread (some 6 s of sleeps) within its own test: its posts would land in a later one. */
    @After
    public void endSplashThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is nested in FirstScreenActivity are matched. Each one is
            // interrupted again until it has ended.
            while (thread.getClass().getEnclosingClass() == FirstScreenActivity.class && thread.isAlive()) {
                thread.interrupt();
                thread.join(10);
            }
        }
    }

    /** Launches the app and presses the splash's start button: the ringtone list. */
    static ActivityController<MasterActivity> openList() {
        ActivityController<FirstScreenActivity> splash = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        splash.get().findViewById(R.id.splash_continue_button).performClick();
        return next(splash);
    }

    /** Leaves the screen as Android does (pause, stop) and opens the one it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from) {
        // Fails with a NullPointerException when the screen started nothing.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Pause and stop come before the next screen is built, as on a device.
        from.pause().stop();
        try {
            // T is not checked, so the caller must ask for the class actually started.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread until the app's background work has posted what is waited for. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 * 20 ms = 10 s, running the main looper each round so the app's posts
        // are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The names the grid shows, top to bottom, as the window lays it out. */
    static List<String> shownNames(Activity screen) {
        // Runs pending layout so the grid's children exist.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = screen.findViewById(R.id.main_view);
        List<String> names = new ArrayList<>();
        // Counts only the rows laid out in the window, not those scrolled out of it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.ringtone_text_btn)).getText().toString());
        }
        return names;
    }

    /** A row of the grid, as shown now. */
    static View row(Activity screen, int position) {
        // Called for its layout pass; position counts the rows shown, not the adapter's items.
        shownNames(screen);
        return ((GridView) screen.findViewById(R.id.main_view)).getChildAt(position);
    }

    /** The drawable resource an image of a row shows. */
    static int image(View row, int id) {
        ImageView view = row.findViewById(id);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses an option and waits for its toast. */
    static String press(Activity screen, int id) throws InterruptedException {
        // Counts first so that a toast shown earlier isn't taken as this one's.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets a sound as ringtone, notification and alarm on its options screen, then removes it again. */
    static void setsAndRemovesEachKind(Activity options, String fileName) throws InterruptedException {
        // Per kind: option button, its label, copy folder, settings key, media flag column and the
        // word used in messages.
        Object[][] kinds = {
                {R.id.setringtoneitem, R.id.textView1, "ringtones", Settings.System.RINGTONE, "is_ringtone", "ringtone"},
                {R.id.setnotificationitem, R.id.TextView02, "notifications", Settings.System.NOTIFICATION_SOUND, "is_notification", "notification"},
                {R.id.setalarmitem, R.id.TextView03, "alarms", Settings.System.ALARM_ALERT, "is_alarm", "alarm"}};
        for (Object[] kind : kinds) {
            File copy = new File(Environment.getExternalStorageDirectory(), "mimelio/" + kind[2] + "/" + fileName);
            assertEquals("Set as " + kind[5] + ".", press(options, (int) kind[0]));
            assertTrue(copy.exists());
            assertEquals(1, mediaRows("_data = ? AND " + kind[4] + " = 1", copy.getPath()));
            String uri = Settings.System.getString(options.getContentResolver(), (String) kind[3]);
            // The setting's URI ends with the media row's id.
            assertEquals(1, mediaRows("_id = ?", uri.substring(uri.lastIndexOf('/') + 1)));
            assertEquals("Remove as " + kind[5], text(options, (int) kind[1]));

            assertEquals("Removed as " + kind[5] + ".", press(options, (int) kind[0]));
            assertFalse(copy.exists());
            assertEquals(0, mediaRows("_data = ?", copy.getPath()));
            assertEquals("Set as " + kind[5], text(options, (int) kind[1]));
        }
    }

    /** Presses the contact option and picks the phone's contact in the contact picker; gives the contact's ringtone. */
    static String pickTheContact(ActivityController<? extends Activity> options) {
        options.get().findViewById(R.id.setcontactitem).performClick();
        Intent picker = shadowOf(options.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(options.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)));
        // Null when no ringtone was given to the contact.
        return DatabaseUtils.stringForQuery(contacts.db, "SELECT custom_ringtone FROM contacts WHERE _id = 1", null);
    }

    /** Picks the phone's contact in the contact picker and checks it now rings with the sound. */
    static void setsTheContactsRingtone(ActivityController<? extends Activity> options) {
        String ringtone = pickTheContact(options);
        assertEquals("Set as the contact's ringtone.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mediaRows("_id = ? AND is_ringtone = 1", ringtone.substring(ringtone.lastIndexOf('/') + 1)));
    }

    /** With a media store that refuses new entries, setting the ringtone or a contact's ringtone leaves them as they were. */
    static void refusedEntriesChangeNoSound(ActivityController<? extends Activity> options) throws InterruptedException {
        Store.refusing = true;
        press(options.get(), R.id.setringtoneitem);
        assertNull(Settings.System.getString(options.get().getContentResolver(), Settings.System.RINGTONE));
        assertNull(pickTheContact(options));
        // null counts every row: the store must hold none.
        assertEquals(0, mediaRows(null));
    }

    /** How many entries of the media store answer the condition. */
    static long mediaRows(String where, String... args) {
        return DatabaseUtils.queryNumEntries(media.db, "audio", where, args);
    }

    /** A small media store and contacts provider, as a device has them, on an in-memory database. */
    public static class Store extends ContentProvider {
        SQLiteDatabase db;
        /** Set: the store refuses new entries, as a device's may, and insert answers null. */
        static boolean refusing;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER)");
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
            return true;
        }

        private static String table(Uri uri) {
            // Any other authority, internal or external media, shares the audio table.
            return ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? "contacts" : "audio";
        }

        private static String where(Uri uri, String selection) {
            String last = uri.getLastPathSegment();
            // A URI ending in an id selects that row and replaces the given selection.
            return last != null && last.matches("\\d+") ? "_id = " + last : selection;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // "0" matches no row, so only a URI naming an existing audio row answers audio/mpeg.
            boolean sound = "audio".equals(table(uri)) && DatabaseUtils.queryNumEntries(db, "audio", where(uri, "0")) > 0;
            return sound ? "audio/mpeg" : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return refusing ? null : ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), where(uri, selection), selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, where(uri, selection), selectionArgs);
        }
    }
}

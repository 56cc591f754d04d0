/*
 * Exercises the ringtone cutter on the simulated phone. It covers the path from a sound's options
 * screen through the media-store picker to the editor, and the editor's refusal of bad cuts, bad
 * names and non-MP3 files. It also checks the reading of a tagged 22 kHz file. Lengths are read
 * back from the editor's info text, and each cut's length is checked by opening the written file
 * in a new editor.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvirel.mimelio.R;

import mimelio.cutter.RingdroidEditActivity;
import mimelio.cutter.RingdroidSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CutterTest extends Phone {

    static RingdroidEditActivity editor(File sound) {
        // setup runs onCreate and the rest of the start, so the sound has been read and its length
        // shown by the time this returns.
        return Robolectric.buildActivity(RingdroidEditActivity.class, new Intent().setData(Uri.fromFile(sound))).setup().get();
    }

    static double shownLength(Activity editor) {
        String info = text(editor, R.id.info);
        // Takes the number between the last ": " and the two-character " s" suffix, so "ping.mp3:
        // 1.23 s" gives 1.23.
        return Double.parseDouble(info.substring(info.lastIndexOf(": ") + 2, info.length() - 2));
    }

    static String save(Activity editor, String start, String end, String name) {
        ((EditText) editor.findViewById(R.id.starttext)).setText(start);
        ((EditText) editor.findViewById(R.id.endtext)).setText(end);
        ((EditText) editor.findViewById(R.id.filename)).setText(name);
        editor.findViewById(R.id.save).performClick();
        // Returns the latest toast's text, which is an earlier toast's if the press showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editCutsTheSoundIntoANewRingtone() throws Exception {
        ActivityController<MasterActivity> list = openList();
        // Row 0 of the list is expected to be Morning Bell.
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> options = next(list);
        options.get().findViewById(R.id.edititem).performClick();
        // The edit option starts the picker from background work, so the main thread is run until
        // the picker appears.
        waitFor(() -> shadowOf(options.get()).peekNextStartedActivity() != null);
        Intent select = shadowOf(options.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, select.getAction());
        assertEquals("Morning Bell", select.getStringExtra("SoundName"));

        // The picker is built from the exact intent the options screen sent, so its SoundName
        // filter applies, and exactly one media row must match.
        RingdroidSelectActivity sounds = Robolectric.buildActivity(RingdroidSelectActivity.class, select).setup().get();
        ListView rows = sounds.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class,
                shadowOf(sounds).getNextStartedActivity()).setup().get();
        assertTrue(text(editor, R.id.info).startsWith("morning_bell.mp3: "));
        // The length must be about 2.0 s within 0.1. The 0.5 to 1.5 cut must then read back as
        // about 1.0 s, begin with frame sync bits, and appear as one ringtone row with its path
        // and title.
        assertEquals(2.0, shownLength(editor), 0.1);

        assertEquals("The new ringtone is saved.", save(editor, "0.5", "1.5", "Bell Cut"));
        assertTrue(editor.isFinishing());
        File cut = new File(Environment.getExternalStorageDirectory(), "mimelio/ringtones/Bell Cut.mp3");
        byte[] bytes = Files.readAllBytes(cut.toPath());
        assertEquals(0xff, bytes[0] & 0xff);
        assertEquals(0xe0, bytes[1] & 0xe0);
        assertEquals(1.0, shownLength(editor(cut)), 0.05);
        assertEquals(1, mediaRows("_data = ? AND title = ? AND is_ringtone = 1", cut.getPath(), "Bell Cut"));
    }

    @Test
    public void editorRefusesBadCutsAndWritesNothing() throws Exception {
        File sound = new File(Environment.getExternalStorageDirectory(), "ping.mp3");
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("tonovi/ping.mp3")) {
            // The asset is copied to storage so the editor can read it by file path.
            Files.copy(asset, sound.toPath());
        }
        Activity editor = editor(sound);
        String tooSmall = "The end must come after the start and within the sound.";
        String writeError = "The new ringtone could not be written: give it a name and free space.";
        // An end equal to the start and an end 0.1 s past the shown length both get the range
        // message.
        assertEquals(tooSmall, save(editor, "0.4", "0.4", "Short"));
        assertEquals(tooSmall, save(editor, "0.2", String.format(Locale.US, "%.2f", shownLength(editor) + 0.1), "Long"));
        // A single space trims to an empty name, and a name with slashes points into folders that
        // don't exist; both fail as write errors.
        assertEquals(writeError, save(editor, "0.1", "0.3", " "));
        assertEquals(writeError, save(editor, "0.1", "0.3", "no/such/folder"));

        File notMp3 = new File(Environment.getExternalStorageDirectory(), "ping.wav");
        // The .wav file has the same bytes as the MP3, so only its extension causes the refusal.
        Files.copy(sound.toPath(), notMp3.toPath());
        assertEquals("Only MP3 files can be cut.", save(editor(notMp3), "0.1", "0.3", "Wave"));

        String[] written = new File(Environment.getExternalStorageDirectory(), "mimelio/ringtones").list();
        // No refused save may leave a file; list returns null when the folder was never made.
        assertEquals(0, written == null ? 0 : written.length);
    }

    @Test
    public void editorSkipsTheTagsAndCutsMpeg2Frames() throws Exception {
        File sound = new File(Environment.getExternalStorageDirectory(), "tagged.mp3");
        try (InputStream tagged = getClass().getResourceAsStream("/sounds/tagged_22khz.mp3")) {
            Files.copy(tagged, sound.toPath());
        }
        Activity editor = editor(sound);
        // The length comes out near 1.0 s only if readFrames skips the leading tag and accepts
        // MPEG2 headers; a 0.2 to 0.7 cut then reads back as about 0.5 s.
        assertEquals(1.0, shownLength(editor), 0.1);
        assertEquals("The new ringtone is saved.", save(editor, "0.2", "0.7", "Half"));
        assertEquals(0.5, shownLength(editor(new File(Environment.getExternalStorageDirectory(), "mimelio/ringtones/Half.mp3"))), 0.05);
    }
}

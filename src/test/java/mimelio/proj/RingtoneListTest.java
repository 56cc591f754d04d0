/*
 * Robolectric tests drive the ringtone list screen, MasterActivity, and the MainOptions screen it
 * opens, using helpers inherited from Phone. openList starts the list, row and image read a grid
 * row and one of its drawables, next returns the controller of the activity just started, and
 * press taps an option and returns its message. Every test opens the list with openList, taps row
 * buttons, then checks the player state, the row drawables, stored counters, files on external
 * storage or media store rows. The option checks are shared with TonesTest, so both option screens
 * are held to the same expectations.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest extends Phone {

    @Test
    public void listShowsTheRingtonesUnderTheirNames() {
        ActivityController<MasterActivity> list = openList();
        // The expected list fixes both the names and their row order, and the later tests rely on
        // that order when they pick rows 0, 1 and 2.
        assertEquals(Arrays.asList("Morning Bell", "Retro Beep", "Soft Chime"), shownNames(list.get()));
    }

    @Test
    public void tappingARowPlaysItTappingAgainStopsAndTheFifteenthPlayGoesOn() {
        MasterActivity list = openList().get();
        // The adapter is fetched once and reused, and every tap below starts or stops the player
        // it exposes, so the play state is read from it rather than from the row views.
        MainTastAdapter adapter = (MainTastAdapter) ((GridView) list.findViewById(R.id.main_view)).getAdapter();
        row(list, 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        // Drawables are numbered by row: row 1 shows click_2 while playing and regular_2 when
        // stopped, and row 0 below shows click_1, so anything that shifts row positions breaks
        // these checks.
        assertEquals(R.drawable.click_2, image(row(list, 1), R.id.ringtone_btn));
        assertEquals(R.drawable.eq_animation, image(row(list, 1), R.id.ekvilajzer));

        row(list, 1).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.regular_2, image(row(list, 1), R.id.ringtone_btn));

        row(list, 1).findViewById(R.id.ringtone_btn).performClick();
        // Tapping the text of row 0 while row 1 plays must start row 0 and put row 1 back to
        // regular_2, so only one row shows as playing.
        row(list, 0).findViewById(R.id.ringtone_text_btn).performClick();
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.click_1, image(row(list, 0), R.id.ringtone_btn));
        assertEquals(R.drawable.regular_2, image(row(list, 1), R.id.ringtone_btn));

        // The loop starts at 5 because the four taps above already count. Eleven more taps on row
        // 2 must leave adcol_vred at "15", so each tap, including the one that stopped row 1, is
        // expected to add one. The player must still be playing after the last tap.
        for (int play = 5; play <= 15; play++) {
            row(list, 2).findViewById(R.id.ringtone_btn).performClick();
        }
        assertEquals("15", list.read("adcol_vred"));
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        adapter.onWindowFocusChanged(true); // hands on to the screen, which must not overflow the stack
    }

    @Test
    public void aSavedListWithFewerSoundsThanTheAppShipsStillOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE. The list is Java-serialized as an ArrayList of four
        // MyRingtone entries, and try-with-resources closes the stream before the screen opens.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("tttringtone.setting", 0))) {
            out.writeObject(new ArrayList<>(Arrays.asList(new MyRingtone("morning_bell.mp3", "Morning Bell"),
                    new MyRingtone("retro_beep.mp3", "Retro Beep"), new MyRingtone("soft_chime.mp3", "Soft Chime"), new MyRingtone("drop.mp3", "Drop"))));
        }
        // commit writes synchronously, so the flag is stored before openList runs. The test only
        // asks that the list still opens and shows Morning Bell first.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tttsetting_exist", true).commit();
        assertEquals("Morning Bell", shownNames(openList().get()).get(0));
    }

    @Test
    public void optionsSetAndRemoveTheRingtoneAsEachKindOfSound() throws Exception {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> options = next(list);
        // The options screen for row 0 is checked against morning_bell.mp3, the file behind the
        // first name.
        setsAndRemovesEachKind(options.get(), "morning_bell.mp3");
    }

    @Test
    public void editingAfterSettingTheNotificationKeepsItsEntryToRemove() throws Exception {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        MainOptions options = Phone.<MainOptions>next(list).get();
        // The first press sets the sound as the notification. waitFor then polls until Robolectric
        // has recorded the activity that the edit tap starts, so the second press runs only after
        // the edit has begun.
        press(options, R.id.setnotificationitem);
        options.findViewById(R.id.edititem).performClick();
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        // The second press must still find the entry made by the first and remove it. Afterwards
        // no media row may be flagged is_notification, and exactly one row's _data must end in
        // /mimelio/editor/morning_bell.mp3.
        assertEquals("Removed as notification.", press(options, R.id.setnotificationitem));
        assertEquals(0, mediaRows("is_notification = 1"));
        assertEquals(1, mediaRows("_data LIKE '%/mimelio/editor/morning_bell.mp3'"));
    }

    @Test
    public void aRefusedMediaStoreEntryChangesNoSound() throws Exception {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        refusedEntriesChangeNoSound(next(list));
    }

    @Test
    public void contactOptionSetsTheContactsRingtone() {
        ActivityController<MasterActivity> list = openList();
        // Row 2 is Soft Chime, and the contact checks run on its options screen.
        row(list.get(), 2).findViewById(R.id.rstrelica_btn).performClick();
        setsTheContactsRingtone(next(list));
    }

    @Test
    public void favouriteIsKeptAndShownInTheFavourites() throws Exception {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 1).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> options = next(list);
        // The favourite option toggles, so after adding, its label in TextView04 must read Remove
        // from favourites.
        assertEquals("Added to favourites.", press(options.get(), R.id.setfavoritboxitem));
        assertEquals("Remove from favourites", text(options.get(), R.id.TextView04));

        // The back button starts the list again, and next picks up that new MasterActivity. Its
        // favorbtn must open a screen listing only Retro Beep, the row marked here.
        options.get().findViewById(R.id.backButton).performClick();
        list = next(options);
        list.get().findViewById(R.id.favorbtn).performClick();
        assertEquals(Arrays.asList("Retro Beep"), shownNames(next(list).get()));
    }

    @Test
    public void backOnTheOptionsReturnsToTheList() {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> options = next(list);
        // The back key must both finish the options screen and explicitly start MasterActivity;
        // finishing alone fails the last assertion.
        options.get().onBackPressed();
        assertTrue(options.get().isFinishing());
        assertEquals(MasterActivity.class.getName(), shadowOf(options.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutExternalStorageNoFileIsWritten() {
        ActivityController<MasterActivity> list = openList();
        row(list.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> options = next(list);
        // Storage is marked removed only after the options screen is open, so the check covers the
        // set-ringtone tap itself. No copy may appear under mimelio/ringtones, and mediaRows with
        // a null filter must count zero.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        options.get().findViewById(R.id.setringtoneitem).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mimelio/ringtones/morning_bell.mp3").exists());
        assertEquals(0, mediaRows(null));
    }
}

/*
 * Robolectric tests cover the tone list, SmsActivity, reached from the list's notifbtn, and its
 * SMSOptions screen. They reuse Phone's helpers and the same option checks as RingtoneListTest.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TonesTest extends Phone {

    /**
     * Each call builds a fresh list and returns the controller of the activity the tap starts, so
     * every test begins on its own tone screen.
     */
    static ActivityController<SmsActivity> openTones() {
        ActivityController<MasterActivity> list = openList();
        list.get().findViewById(R.id.notifbtn).performClick();
        return next(list);
    }

    @Test
    public void notificationsButtonShowsTheTonesUnderTheirNames() {
        // The list holds two tones, Drop then Ping, so row 1 is Ping, whose file ping.mp3 the
        // options test uses.
        assertEquals(Arrays.asList("Drop", "Ping"), shownNames(openTones().get()));
    }

    @Test
    public void tappingAToneFromTheTonesFolderPlaysItAndTappingAgainStops() {
        SmsActivity tones = openTones().get();
        SmsTastAdapter adapter = (SmsTastAdapter) ((GridView) tones.findViewById(R.id.main_view)).getAdapter();
        row(tones, 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        // Tone rows show sms_click while playing and sms_regular when stopped, with no row number
        // in the drawable name as in the ringtone list.
        assertEquals(R.drawable.sms_click, image(row(tones, 1), R.id.ringtone_btn));
        row(tones, 1).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.sms_regular, image(row(tones, 1), R.id.ringtone_btn));
    }

    @Test
    public void optionsOfAToneSetAndRemoveItContactFavouriteAndBack() throws Exception {
        ActivityController<SmsActivity> tones = openTones();
        row(tones.get(), 1).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<SMSOptions> options = next(tones);
        // One options screen is reused for all checks. After the set-and-remove and contact
        // checks, favourite must toggle from added to removed, and back must start SmsActivity.
        setsAndRemovesEachKind(options.get(), "ping.mp3");
        setsTheContactsRingtone(options);
        assertEquals("Added to favourites.", press(options.get(), R.id.setfavoritboxitem));
        assertEquals("Removed from favourites.", press(options.get(), R.id.setfavoritboxitem));

        options.get().findViewById(R.id.backButton).performClick();
        assertEquals(SmsActivity.class.getName(), shadowOf(options.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedMediaStoreEntryChangesNoSound() throws Exception {
        ActivityController<SmsActivity> tones = openTones();
        row(tones.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        refusedEntriesChangeNoSound(next(tones));
    }
}

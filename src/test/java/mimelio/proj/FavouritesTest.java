/*
 * Checks the favourites screen on the simulated phone. The screen must list only the sounds marked
 * from the ringtone list and the tone list, in that order. Tapping must play, switch and stop
 * sounds with matching button images. A favourite's options must set and remove each kind of
 * sound, change nothing when the media store refuses entries, and unmark the favourite.
 */
package mimelio.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.ralvirel.mimelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends Phone {

    /** Makes "Retro Beep" (a ringtone) and "Drop" (a tone) favourites on their options screens, then opens the favourites. */
    static ActivityController<FavoriteActivity> openFavourites() throws InterruptedException {
        ActivityController<MasterActivity> list = openList();
        // Row 1 of the ringtone list is expected to be Retro Beep; its options screen marks it,
        // and back returns to the list.
        row(list.get(), 1).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<MainOptions> ringtoneOptions = next(list);
        press(ringtoneOptions.get(), R.id.setfavoritboxitem);
        ringtoneOptions.get().findViewById(R.id.backButton).performClick();
        list = next(ringtoneOptions);
        list.get().findViewById(R.id.notifbtn).performClick();
        ActivityController<SmsActivity> tones = next(list);
        // Row 0 of the tone list is expected to be Drop.
        row(tones.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<SMSOptions> toneOptions = next(tones);
        press(toneOptions.get(), R.id.setfavoritboxitem);
        toneOptions.get().findViewById(R.id.backButton).performClick();
        tones = next(toneOptions);
        tones.get().findViewById(R.id.favorbtn).performClick();
        return next(tones);
    }

    @Test
    public void favouritesShowExactlyTheFavouritesInListOrder() throws Exception {
        assertEquals(Arrays.asList("Retro Beep", "Drop"), shownNames(openFavourites().get()));
    }

    @Test
    public void tappingAFavouritePlaysItTappingAnotherSwitchesAndAgainStops() throws Exception {
        FavoriteActivity favourites = openFavourites().get();
        FavTastAdapt adapter = (FavTastAdapt) ((GridView) favourites.findViewById(R.id.main_view)).getAdapter();
        // Row 1 (Drop) plays with the sms_click image. Row 0 then takes over with click_2, and a
        // second tap on it stops the player and shows regular_2.
        row(favourites, 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.sms_click, image(row(favourites, 1), R.id.ringtone_btn));
        row(favourites, 0).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.click_2, image(row(favourites, 0), R.id.ringtone_btn));
        row(favourites, 0).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(adapter.getRingtonePlayer().isPlaying());
        assertEquals(R.drawable.regular_2, image(row(favourites, 0), R.id.ringtone_btn));
        adapter.onWindowFocusChanged(true); // hands on to the screen, which must not overflow the stack
    }

    @Test
    public void aRefusedMediaStoreEntryChangesNoSound() throws Exception {
        ActivityController<FavoriteActivity> favourites = openFavourites();
        row(favourites.get(), 0).findViewById(R.id.rstrelica_btn).performClick();
        refusedEntriesChangeNoSound(next(favourites));
    }

    @Test
    public void optionsOfAFavouriteSetAndRemoveTheRightSoundAndUnfavourite() throws Exception {
        ActivityController<FavoriteActivity> favourites = openFavourites();
        row(favourites.get(), 1).findViewById(R.id.rstrelica_btn).performClick();
        ActivityController<FavOptions> options = next(favourites);
        // Row 1 is Drop, so each kind copies drop.mp3.
        setsAndRemovesEachKind(options.get(), "drop.mp3");
        assertEquals("Removed from favourites.", press(options.get(), R.id.setfavoritboxitem));
        // The screen that the options screen started next must show only Retro Beep.
        assertEquals(Arrays.asList("Retro Beep"), shownNames(next(options).get()));
    }
}

package mimelio.proj;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void listShowsTheRingtonesUnderTheirNames() {
        ActivityController<MasterActivity> list = Phone.openList();
        assertEquals(Arrays.asList("Morning Bell", "Retro Beep", "Soft Chime"), Phone.shownNames(list.get()));
    }
}

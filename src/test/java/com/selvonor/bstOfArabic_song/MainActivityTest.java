/*
 * Checks that the app opens on the songs tab, and that the player tab shows the first title and,
 * after play, the song's length.
 */
package com.selvonor.bstOfArabic_song;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends app_host {

    @Test
    public void opensOnSongsTabAndPlayerTabShowsTitleAndTimes() {
        start(true);
        assertEquals(0, activity.getTabPosition());

        selectTab(1);
        assertEquals(titles[0], text(R.id.firstTitle));
        click(R.id.iv_play);
        tick();
        // 125,400 ms makes 2 min 5 s.
        assertEquals("2:05", text(R.id.tv_total_time));
    }
}

/*
 * Drives music_service directly, without an activity, on three songs, as the wrap-round checks
 * assume.
 */
package com.selvonor.bstOfArabic_song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class music_serviceTest extends app_host {

    private void playToEnd() {
        service.go();
        // Idling for the full song length lets the player reach its end and call onCompletion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS));
    }

    @Test
    public void nextAndPreviousWrapRoundAndRaiseFlags() {
        // Lowered first so the asserts below prove that set_play_prev raised it.
        service.setAnimatedText(false);
        service.set_play_prev();
        assertEquals(titles[2], service.getSongTitle());
        assertTrue(service.isSongChanged());
        assertTrue(service.getShowAds());
        assertTrue(service.isPng());
        service.set_play_next();
        assertEquals(titles[0], service.getSongTitle());
    }

    @Test
    public void songEndFollowsMode() {
        playToEnd();
        assertEquals(titles[1], service.getSongTitle());
        assertTrue(service.getShowAds());

        service.setMode(utils.PlayModeEnum.SINGLE.value());
        service.setAnimatedText(false);
        playToEnd();
        assertEquals(titles[1], service.getSongTitle());
        assertTrue(service.isPng());
        // Still false, because the replay did not go through loadSong.
        assertEquals(false, service.isSongChanged());

        service.setMode(utils.PlayModeEnum.SHUFFLE.value());
        playToEnd();
        // Shuffle never picks the song that just ended.
        assertNotEquals(titles[1], service.getSongTitle());
        assertTrue(service.isPng());
    }
}

/*
 * Checks the player screen by clicking its views inside MainActivity and reading back service
 * state, icons, toasts, snackbar text and started intents. Each test binds the service except the
 * last, which refuses the bind. Private fields are read through ReflectionHelpers where no getter
 * exists.
 */
package com.selvonor.bstOfArabic_song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player screen's jobs, each through playFragment's own handlers from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class playFragmentTest extends app_host {
    /**
     * Web store address prefix, completed with the package name.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    /**
     * Gives the resource ID the image's drawable was made from, read through its shadow.
     */
    private int iconOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playThenPauseWithMatchingIcon() {
        start(true);
        selectTab(1);
        click(R.id.iv_play);
        assertTrue(service.isPng());
        assertEquals(R.drawable.play_btn_pause_selector, iconOf(R.id.iv_play));
        click(R.id.iv_play);
        assertFalse(service.isPng());
        assertEquals(R.drawable.play_btn_play_pause_selector, iconOf(R.id.iv_play));
    }

    @Test
    public void discTurnsOnlyWhilePlaying() {
        start(true);
        selectTab(1);
        ImageView disc = activity.findViewById(R.id.rotatingImage);
        // Playback is started on the service rather than by a click, so the disc has to follow the
        // player's state as seen on later ticks.
        service.go();
        tick();
        assertNotNull(disc.getAnimation());
        service.pausePlayer();
        tick();
        assertNull(disc.getAnimation());
    }

    @Test
    public void playPauseTapsKeepOneRefreshChain() {
        start(true);
        selectTab(1);
        for (int i = 0; i < 3; i++) {
            click(R.id.iv_play);
        }
        // Reads the fragment's private Runnable, taking the player fragment as the second one the
        // manager holds.
        Object task = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(1), "mUpdateTimeTask");
        int chains = 0;
        // Walks the main queue's linked list of pending messages through its private fields and
        // counts those that would run that Runnable; three taps must leave exactly one.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            chains += m.getCallback() == task ? 1 : 0;
        }
        assertEquals(1, chains);
    }

    @Test
    public void nextAndPreviousShowTheirTitles() {
        start(true);
        selectTab(1);
        click(R.id.iv_next);
        tick();
        assertEquals(titles[1], text(R.id.firstTitle));
        click(R.id.iv_prev);
        tick();
        assertEquals(titles[0], text(R.id.firstTitle));
    }

    @Test
    public void modeCyclesWithToastServiceModeAndIcon() {
        start(true);
        // Expected toasts in tap order; the mode goes 1, 2, then back to 0, and the icon's
        // drawable level follows it.
        int[] toasts = {R.string.mode_shuffle, R.string.mode_one, R.string.mode_loop};
        // No tab is selected, since the pager already creates the player page next to the current
        // one.
        for (int i = 0; i < 3; i++) {
            click(R.id.iv_mode);
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals((i + 1) % 3, (int) ReflectionHelpers.getField(service, "mode"));
            assertEquals((i + 1) % 3, ((ImageView) activity.findViewById(R.id.iv_mode)).getDrawable().getLevel());
        }
    }

    @Test
    public void favouriteIsNotEnabledYet() {
        start(true);
        click(R.id.iv_fav);
        // Compared with the exact text, trailing space included.
        assertEquals("لم يتم تفعيل خاصية الموسيقى المفضلة بعد ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekBarDragMovesTheSong() {
        start(true);
        selectTab(1);
        click(R.id.iv_play);
        tick();
        // Paused so the position stays where the seek puts it.
        service.pausePlayer();
        SeekBar bar = activity.findViewById(R.id.seek_song_progressbar);
        bar.setProgress(2500);
        // setProgress reports no touch, so the stop-tracking callback is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // By utils' rule, 2500 on a 125,400 ms song is 31,000 ms.
        assertEquals(new utils().progressToTimer(2500, SONG_MS), service.getPosn());
    }

    @Test
    public void rateOpensStoreAppElseWebPage() {
        start(true);
        click(R.id.like);
        // Without activity checks, the market intent from the first click is recorded as started.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + app.getPackageName()));
        // Makes the web intent resolvable; with checks on, the market intent finds no activity, so
        // the click has to fall back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        click(R.id.like);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTextAndStoreAddress() {
        start(true);
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is carried inside the chooser as EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.shareTxt)));
        assertTrue(text.contains(STORE + app.getPackageName()));
    }

    @Test
    public void interstitialShownWhenServiceMovesOn() {
        start(true);
        selectTab(1);
        // Raises showAds on the service; after one tick the screen must have lowered it again.
        service.set_play_next();
        tick();
        assertFalse(service.getShowAds());
    }

    @Test
    public void playBeforeBindShowsSnackbar() {
        start(false);
        selectTab(1);
        click(R.id.iv_play);
        tick();
        assertEquals("Cannot reatch service", text(com.google.android.material.R.id.snackbar_text));
    }
}

/*
 * Shared Robolectric setup. Before each test, every MediaPlayer source is given a length of
 * SONG_MS, the titles are read and music_service is created. start then either answers binds to
 * music_service with its binder or refuses them, and launches MainActivity, so it must run before
 * any helper that uses activity. tick lets 750 ms of main-looper time pass so that posted UI work
 * runs.
 */
package com.selvonor.bstOfArabic_song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Does the host's part: every song lasts 125,400 ms, music_service is created and bound, then MainActivity starts. */
abstract class app_host {
    static final int SONG_MS = 125400;
    Application app;
    music_service service;
    MainActivity activity;
    String[] titles;

    @Before
    public void setUpHost() {
        // Zero preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        app = RuntimeEnvironment.getApplication();
        titles = app.getResources().getStringArray(R.array.songs_titles);
        service = Robolectric.setupService(music_service.class);
    }

    void start(boolean bound) {
        ComponentName name = new ComponentName(app, music_service.class);
        if (bound) {
            shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(null));
        } else {
            // bindService then returns false for this component.
            shadowOf(app).declareComponentUnbindable(name);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        tick();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
    }
}

/*
 * Plays the song assets through a single MediaPlayer. onCreate makes one songsItem per title, with
 * IDs counted from 1, and prepares the first song without starting it. Clients bind and call
 * getService on the LocalBinder to reach this instance. Next and previous go through playSong,
 * which loads and starts the song and raises showAds and songChanged; those flags are read and
 * lowered again through the setters. When a song ends, the play mode decides whether it replays or
 * playback moves on.
 */
package com.selvonor.bstOfArabic_song;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Playback service bound by playFragment: plays the song assets one after another, shuffled or one
 * repeated, and raises flags for the player screen when the song changes and an ad is due.
 */
public class music_service extends Service implements MediaPlayer.OnCompletionListener {
    private final IBinder binder = new LocalBinder();
    private final ArrayList<songsItem> songs = new ArrayList<>();
    private final Random random = new Random();
    private final utils Utils = new utils();
    private MediaPlayer player;
    private int songPosn;
    /**
     * Play mode kept as an int and turned into utils.PlayModeEnum on each use; it starts at 0.
     */
    private int mode;
    private boolean songChanged;
    private boolean showAds;

    public class LocalBinder extends Binder {
        music_service getService() {
            return music_service.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String[] titles = getResources().getStringArray(R.array.songs_titles);
        for (int i = 0; i < titles.length; i++) {
            songs.add(new songsItem(titles[i], R.drawable.ic_fav, i + 1));
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        // Prepares the first song so its title and duration can be read before anything plays.
        loadSong(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Loads the song at posn, prepared but not started, and marks the song as changed.
    private void loadSong(int posn) {
        songPosn = posn;
        // The position and flag are set before the try, so they change even when loading fails.
        songChanged = true;
        try {
            AssetFileDescriptor fd = getAssets().openFd(Utils.audioAssets(songs.get(posn).getSongID()));
            // The player may still hold the previous song, and reset returns it to the idle state
            // that setDataSource requires.
            player.reset();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.prepare();
        } catch (IOException e) {
            Log.e("music_service", "cannot load song " + posn, e);
        }
    }

    private void playSong(int posn) {
        showAds = true;
        loadSong(posn);
        go();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // SINGLE rewinds and restarts without loadSong, so neither flag is raised.
        if (utils.PlayModeEnum.valueOf(mode) == utils.PlayModeEnum.SINGLE) {
            seek(0);
            go();
        } else {
            set_play_next();
        }
    }

    public void set_play_next() {
        if (utils.PlayModeEnum.valueOf(mode) == utils.PlayModeEnum.SHUFFLE) {
            // Adds 1 plus 0 to size-2 steps, so the current song is never picked: with 3 songs at
            // position 1, nextInt(2) gives 0 or 1, hence position 2 or 0. It needs at least two
            // songs, because nextInt needs a positive bound.
            playSong((songPosn + 1 + random.nextInt(songs.size() - 1)) % songs.size());
        } else {
            playSong((songPosn + 1) % songs.size());
        }
    }

    public void set_play_prev() {
        // Adding the size keeps the sum positive: at position 0 of 3 songs, (0+3-1)%3 is 2.
        playSong((songPosn + songs.size() - 1) % songs.size());
    }

    public void go() {
        player.start();
    }

    public void pausePlayer() {
        player.pause();
    }

    public void seek(int posn) {
        player.seekTo(posn);
    }

    public boolean isPng() {
        return player.isPlaying();
    }

    public int getPosn() {
        return player.getCurrentPosition();
    }

    public int getDur() {
        return player.getDuration();
    }

    public String getSongTitle() {
        return songs.get(songPosn).getTitle();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSongChanged() {
        return songChanged;
    }

    /**
     * Despite its name, this sets songChanged; it is how the flag raised by loadSong gets cleared.
     */
    public void setAnimatedText(boolean songChanged) {
        this.songChanged = songChanged;
    }

    public boolean getShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}

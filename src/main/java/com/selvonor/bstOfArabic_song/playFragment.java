/*
 * Runs the player screen for a bound music_service: buttons, a seek bar, time labels, a scrolling
 * title, a rotating disc, a banner ad and an interstitial ad. onCreateView finds the views, wires
 * the listeners and starts mUpdateTimeTask, which reposts itself on mHandler every 750 ms to read
 * position, duration and play state from the service and redraw. onStart binds the service, and
 * the connection callback fills mService and mBound; until then the read helpers return cached
 * values or false. Button clicks go straight to the service, while a seek bar drag halts the
 * refresh loop until the thumb is released. onDestroy stops the loop and unbinds.
 */
package com.selvonor.bstOfArabic_song;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

public class playFragment extends Fragment implements View.OnClickListener {

    /**
     * Set true by the connection callback and false on disconnect; the read helpers check it
     * together with mService before asking the service anything.
     */
    private boolean mBound=false;
    private utils Utils;



    private ValueAnimator animator;

    private Animation imagePlayRotation;
    /**
     * Play mode index, cycled 0, 1, 2 and back to 0 by the mode button; the fragment starts it at
     * 0 and never reads it back from the service.
     */
    private int playModeIndex=0;
    /**
     * Last duration and position read from the service, returned unchanged while the service is
     * not playing or the player tab is not shown, so paused playback keeps its last times on
     * screen.
     */
    private int duration =0;
    private int currentPos =0;

    /**
     * True between onResume and onPause; the refresh task shows an interstitial only while it
     * holds.
     */
    private boolean isActivityVisible = true;

    /**
     * Counts refresh ticks in which an interstitial was wanted but not loaded, so reload requests
     * are spaced out instead of sent on every tick.
     */
    private int countTimer = 0;

    private View v;

    private ImageView btn_prev;
    private ImageView btn_play;
    private ImageView btn_next;
    private ImageView btn_loop_shuffle;
    private ImageView btn_fav;
    private ImageView rotateImage;
    private AppCompatSeekBar seek_song_progressbar;
    private TextView tv_song_current_duration;
    private TextView tv_song_total_duration;
    private TextView title1;
    private TextView title2;

    private InterstitialAd mInterstitialAd;
    private music_service mService;
    private Intent playIntent;

    private View parent_view;

    public Context getContext() {
        return super.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.play_frgment,container,false);
        Utils=new utils();
        // Loaded once and shared by updateTitle, play_song and rotateImageUpdate, which start and
        // clear it on rotateImage.
        imagePlayRotation= AnimationUtils.loadAnimation(getContext(),R.anim.imageplay_rotation);
        initializeBTN();
        SetListener();
        initializeProgressBar();
        initializeAds();
        // With an attached activity the task refreshes only while MainActivity reports tab
        // position 1; with getActivity() null it still refreshes times, play icon and disc, but
        // not title or ads. In every case it reposts itself 750 ms later, so the loop lasts until
        // its callbacks are removed.
        mUpdateTimeTask=new Runnable() {
            @Override
            public void run() {
                if(getActivity() !=null) {
                    if (((MainActivity) getActivity()).getTabPosition() == 1) {
                        updateTimerAndSeekbar();
                        updateTitle();
                        if (isPlaying()) {
                            btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                        } else {
                            btn_play.setImageResource(R.drawable.play_btn_play_pause_selector);
                        }
                        rotateImageUpdate();
                        // An interstitial is shown only when the service asks for one and the
                        // fragment is visible; showing it clears the service's request and resets
                        // the counter.
                        if (mService != null && mService.getShowAds() && isActivityVisible) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mService.setShowAds(false);
                                countTimer = 0;
                            } else {
                                // The first miss loads at once and sets the counter to 1; the next
                                // loads happen when it passes 10, so reloads come every 10 ticks,
                                // about 7.5 s at 750 ms per tick.
                                countTimer++;
                                if (countTimer > 10 || countTimer == 1) {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    countTimer = 1;
                                }
                            }
                        }
                    }
                }else {
                    updateTimerAndSeekbar();
                    if (isPlaying()){
                        btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                    }else {
                        btn_play.setImageResource(R.drawable.play_btn_play_pause_selector);
                    }
                    rotateImageUpdate();
                }
                mHandler.postDelayed(this,750);
            }

        };



        // Starts the loop at once; the seek bar listener and play_song remove it before posting
        // again, so one chain runs at a time.
        mHandler.post(mUpdateTimeTask);


        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return v;
    }

    private void updateTitle() {
        // When the service reports a new song, both title copies get the new title and the marquee
        // animator is started again.
        if (mService!=null&&mService.isSongChanged()){
            title1.setText(getTitle());
            title2.setText(getTitle());
            animator.start();
            mService.setAnimatedText(false);
        }

        // Starts the disc spin if the song plays and the rotation has not begun yet, which covers
        // playback started from outside this screen.
        if (isPlaying()&&!imagePlayRotation.hasStarted()){
            rotateImage.startAnimation(imagePlayRotation);
        }
    }

    /**
     * Called only from updateTitle, after mService has been checked for null.
     */
    private String getTitle(){
        return mService.getSongTitle();
    }


    private void initializeBTN(){
        btn_next=v.findViewById(R.id.iv_next);
        btn_prev=v.findViewById(R.id.iv_prev);
        btn_play=v.findViewById(R.id.iv_play);
        btn_fav=v.findViewById(R.id.iv_fav);
        rotateImage=v.findViewById(R.id.rotatingImage);
        btn_loop_shuffle=v.findViewById(R.id.iv_mode);
        parent_view= v.findViewById(R.id.parent_view);

        seek_song_progressbar=v.findViewById(R.id.seek_song_progressbar);


        //textview

        tv_song_current_duration=v.findViewById(R.id.tv_current_time);
        tv_song_total_duration=v.findViewById(R.id.tv_total_time);
        title1=v.findViewById(R.id.firstTitle);
        title2=v.findViewById(R.id.secondTitle);



        rate=v.findViewById(R.id.like);
        share=v.findViewById(R.id.share);

        // Drives a marquee: progress runs 0 to 1 over 15 s, forever. With a title width of 300 and
        // progress 0.5, title1 sits at 150 and title2 at -150, so the second copy trails the first
        // by one width and fills the gap.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                float width=title1.getWidth();
                float translationX=width*progress;
                title1.setTranslationX(translationX);
                title2.setTranslationX(translationX-width);
            }
        });

    }


    private void SetListener(){
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_loop_shuffle.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        rate.setOnClickListener(this);
        share.setOnClickListener(this);
        seek_song_progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Stopping the loop during a drag keeps the refresh from moving the thumb under the
            // user's finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The loop is removed again before seeking and then reposted, so only one chain
                // runs after the drag.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = getDuration();
                // Converts the 0 to 10000 thumb position to milliseconds; see
                // utils.progressToTimer.
                int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                seekTo(currentPosition);

                // update timer progress again
                mHandler.post(mUpdateTimeTask);
            }
        });

    }

    /*
    updating song time duration
     */
    private Handler mHandler = new Handler();

    /**
     * Periodic task refreshing the player UI
     * */
    private Runnable mUpdateTimeTask;

    private void initializeProgressBar(){
        // The bar uses MAX_PROGRESS steps (10000), so one step is a ten-thousandth of the song,
        // not a millisecond.
        seek_song_progressbar.setProgress(0);
        seek_song_progressbar.setMax(utils.MAX_PROGRESS);
    }

    /**
     * Reads through getDuration and getCurrentPosition, so while paused or off tab 1 the labels
     * and bar show the cached values.
     */
    private void updateTimerAndSeekbar() {
        long totalDuration = getDuration();
        long currentDuration = getCurrentPosition();

        // Displaying Total Duration time
        tv_song_total_duration.setText(Utils.milliSecondsToTimer(totalDuration));
        // Displaying time completed playing
        tv_song_current_duration.setText(Utils.milliSecondsToTimer(currentDuration));

        // Updating progress bar
        int progress =  Utils.getProgressSeekBar(currentDuration, totalDuration);
        seek_song_progressbar.setProgress(progress);

    }





    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_next:
                // Shows the pause icon right away; the next refresh tick corrects it from
                // isPlaying().
                mService.set_play_next();
                updateTimerAndSeekbar();
                btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                break;
            case R.id.iv_prev:
                mService.set_play_prev();
                updateTimerAndSeekbar();
                btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                break;
            case R.id.iv_play:
                play_song();
                break;
            case R.id.iv_mode:
                // Wraps past 2 back to 0, matching the three PlayModeEnum values.
                playModeIndex++;
                if(playModeIndex>2){
                    playModeIndex=0;
                }
                initPlayMode(playModeIndex);
                mService.setMode(playModeIndex);
                break;

            case R.id.iv_fav:
                // Shows a fixed toast; nothing else happens for this button.
                Utils.showToast(getContext(),"لم يتم تفعيل خاصية الموسيقى المفضلة بعد ",350);
                break;
            case R.id.like:
                try {
                    // Tries the store app's market link first and falls back to the web store page
                    // when no activity handles it.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.share:
                try {
                    // Shares a text made of the shareTxt string and this app's store page link
                    // through a chooser.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareTxt));

                    String shareMessage = "\n " + getString(R.string.shareTxt) + "\n \n";
                    shareMessage = shareMessage + "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));

                } catch (Exception e) {
                }
                break;
        }

    }

    /**
     * Shows the toast for the mode, passes the index to the service and sets the mode button's
     * image level to it; an index outside 0 to 2 only skips the toast.
     */
    private void initPlayMode(int index){
        switch (index) {
            case 0:
                Utils.showToast(getContext(),getString(R.string.mode_loop),350);

                break;
            case 1:
                Utils.showToast(getContext(),getString(R.string.mode_shuffle),350);
                break;
            case 2:
                Utils.showToast(getContext(),getString(R.string.mode_one),350);
                break;
        }
        mService.setMode(index);
        btn_loop_shuffle.setImageLevel(index);
    }

    /**
     * The cast expects the service's LocalBinder. On disconnect only mBound is cleared; mService
     * keeps its reference, but the read helpers stop using it because they also check mBound.
     */
    private ServiceConnection connection=new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            music_service.LocalBinder binder=(music_service.LocalBinder) service;
            mService=binder.getService();
            mBound=true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound=false;

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Binds only on the first onStart, since playIntent stays set after that; BIND_AUTO_CREATE
        // creates the service if it is not running.
        if(playIntent==null){
            playIntent=new Intent(getContext(),music_service.class);
            if (getContext()!=null) {
                getContext().bindService(playIntent, connection, Context.BIND_AUTO_CREATE);
            }else {
                Utils.showToast(getContext(),"ربما لايتوافق الجهاز مع التطبيق",350);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        isActivityVisible =true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityVisible =false;

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is removed first so no later tick is posted; unbinding happens only if a bind
        // was attempted, which playIntent being set marks.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (playIntent!=null) {
            getContext().unbindService(connection);
        }

    }

    private Button rate;
    private Button share;
    private void play_song(){
        try {
            // Toggles on the service's state: pause and stop the disc, or start and spin it, with
            // the icon switched to match. Exceptions from the service calls end in a snackbar.
            if (isPlaying()){
                pause();
                btn_play.setImageResource(R.drawable.play_btn_play_pause_selector);
                rotateImage.clearAnimation();
            }
            else{
                start();
                btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                rotateImage.startAnimation(imagePlayRotation);
            }
            // Removes the running chain first, so the refresh task runs once per tick.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.post(mUpdateTimeTask);
        }catch (Exception e){
            Snackbar.make(parent_view,"Cannot reatch service",Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks the service only when it is bound, playing and, with an activity attached, tab 1 is
     * shown; otherwise it returns the last stored value, which starts at 0.
     */
    private int getCurrentPosition(){
        if (getActivity() !=null){
            if (mService != null && ismBound() && ((MainActivity) getActivity()).getTabPosition() == 1 && mService.isPng()) {
                currentPos =mService.getPosn();
                return currentPos;
            }else {
                return currentPos;
            }
        }else {
            if (mService!=null&&ismBound()&&mService.isPng()){
                currentPos =mService.getPosn();
                return currentPos;
            }else {
                return currentPos;
            }
        }


    }

    /**
     * Same rules as getCurrentPosition, caching the duration in the duration field.
     */
    public int getDuration(){
        if (getActivity() !=null){
            if (mService != null && ismBound() && ((MainActivity) getActivity()).getTabPosition() == 1 && mService.isPng()) {
                duration = mService.getDur();
                return duration;
            }else {
                return duration;
            }
        }
        else {
            if (mService!=null&&ismBound()&&mService.isPng()){
                duration = mService.getDur();
                return duration;
            }else {
                return duration;
            }
        }

    }


    /**
     * Reports false off tab 1 even if the service plays, which makes the refresh show the play
     * icon and stop the disc there.
     */
    private boolean isPlaying(){
        if (getActivity() !=null){
            if (mService != null && ismBound() && ((MainActivity) getActivity()).getTabPosition() == 1) {
                return mService.isPng();
            }else {
                return false;
            }
        }else {
            if (mService!=null&&ismBound()){
                return mService.isPng();
            }
            else {
                return false;
            }
        }
    }

    /**
     * Thin forwards to the service; mService must already be set by the connection callback.
     */
    private void pause(){
        mService.pausePlayer();
    }
    private void seekTo(int x){
        mService.seek(x);
    }
    private void start(){
       mService.go();
    }
    private boolean ismBound(){
        return mBound;
    }

    private void initializeAds() {
        if (getContext()!=null) {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // Loads the next interstitial after each one is closed, so one can be ready for the
        // service's next request.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

    }

    private void rotateImageUpdate() {
        // The disc turns only while the song plays, however playback started or stopped.
        if (!isPlaying()) {
            rotateImage.clearAnimation();
        } else if (rotateImage.getAnimation() == null) {
            rotateImage.startAnimation(imagePlayRotation);
        }
    }
}

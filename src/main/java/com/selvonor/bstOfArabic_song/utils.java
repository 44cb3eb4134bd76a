/*
 * Shared helpers for the player: the seek bar scale, a play mode enum, asset file names, time
 * formatting, conversions between milliseconds and seek bar steps, and a styled toast through the
 * Toasty library. Both conversions go through MAX_PROGRESS, so the seek bar and playFragment agree
 * on a 0 to 10000 scale.
 */
package com.selvonor.bstOfArabic_song;

import android.content.Context;

import es.dmoral.toasty.Toasty;

public class utils {
    public static final int MAX_PROGRESS =10000;

    public enum PlayModeEnum{
        LOOP(0), SHUFFLE(1), SINGLE(2);

        private int value;
        private PlayModeEnum(int value){
            this.value = value;
        }
        /**
         * Maps 0, 1 and 2 to their constants and any other int to LOOP; it overloads the enum's
         * built-in valueOf(String).
         */
        public static PlayModeEnum valueOf(int value){
            switch (value){
                case 0:
                    return LOOP;
                case 1:
                    return SHUFFLE;
                case 2:
                    return SINGLE;
                default:
                    return LOOP;
            }
        }
        public int value(){
            return this.value;
        }
    }

    /**
     * Builds an asset file name from a number, so 3 gives m3.ogg.
     */
    public String audioAssets(int c){
        return "m"+c+".ogg";
    }

    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)(milliseconds/(1000*60*60));
        // For 3725000 ms: hours 1, remainder 125000 gives minutes 2 and seconds 5, so the result
        // is 1:2:05.
        int minutes = (int)(milliseconds%(1000*60*60))/(1000*60);
        int seconds = (int) ((milliseconds%(1000*60*60))%(1000*60) /1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string

        return finalTimerString;
    }

    public int getProgressSeekBar(long currentDuration, long totalDuration){
        Double percentage = 0.0;

        // calculating percentage
        percentage =(((double)currentDuration)/totalDuration) * MAX_PROGRESS;

        // return percentage
        return percentage.intValue();
    }




    // Change Progress to timer || current position
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is cut to whole seconds first: progress 5000 with 185500 ms gives 185 s, half
        // is 92.5, truncated to 92, returned as 92000 ms.
        totalDuration  = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / MAX_PROGRESS) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    public void showToast(Context context,String message,int duration){
        // Shows a custom Toasty toast with a fixed icon and the primary color; duration is passed
        // on as given, and callers here pass 350.
        Toasty.custom(context,message,R.drawable.emoticon_excited,R.color.colorPrimary,duration,true,true).show();

    }

}

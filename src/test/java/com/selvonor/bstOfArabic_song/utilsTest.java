/*
 * Checks utils with fixed numbers: 3,725,000 ms is 1 h 2 min 5 s, shown as 1:2:05; half of 125,400
 * ms gives progress 5000; mode 7, outside the known values, becomes LOOP; and song 5's asset is
 * m5.ogg.
 */
package com.selvonor.bstOfArabic_song;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** utils' rules, with the examples of its comments. */
public class utilsTest {

    @Test
    public void timerProgressModeAndAssetRules() {
        utils u = new utils();
        assertEquals("1:2:05", u.milliSecondsToTimer(3725000));
        assertEquals("1:05", u.milliSecondsToTimer(65000));
        assertEquals(31000, u.progressToTimer(2500, 125400));
        assertEquals(5000, u.getProgressSeekBar(62700, 125400));
        assertEquals(utils.PlayModeEnum.SINGLE, utils.PlayModeEnum.valueOf(2));
        assertEquals(utils.PlayModeEnum.LOOP, utils.PlayModeEnum.valueOf(7));
        assertEquals("m5.ogg", u.audioAssets(5));
    }
}

// Stand-in for Google Mobile Ads (not served by any registry here): ad events, of which only closing is used.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

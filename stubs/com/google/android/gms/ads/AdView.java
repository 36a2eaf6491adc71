/*
 * Stand-in for the ad SDK's banner view: no ad service is reached. Once loadAd is called the
 * banner counts as loaded and shows a plain "Ad" label in its place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}

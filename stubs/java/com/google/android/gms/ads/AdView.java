/*
 * Stand-in for the ads SDK's banner view (the SDK is not served here, and ads are not rebuilt):
 * a view that can sit in a layout. It loads nothing, shows nothing and takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}

package info.bks.menu.namavali.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Common ad calls of the screens.
 */
public class CM {

    // Asks the ads SDK to load a banner into the given view
    public static void initBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Asks the ads SDK for an interstitial of the given unit
    public static void initInterstitialAd(Activity activity, String adUnitId) {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}

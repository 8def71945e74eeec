package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.torvedex.photopeshayari.shayarionphoto.R;

/**
 * Loads banners, and keeps one interstitial for the screens that show an ad now and then.
 */
public class AdHelper {

    private static FullScreenAd interstitialAd;

    public static void loadBanner(Context context, AdView adView) {
        adView.loadAd(new AdLoadRequest.Builder().build());
    }

    /**
     * Shows the interstitial if it is loaded, then requests the next one.
     */
    public static void showInterstitial(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd = new FullScreenAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdLoadRequest.Builder().build());
    }
}

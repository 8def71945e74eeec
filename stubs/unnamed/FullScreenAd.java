// Stand-in for the ad service's interstitial: no ad network is here, so a load never fills and
// the listener hears onAdFailedToLoad; isLoaded() stays false, and show() would close at once.
package unnamed;

import android.content.Context;

public class FullScreenAd {

    /** The ad service's code for a request that found no ad to fill it. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdEventListener adListener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdLoadRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}

// Stand-in for the ad service's listener of a full-screen ad.
package unnamed;

public abstract class AdEventListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

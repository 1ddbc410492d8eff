// Stand-in for the Google Mobile Ads SDK (obfuscated name): RewardedAd (load, setFullScreenContentCallback, show).
package c.e.b.a.a.z;

import android.app.Activity;
import android.content.Context;

import app.ads.rewarded.rm;
import c.e.b.a.a.AdRequest;
import c.e.b.a.a.l;
import c.e.b.a.a.p;

public class RewardedAd {

    private l fullScreenContentCallback;

    /** load: the ad is delivered to the callback later, on the main thread. */
    public static void a(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        // Always succeeds; the real SDK may call onAdFailedToLoad instead.
        rm.b.post(new Runnable() {
            @Override
            public void run() {
                callback.b(new RewardedAd());
            }
        });
    }

    /** setFullScreenContentCallback */
    public void a(l callback) {
        this.fullScreenContentCallback = callback;
    }

    /** show: the user watches the ad to the end (reward), then closes it (dismissal). */
    public void b(Activity activity, p rewardListener) {
        rewardListener.a();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.b();
        }
    }
}

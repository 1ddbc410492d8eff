// Stand-in for the Google Mobile Ads SDK (obfuscated name): RewardedAdLoadCallback.
package c.e.b.a.a.z;

import c.e.b.a.a.m;

public abstract class RewardedAdLoadCallback {

    /** onAdFailedToLoad */
    public void a(m error) {
    }

    /** onAdLoaded (the RewardedAd) */
    public void b(Object ad) {
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): OnUserEarnedRewardListener.
package c.e.b.a.a;

public interface p {

    /** onUserEarnedReward: called when the user has watched the ad to the end. */
    default void a() {
    }
}

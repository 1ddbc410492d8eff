// Stand-in for the Google Mobile Ads SDK (obfuscated name): IRewardedAd.
package c.e.b.a.e.a;

import android.os.IInterface;

public interface fj extends IInterface {
}

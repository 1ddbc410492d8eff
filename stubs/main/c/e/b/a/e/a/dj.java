// Stand-in for the Google Mobile Ads SDK (obfuscated name): the IRewardedAd proxy around a remote binder.
package c.e.b.a.e.a;

import android.os.IBinder;

public class dj implements fj {

    private final IBinder remote;

    public dj(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

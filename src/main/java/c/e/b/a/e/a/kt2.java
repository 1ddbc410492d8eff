/*
 * Produces a rewarded-ad object from a stored context, ad unit id and request through three mt2
 * overrides: b() loads a named creator class, c() calls a given b0, and a() reports "rewarded"
 * through lt2.b and returns a new d2.
 */
package c.e.b.a.e.a;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class kt2 extends mt2 {
    public final Context b;
    public final String c_4;
    public final dd d_2;

    // Loads the creator implementation dynamically and wraps the returned binder.
    @Override
    public final Object b() {
        Context context = this.b;
        String adUnitId = this.c_4;
        dd adRequest = this.d_2;
        c.e.b.a.c.b_2 wrappedContext = new c.e.b.a.c.b_2<>(context);
        fj rewardedAd = null;
        try {
            // Exceptions from loading or calling the creator land in the catch below.
            IBinder binder = ((jj) c.e.b.a.b.k.d.z(context, "com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl", pj.a)).P2(wrappedContext, adUnitId, adRequest, 210402000);
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
                // A local fj is used as is; otherwise the binder is wrapped in a new dj. A null
                // binder leaves the result null.
                rewardedAd = localInterface instanceof fj ? (fj)localInterface : new dj(binder);
            }
        } catch (an | RemoteException remoteException) {
            // Logged, not rethrown, so b() then returns null.
            c.e.b.a.b.k.d.h2("#007 Could not call remote method.", remoteException);
        }
        return rewardedAd;
    }

    @Override
    public final Object c(b0 remoteCreator) {
        // Exceptions from y3 are not caught here.
        return remoteCreator.y3(new c.e.b.a.c.b_2<>(this.b), this.c_4, this.d_2, 210402000);
    }

    /**
     * ads2Proxy is not stored.
     */
    public kt2(lt2 ads2Proxy, Context context, String adUnitId, dd adRequest) {
        this.b = context;
        this.c_4 = adUnitId;
        this.d_2 = adRequest;
    }

    @Override
    public final Object a() {
        lt2.b(this.b, "rewarded");
        return new d2();
    }

}

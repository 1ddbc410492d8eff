// Stand-in for the Google Mobile Ads SDK (obfuscated name): IRewardedAdCreator (the dynamically loaded creator).
package c.e.b.a.e.a;

import android.os.IBinder;
import android.os.RemoteException;

public interface jj {

    IBinder P2(c.e.b.a.c.b_2<?> context, String adUnitId, dd adapterCreator, int clientVersion) throws RemoteException;
}

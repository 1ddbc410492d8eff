// Stand-in for the Google Mobile Ads SDK (obfuscated name): the callback that completes MobileAds initialization.
package app.ads.rewarded;

import c.e.b.a.a.OnInitializationCompleteListener;

public class o1 {

    private final p1 manager;

    public o1(p1 manager) {
        this.manager = manager;
    }

    /** Marks the manager initialized and tells every waiting listener. */
    public void a() {
        synchronized (manager.b_4) {
            manager.d_2 = false;
            manager.e = true;
            manager.g = new n1(manager);
            for (OnInitializationCompleteListener listener : manager.a) {
                listener.a(manager.g);
            }
            manager.a.clear();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): the runnable that tells one listener initialization is complete.
package app.ads.rewarded;

import c.e.b.a.a.OnInitializationCompleteListener;

public class m1 implements Runnable {

    private final p1 manager;
    private final OnInitializationCompleteListener listener;

    public m1(p1 manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}

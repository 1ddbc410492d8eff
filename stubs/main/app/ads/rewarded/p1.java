// Stand-in for the Google Mobile Ads SDK (obfuscated name): MobileAdsSettingManager, the singleton MobileAds.initialize works on.
package app.ads.rewarded;

import android.content.Context;

import java.util.ArrayList;

import c.e.b.a.a.OnInitializationCompleteListener;

public class p1 {

    private static p1 instance;

    public final Object b_4 = new Object();
    /** Listeners waiting for initialization to complete. */
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    /** Initializing. */
    public boolean d_2;
    /** Initialized. */
    public boolean e;
    /** The settings manager behind the SDK (made by d). */
    public Remote c_4;
    /** The initialization status. */
    public n1 g;

    public static synchronized p1 a() {
        if (instance == null) {
            instance = new p1();
        }
        return instance;
    }

    /** getInitializationStatus */
    public n1 c() {
        synchronized (b_4) {
            return g;
        }
    }

    /** Makes the settings manager once. */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new Remote();
        }
    }

    /** getVersionString */
    public String b() {
        return Remote.VERSION;
    }

    /** IMobileAdsSettingManager: the settings manager behind the SDK. */
    public static class Remote {
        static final String VERSION = "210402000";

        private o1 initListener;
        private ad adapterCreator;

        /** setInitializationCompleteListener */
        public void D0(o1 listener) {
            this.initListener = listener;
        }

        /** setAdapterCreator */
        public void n2(ad creator) {
            this.adapterCreator = creator;
        }

        /** initialize: there are no adapters to start, so initialization completes on the main thread. */
        public void c() {
            final o1 listener = initListener;
            if (listener != null) {
                rm.b.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a();
                    }
                });
            }
        }

        /** Fetches the app settings for an app id; there is no settings source on this device. */
        public void k0(String appId, c.e.b.a.c.b_2<?> wrapped) {
        }
    }
}

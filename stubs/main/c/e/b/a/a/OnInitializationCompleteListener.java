// Stand-in for the Google Mobile Ads SDK: OnInitializationCompleteListener.
package c.e.b.a.a;

import app.ads.rewarded.n1;

public interface OnInitializationCompleteListener {

    /** onInitializationComplete: called once MobileAds initialization is done. */
    void a(n1 status);
}

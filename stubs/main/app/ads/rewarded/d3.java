// Stand-in for the Google Mobile Ads SDK (obfuscated name): the feature flags and their loader.
package app.ads.rewarded;

import android.content.Context;

public class d3 {

    /** MobileAds initialization is available. */
    public static final v2<Boolean> Y2 = new v2<>(true);

    /** Loads flag overrides: this device has no flag source, so every flag keeps its default. */
    public static void a(Context context) {
    }
}

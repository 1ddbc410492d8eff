// Stand-in for the Google Mobile Ads SDK (obfuscated name): a feature flag with its default value.
package app.ads.rewarded;

public class v2<T> {

    public final T a;

    public v2(T defaultValue) {
        this.a = defaultValue;
    }
}

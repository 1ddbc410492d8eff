// Stand-in for the Google Mobile Ads SDK (obfuscated name): InitializationStatus.
package app.ads.rewarded;

public class n1 {

    public final p1 manager;

    public n1(p1 manager) {
        this.manager = manager;
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): FullScreenContentCallback.
package c.e.b.a.a;

public class l {

    /** onAdDismissedFullScreenContent: called when the shown ad is closed. */
    public void b() {
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): LoadAdError.
package c.e.b.a.a;

public class m {
}

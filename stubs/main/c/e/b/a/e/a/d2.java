// Stand-in for the Google Mobile Ads SDK (obfuscated name): the local fallback rewarded ad that shows nothing.
package c.e.b.a.e.a;

public class d2 {
}

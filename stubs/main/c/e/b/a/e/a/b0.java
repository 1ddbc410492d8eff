// Stand-in for the Google Mobile Ads SDK (obfuscated name): the remote creator of rewarded ads.
package c.e.b.a.e.a;

public interface b0 {

    Object y3(c.e.b.a.c.b_2<?> context, String adUnitId, dd adapterCreator, int clientVersion);
}

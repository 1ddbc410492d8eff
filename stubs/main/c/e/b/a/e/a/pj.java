// Stand-in for the Google Mobile Ads SDK (obfuscated name): holds the type the rewarded-ad creator is loaded as.
package c.e.b.a.e.a;

public final class pj {

    public static final Class<jj> a = jj.class;
}

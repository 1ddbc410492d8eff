// Stand-in for the Google Mobile Ads SDK (obfuscated name): IAdapterCreator.
package c.e.b.a.e.a;

public interface dd {
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): ObjectWrapper.
package c.e.b.a.c;

public final class b_2<T> {

    public final T a;

    public b_2(T wrapped) {
        this.a = wrapped;
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): the exception a failed dynamic class load throws.
package c.e.b.a.e.a;

public class an extends Exception {

    public an(Throwable cause) {
        super(cause);
    }
}

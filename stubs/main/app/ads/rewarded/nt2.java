// Stand-in for the Google Mobile Ads SDK (obfuscated name): the client singleton that holds the flag reader.
package app.ads.rewarded;

public class nt2 {

    public static final nt2 j = new nt2();

    public final Flags f = new Flags();

    /** Reads a flag's value. */
    public static class Flags {
        public <T> T a(v2<T> flag) {
            return flag.a;
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): the remote-call base class kt2 extends.
package c.e.b.a.e.a;

public abstract class mt2 {

    /** The local fallback object. */
    public abstract Object a();

    /** The object made through the dynamically loaded creator. */
    public abstract Object b();

    /** The object made through the remote creator. */
    public abstract Object c(b0 remoteCreator);
}

// Stand-in for the Google Mobile Ads SDK (obfuscated name): its logger and dynamic-module class loader (merged statics).
package c.e.b.a.b.k;

import android.content.Context;
import android.util.Log;

import c.e.b.a.e.a.an;

public final class d {

    public static void L1(String message) {
        Log.w("Ads", message);
    }

    public static void b2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void h2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    /** Loads className through the context's class loader and returns a new instance of it as the given type. */
    public static <T> T z(Context context, String className, Class<T> type) throws an {
        try {
            return type.cast(context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new an(e);
        }
    }
}

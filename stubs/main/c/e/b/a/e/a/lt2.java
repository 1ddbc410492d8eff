// Stand-in for the Google Mobile Ads SDK (obfuscated name): the client proxy that notes which ad format is requested.
package c.e.b.a.e.a;

import android.content.Context;
import android.util.Log;

public class lt2 {

    public static void b(Context context, String format) {
        Log.d("Ads", "Requesting " + format + " ad for " + context.getPackageName());
    }
}

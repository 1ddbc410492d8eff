// Stand-in for the Google Mobile Ads SDK (obfuscated name): the main-thread handler.
package app.ads.rewarded;

import android.os.Handler;
import android.os.Looper;

public class rm {

    public static final Handler b = new Handler(Looper.getMainLooper());
}

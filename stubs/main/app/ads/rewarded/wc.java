// Stand-in for the Google Mobile Ads SDK (obfuscated name): the singleton that keeps the application context for the SDK.
package app.ads.rewarded;

import android.content.Context;

public class wc {

    public static wc b;

    public Context context;
    public String appId;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}

// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): BillingBase, its preferences access.
package c.b.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BillingBase {

    /** The application context. */
    public Context a;

    public BillingBase(Context context) {
        this.a = context;
    }

    /** getPreferencesBaseKey */
    public String b() {
        return a.getPackageName() + "_preferences";
    }

    /** loadString */
    public String c(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    void saveString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }
}

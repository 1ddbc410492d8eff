// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): BillingCache, the purchases kept in the preferences.
package c.b.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class BillingCache extends BillingBase {

    private static final String ENTRY_DELIMITER = "#####";
    private static final String LINE_DELIMITER = ">>>>>";

    /** The purchases by product id. */
    public final HashMap<String, PurchaseInfo> b = new HashMap<>();
    private final String cacheKey;
    private String version;

    public BillingCache(Context context, String key) {
        super(context);
        this.cacheKey = key;
        load();
    }

    private String cacheKey() {
        return b() + cacheKey;
    }

    private String versionKey() {
        return cacheKey() + ".version";
    }

    private void load() {
        for (String entry : c(cacheKey(), "").split(Pattern.quote(ENTRY_DELIMITER))) {
            if (!TextUtils.isEmpty(entry)) {
                String[] parts = entry.split(Pattern.quote(LINE_DELIMITER));
                b.put(parts[0], new PurchaseInfo(parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null));
            }
        }
        version = c(versionKey(), "0");
    }

    /** flush: writes the purchases to the preferences under a new version. */
    public void e() {
        ArrayList<String> output = new ArrayList<>();
        for (String productId : b.keySet()) {
            PurchaseInfo info = b.get(productId);
            output.add(productId + LINE_DELIMITER + info.responseData + LINE_DELIMITER + info.signature);
        }
        saveString(cacheKey(), TextUtils.join(ENTRY_DELIMITER, output));
        version = Long.toString(new Date().getTime());
        saveString(versionKey(), version);
    }

    /** put */
    public void i(String productId, String details, String signature) {
        j();
        if (!b.containsKey(productId)) {
            b.put(productId, new PurchaseInfo(details, signature));
            e();
        }
    }

    /** reloadDataIfNeeded: reloads when another cache object wrote a newer version. */
    public void j() {
        if (!version.equalsIgnoreCase(c(versionKey(), "0"))) {
            b.clear();
            load();
        }
    }

    PurchaseInfo getDetails(String productId) {
        j();
        return b.get(productId);
    }

    void clear() {
        j();
        b.clear();
        e();
    }
}

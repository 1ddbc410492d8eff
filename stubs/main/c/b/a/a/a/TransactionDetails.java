// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): TransactionDetails.
package c.b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;
    /** purchaseToken */
    public final String c;

    public TransactionDetails(PurchaseInfo info) throws JSONException {
        this.purchaseInfo = info;
        this.c = new JSONObject(info.responseData).optString("purchaseToken", null);
    }
}

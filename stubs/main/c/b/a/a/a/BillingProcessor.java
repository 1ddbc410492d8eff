// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): BillingProcessor, bound to the store's billing service.
package c.b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class BillingProcessor extends BillingBase {

    /** The handler of purchase events. */
    public interface IBillingHandler {
    }

    /** DATE_MERCHANT_LIMIT_1: purchases before it carry no merchant id in their order id. */
    public static final Date j = new GregorianCalendar(2012, 11, 5).getTime();

    /** The store's billing service, null until it is bound. */
    public IInAppBillingService b;
    /** contextPackageName */
    public String c_4;
    /** The license key (Base64 public key) purchases are verified with. */
    public String d;
    /** Cached products and subscriptions. */
    public BillingCache e;
    public BillingCache f;
    /** eventHandler */
    public IBillingHandler g;
    /** isOneTimePurchasesSupported */
    public boolean h;
    /** The connection to the store's billing service. */
    public ServiceConnection i = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder without a local interface gives null; the library's asInterface wraps it in
            // a proxy.
            IInterface local = service == null ? null : service.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
            b = local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
            // Runs on this thread and the handler is never told; the library loads in the
            // background, then reports initialized.
            i();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            b = null;
        }
    };

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        super(context.getApplicationContext());
        d = licenseKey;
        g = handler;
        c_4 = a.getPackageName();
        e = new BillingCache(a, ".products.cache.v2_6");
        f = new BillingCache(a, ".subscriptions.cache.v2_6");
    }

    /** initialize: binds to the store's billing service. */
    public void e() {
        try {
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            a.bindService(intent, i, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            Log.e("iabv3", "error in bindPlayServices", ex);
            k(113, ex);
        }
    }

    /** isInitialized */
    public boolean h() {
        return b != null;
    }

    /** checkMerchant: this processor was made without a merchant id, so no purchase is refused for it. */
    public boolean f(TransactionDetails details) {
        return true;
    }

    /** getPurchaseTransactionDetails */
    public TransactionDetails g(String productId, BillingCache cache) {
        PurchaseInfo details = cache.getDetails(productId);
        if (details != null && !TextUtils.isEmpty(details.responseData)) {
            try {
                return new TransactionDetails(details);
            } catch (Exception ex) {
                Log.e("iabv3", "Failed to load saved purchase details for " + productId, ex);
            }
        }
        return null;
    }

    /** loadOwnedPurchasesFromGoogle: refills both caches from the store. */
    public boolean i() {
        return h() && loadPurchasesByType("inapp", e) && loadPurchasesByType("subs", f);
    }

    private boolean loadPurchasesByType(String type, BillingCache cache) {
        try {
            Bundle bundle = b.getPurchases(3, c_4, type, null);
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                cache.clear();
                ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (purchases != null) {
                    for (int n = 0; n < purchases.size(); n++) {
                        String data = purchases.get(n);
                        if (!TextUtils.isEmpty(data)) {
                            String signature = signatures != null && signatures.size() > n ? signatures.get(n) : null;
                            cache.i(new JSONObject(data).getString("productId"), data, signature);
                        }
                    }
                }
                return true;
            }
        } catch (Exception ex) {
            k(100, ex);
            Log.e("iabv3", "Error in loadPurchasesByType", ex);
        }
        return false;
    }

    /** reportBillingError */
    public void k(int errorCode, Throwable error) {
        // Only logs; the library also passes the error to the handler.
        Log.e("iabv3", "Billing error " + errorCode, error);
    }

    /** savePurchasePayload */
    public void l(String payload) {
        saveString(b() + ".purchase.last.v2_6", payload);
    }
}

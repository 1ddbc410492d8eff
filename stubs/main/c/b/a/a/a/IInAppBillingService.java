// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): IInAppBillingService, the store's billing service.
package c.b.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Unlike the library's, it does not extend IInterface.
 */
public interface IInAppBillingService {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** isBillingSupported */
    int T1(int apiVersion, String packageName, String type) throws RemoteException;

    /** getBuyIntent */
    Bundle r1(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** consumePurchase */
    int C3(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** getPurchases */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}

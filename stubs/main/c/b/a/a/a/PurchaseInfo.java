// Stand-in for the in-app billing library (anjlab android-inapp-billing-v3, obfuscated names): PurchaseInfo.
package c.b.a.a.a;

public class PurchaseInfo {

    public final String responseData;
    public final String signature;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}

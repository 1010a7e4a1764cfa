// Plain stand-in for Google Play Billing (com.android.billingclient:billing): it charges nothing and always answers unpaid (USER_CANCELED).
package com.android.billingclient.api;

/** Never created by the stand-in, which reports no purchase. */
public class Purchase {
    private final String purchaseToken;

    private Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}

// Plain stand-in for Google Play Billing (com.android.billingclient:billing): it charges nothing and always answers unpaid (USER_CANCELED).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

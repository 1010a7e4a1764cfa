// Plain stand-in for Google Play Billing (com.android.billingclient:billing): it charges nothing and always answers unpaid (USER_CANCELED).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

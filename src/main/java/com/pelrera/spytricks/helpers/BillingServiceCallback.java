/*
 * Single-method callback that is handed an in-app billing service instance.
 */
package com.pelrera.spytricks.helpers;

import com.android.vending.billing.IInAppBillingService;

public interface BillingServiceCallback {
    void onServiceReady(IInAppBillingService service);
}

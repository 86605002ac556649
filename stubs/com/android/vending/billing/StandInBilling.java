// Stand-in for Google Play's billing service (not served by Maven Central): an in-memory IInAppBillingService that owns only what a test adds.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StandInBilling extends IInAppBillingService.Stub {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final StandInBilling INSTANCE = new StandInBilling();
    private static final List<String[]> PURCHASES = new ArrayList<>();

    public static StandInBilling getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the store records that this device owns sku, bought with the given token.
     */
    public static void addPurchase(String type, String sku, String purchaseToken) {
        synchronized (PURCHASES) {
            PURCHASES.add(new String[] {type, sku, purchaseToken, String.valueOf(System.currentTimeMillis())});
        }
    }

    public static void addPurchase(String sku, String purchaseToken) {
        addPurchase("inapp", sku, purchaseToken);
    }

    /**
     * For tests only: forgets every purchase.
     */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    private static boolean supported(int apiVersion, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported(apiVersion, type) ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", supported(apiVersion, type) ? BILLING_RESPONSE_RESULT_OK
                : BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        // Every call answers with an empty DETAILS_LIST, whatever SKUs skusBundle asks for. The
        // Play billing service returns a details entry for each known SKU requested.
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        // Buying always fails here with code 3 and no BUY_INTENT. For an item it can sell, the
        // Play billing service answers RESULT_OK with a BUY_INTENT pending intent.
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        if (!supported(apiVersion, type)) {
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
            return result;
        }
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (PURCHASES) {
            for (String[] purchase : PURCHASES) {
                if (!purchase[0].equals(type)) {
                    continue;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", "GPA." + Math.abs(purchase[2].hashCode()));
                    json.put("packageName", packageName);
                    json.put("productId", purchase[1]);
                    json.put("purchaseTime", Long.parseLong(purchase[3]));
                    json.put("purchaseState", 0);
                    json.put("developerPayload", "");
                    json.put("purchaseToken", purchase[2]);
                    if ("subs".equals(type)) {
                        json.put("autoRenewing", true);
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                skus.add(purchase[1]);
                data.add(json.toString());
                // Each purchase gets an empty signature, and continuationToken is ignored, so no
                // INAPP_CONTINUATION_TOKEN is ever returned. The Play billing service signs each
                // purchase data string and pages long lists with that token.
                signatures.add("");
            }
        }
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (apiVersion < 3) {
            return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }
        synchronized (PURCHASES) {
            for (Iterator<String[]> it = PURCHASES.iterator(); it.hasNext(); ) {
                String[] purchase = it.next();
                if ("inapp".equals(purchase[0]) && purchase[2].equals(purchaseToken)) {
                    it.remove();
                    return BILLING_RESPONSE_RESULT_OK;
                }
            }
        }
        return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}

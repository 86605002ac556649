/*
 * Reads the user's owned in-app items from the billing service on a new background thread. The
 * three parallel string lists in the response bundle are paired by index into Purchase objects,
 * and one list is pushed through a PublishSubject to the caller's observer. The observer is
 * subscribed before the thread starts, because a PublishSubject delivers only to observers already
 * subscribed when an item is emitted.
 */
package com.pelrera.spytricks.helpers;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseLoader {

    /**
     * Holds the raw purchase data string, its signature and its sku. As a non-static inner class
     * it needs an enclosing loader instance to be constructed.
     */
    public class Purchase {
        private String purchaseData;
        private String signature;
        private String sku;

        public Purchase(String pData, String sig, String sku) {
            this.purchaseData = pData;
            this.signature = sig;
            this.sku = sku;
        }

        public String getPurchaseData() {
            return purchaseData;
        }

        public String getSignature() {
            return signature;
        }

        public String getSku() {
            return sku;
        }
    }



    /**
     * Returns at once. The list is delivered to sub later, on the main thread, and nothing is
     * emitted when the response code is not 0.
     */
    public void fetchPurchases(final IInAppBillingService service, final String packageName, Observer<List<Purchase>> sub) {

        final PublishSubject<List<Purchase>> observable = PublishSubject.create();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle ownedItems = null;
                try {
                    // Asks billing API version 3 for items of type "inapp"; the null continuation
                    // token requests the first page of results.
                    ownedItems = service.getPurchases(3, packageName, "inapp", null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0) {
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String>  signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    List<Purchase> purchases = new ArrayList<>();

                    // The loop length comes from the data list, and the signature and sku lists
                    // are read at the same index, so they must be at least as long. Index i ties
                    // together the three values of one purchase.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        purchases.add(new Purchase(purchaseData, signature, sku));
                    }
                    // Only onNext is called on the subject, never onComplete or onError, so the
                    // observer receives at most this one list.
                    observable.onNext(purchases);
                }
            }
        }).start();
    }
}

/*
 * Drives the screen that confirms buying one art, either paid from the coin balance through a
 * server request or, for the pocket art, through Play in-app billing. setup must run before attach
 * or any other call that reads the art, since isPocket and the view setters dereference it. attach
 * shows the art, its owned count and its cost, gates the buy button on the cached balance, then
 * asks the server for a fresh balance. buy posts the art id and applies the returned count and
 * coins; purchase opens the billing flow, and consumePurchase later consumes matching purchases
 * and adds them to the stored art count.
 */
package com.pelrera.spytricks.presenter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.InAppPurchaseLoader;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.BuyArtView;
import com.pelrera.spytricks.view.common.LoadingCallback;
import com.pelrera.spytricks.view.common.MainActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

// Confirms an art purchase: spite arts are bought from the server (buy), the pocket art through Play
// billing (purchase, then consumePurchase once the server has checked it); the buy button follows the balance.
public class ConfirmBuyArtPresenter extends BasePresenter<BuyArtView> {

    /**
     * Passed both to buildParams and to executeRequest, so the parameters are built for the same
     * path the request is sent to.
     */
    public static final String ART_BUY_PATH = "/art/buy";
    /**
     * Request code given to startIntentSenderForResult; the billing result returns to the
     * activity's onActivityResult with this value.
     */
    public static final int PURCHASE_REQUEST_CODE = 1020;

    private ArtType art;
    private int price;
    private String artName;

    public ConfirmBuyArtPresenter() {
    }

    /**
     * Compared by id against ART_TYPE_POCKET; the pocket art goes through billing, so it is never
     * gated on the coin balance.
     */
    private boolean isPocket() {
        return art.id == ArtType.ART_TYPE_POCKET.id;
    }

    public void setup(ArtType art, int price, String artName) {
        this.art = art;
        this.price = price;
        this.artName = artName;
    }

    public void attach(Context context, BuyArtView buyArtView) {
        view().setArtType(art);
        view().setCountArt(prefs.getArtCount(art.id));
        view().setCost(String.valueOf(price), !isPocket());
        // The balance row is hidden for the pocket art because its price is not paid from coins.
        view().setBalanceVisibility(isPocket() ? View.GONE : View.VISIBLE);
        // The cached coin count sets the button state at once, before the server balance requested
        // on the next line comes back.
        authorizeBuy2(prefs.getCoins());
        api.loadCoinBalance(context, buyArtView, IntegerResultConsumer.create(this), ThrowableResultConsumer.create(this));
    }

    void authorizeBuy2(Integer balance) {
        view().setBalance(balance);
        // The pocket art is always enabled; otherwise the balance must reach the price, e.g. price
        // 50: balance 50 enables, 49 disables.
        if (isPocket() || balance >= price) {
            view().enableBuyArt();
        } else {
            view().disableBuyArt();
        }
    }

    void showError2(Throwable throwable) {
        view().failed(throwable.getMessage());
    }

    public void buy(Context context, final int artId) {
        Map<String, String> params = null;
        try {
            params = api.buildParams(ART_BUY_PATH);
            params.put("art_id", String.valueOf(artId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // params stays null when buildParams or put throws, so the user gets art_error_buy and no
        // request is sent.
        if (params == null) {
            view().failed(R.string.art_error_buy);
            return;
        }
        view().executeRequest(params, ART_BUY_PATH, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                view().failed(R.string.failed_buy_art_currency);
            }

            @Override
            public void onSuccess(JsonElement response) {
                JsonObject result = response.getAsJsonObject().getAsJsonObject("result");
                // Uses the server's count when present, otherwise the local count plus one, e.g. 2
                // stored gives 3.
                int count = result.has("count") ? result.get("count").getAsInt() : prefs.getArtCount(artId) + 1;
                // The coin count is stored first and then read back for the view, so preferences
                // and screen show the same balance.
                if (result.has("coin_count")) {
                    prefs.setCoins(result.get("coin_count").getAsInt());
                    view().setBalance(prefs.getCoins());
                }
                view().artPurchased(ArtType.byId(artId), count);
            }

            @Override
            public void onFailure(JsonElement response) {
                JsonObject json = response.getAsJsonObject();
                // Server text is shown only when error is an object holding _summary; any other
                // failure shape gets the generic message.
                if (json.has("error") && json.get("error").isJsonObject()
                        && json.getAsJsonObject("error").has("_summary")) {
                    view().failed(json.getAsJsonObject("error").get("_summary").getAsString());
                } else {
                    view().failed(R.string.art_error_buy);
                }
            }
        });
    }

    public void purchase(MainActivity activity, LoadingCallback loadingCallback, int artId, IInAppBillingService service, String packageName) {
        if (activity == null || service == null) {
            view().failed(R.string.try_again_later);
            return;
        }
        try {
            // Billing API version 3, product type "inapp", the art's packageName as SKU and the
            // stored phone as developer payload.
            Bundle buyIntent = service.getBuyIntent(3, packageName, ArtType.byId(artId).packageName, "inapp", prefs.getPhone());
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // A nonzero RESPONSE_CODE means billing refused the request; both checks happen before
            // the intent is used.
            if (buyIntent.getInt("RESPONSE_CODE") != 0 || pendingIntent == null) {
                view().failed(R.string.failed_buy_art_currency);
                return;
            }
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            view().failed(R.string.failed_buy_art_currency);
        }
    }

    public void consumePurchase(final MainActivity activity, final LoadingCallback loadingCallback, final int artId) {
        final String sku = ArtType.byId(artId).packageName;
        final String packageName = activity.getPackageName();
        // The scan runs only when the activity hands a billing service to this listener; it then
        // lists the app's owned purchases.
        activity.setBillingListener(service -> new InAppPurchaseLoader().fetchPurchases(service, packageName, new Observer<List<InAppPurchaseLoader.Purchase>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<InAppPurchaseLoader.Purchase> purchases) {
                int consumed = 0;
                for (InAppPurchaseLoader.Purchase purchase : purchases) {
                    if (!sku.equals(purchase.getSku())) {
                        continue;
                    }
                    try {
                        // The token comes from the purchase JSON; only consumes returning 0 are
                        // counted, and a throwing one is logged and skipped, e.g. two matching
                        // purchases with one consumed adds 1.
                        String token = new JSONObject(purchase.getPurchaseData()).optString("purchaseToken");
                        if (service.consumePurchase(3, packageName, token) == 0) {
                            consumed++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final int count = consumed;
                // Preferences and view are updated on the UI thread, whatever thread the loader
                // emits on.
                activity.runOnUiThread(() -> {
                    prefs.incrementArtCount(artId, count);
                    view().setCountArt(prefs.getArtCount(artId));
                });
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}

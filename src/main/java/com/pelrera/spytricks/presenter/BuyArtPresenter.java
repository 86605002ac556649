/*
 * Runs the purchase screen for a single art item. setup stores the art, sets view visibility by
 * whether the screen was opened from the menu and whether the art is the pocket art, shows the
 * cached count, and then requests the art list from the server. The server reply refreshes count
 * and max for every listed art and, for non-pocket arts, shows the price. For the pocket art, the
 * price comes from the Play billing service once onServiceConnected receives its binder. setup
 * must run before either path, because both read art.
 */
package com.pelrera.spytricks.presenter;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.SpyCountersView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

// Art purchase screen: icon, name, count/max, the spite price (from the art info) or, for the pocket
// art, the Play price; checks the per-art limit before the confirm screen.
public class BuyArtPresenter extends BasePresenter<SpyCountersView> {

    /**
     * Every method other than the constructor and onServiceDisconnected dereferences this, so it
     * is null until setup runs.
     */
    private ArtType art;
    private boolean fromMenu;
    /**
     * Stays 0 until the server entry for this art carries a price or, for the pocket art, until
     * billing details arrive.
     */
    private int price;
    private IInAppBillingService billingService;

    public BuyArtPresenter() {
    }

    private boolean isPocket() {
        return art.id == ArtType.ART_TYPE_POCKET.id;
    }

    private String artName() {
        return SpytricksApp.getInstance().getString(art.nameRes);
    }

    private void showCount() {
        view().setMessage(prefs.getArtCount(art.id) + "/" + prefs.getMaxArtCount(art.id));
    }

    public void setup(ArtType art, boolean fromMenu) {
        this.art = art;
        this.fromMenu = fromMenu;
        view().setArtsCount(art.chooseIconRes);
        view().setDuration(art.nameRes);
        view().setColor(fromMenu ? View.VISIBLE : View.GONE);
        view().setSpiteCount(isPocket() ? View.GONE : View.VISIBLE);
        view().setRating(isPocket() ? View.VISIBLE : View.GONE);
        // Shows the locally stored values at once; they are shown again after the server reply.
        showCount();
        loadArt();
    }

    private void loadArt() {
        String command = AppConfig.getInstance().getArtPath();
        // If buildParams throws, params stays null and no request is sent.
        Map<String, String> params = null;
        try {
            params = api.buildParams(command);
            params.put("user_id", String.valueOf(prefs.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params == null)
            return;
        view().executeRequest(params, command, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(JsonElement response) {
                // Expects the reply shaped as result.Art holding an array of art entries.
                JsonArray array = response.getAsJsonObject().get("result").getAsJsonObject().get("Art").getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    JsonObject json = array.get(i).getAsJsonObject();
                    int id = json.get("art_id").getAsInt();
                    // Saves every entry, not only the current art, so counts for other arts are
                    // refreshed too.
                    prefs.saveArtCount(id, json.get("count").getAsInt());
                    prefs.setMaxArtCount(id, json.get("max").getAsInt());
                    // Entries without a price leave the previous price in place.
                    if (id == art.id && json.has("price")) {
                        price = json.get("price").getAsInt();
                    }
                }
                showCount();
                if (!isPocket()) {
                    view().setTitle(String.valueOf(price));
                    view().showPurchaseResult(1, price, artName());
                }
            }

            @Override
            public void onFailure(JsonElement response) {
            }
        });
    }

    /**
     * For example, with count 2 and max 5, artCount 3 gives 5 <= 5, which is true, while artCount
     * 4 gives false.
     */
    public boolean checkLimit(int artCount) {
        return prefs.getArtCount(art.id) + artCount <= prefs.getMaxArtCount(art.id);
    }

    /**
     * Keeps the binder for every art, but only the pocket art queries its SKU price.
     */
    public void onServiceConnected(ComponentName name, IBinder service, String packageName) {
        billingService = IInAppBillingService.Stub.asInterface(service);
        if (!isPocket()) {
            return;
        }
        try {
            ArrayList<String> skus = new ArrayList<>();
            skus.add(art.packageName);
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", skus);
            // Queries billing API version 3 for the single in-app SKU held in the art's
            // packageName.
            Bundle details = billingService.getSkuDetails(3, packageName, "inapp", query);
            if (details == null || details.getInt("RESPONSE_CODE") != 0) {
                return;
            }
            ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
            if (list == null || list.isEmpty()) {
                return;
            }
            JSONObject sku = new JSONObject(list.get(0));
            // Converts micros to whole units by truncation, so 1990000 becomes 1.
            price = (int) (sku.optLong("price_amount_micros") / 1000000L);
            view().setUserName(sku.optString("price"));
            view().showPurchaseResult(1, price, artName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }
}

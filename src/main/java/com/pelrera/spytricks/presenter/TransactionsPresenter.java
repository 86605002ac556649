/*
 * Loads pages of balance transactions for an ItemListView. loadTransactions sends limit and offset
 * to the buy-list path, and the loading flag stops a second request while one is in flight; each
 * callback clears it. On success each JSON entry becomes a Transaction whose action label follows
 * the receipts flag, and the list goes to updateItems with the caller's refresh flag.
 */
package com.pelrera.spytricks.presenter;

import android.content.Context;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.account.Transaction;
import com.pelrera.spytricks.view.ItemListView;
import com.pelrera.spytricks.network.ApiClient.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TransactionsPresenter extends BasePresenter<ItemListView>
{
    /**
     * Set only after a request is sent and cleared by whichever callback answers it.
     */
    private boolean loading;

    public TransactionsPresenter()
    {
    }

    private void parseTransactions(JsonElement response, boolean refresh, Context context)
    {
        List list = new ArrayList();
        // The second getAsJsonObject returns the same object.
        JsonArray array = response.getAsJsonObject().getAsJsonObject("result").getAsJsonObject().getAsJsonArray("List");
        for(int i = 0;i < array.size();i++)
        {
            JsonObject json = array.get(i).getAsJsonObject();
            int id = json.get("receipt_id").getAsInt();
            // A JSON null user_id becomes an empty string; a missing key throws.
            String user = !json.get("user_id").isJsonNull() ? json.get("user_id").getAsString() : "";
            String name = json.get("name").getAsString();
            boolean added = json.get("receipts").getAsBoolean();
            // Server sends seconds
            long date = json.get("date").getAsLong() * 1000L;
            int sum = json.get("summ").getAsInt();
            // Resolved to text here with the caller's context, so each Transaction holds the
            // label, not a resource id.
            String action = context.getString(added ? R.string.balance_added : R.string.balance_removed);
            list.add(new Transaction(id, name, user, action, date, sum));
        }

        view().updateItems(list, refresh);
    }

    public void loadTransactions(final Context context, final int limit, int offset, final boolean refresh)
    {
        // a page is still on its way; the scroll listener asks again once it has arrived
        if(loading)
            return;
        String command = AppConfig.getInstance().getBuyListPath();
        Map params = null;
        try
        {
            params = api.buildParams(command);
            params.put("limit", String.valueOf(limit));
            params.put("offset", String.valueOf(offset));
        } catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Returns before loading is set, so a failed build does not block later calls.
        if(params == null)
        {
            view().showSnackbar(R.string.transaction_load_error);
            return;
        }
        loading = true;
        view().executeRequest(params, command, new ApiCallback() {
            @Override
            public void onError(VolleyError error)
            {
                // Errors go to setProgress rather than a snackbar, then clear the flag so the page
                // can be asked for again.
                view().setProgress(R.string.transaction_load_error);
                loading = false;
            }

            @Override
            public void onSuccess(JsonElement response)
            {
                // Parsing runs before the flag clears, so a load triggered from inside updateItems
                // is still ignored.
                parseTransactions(response, refresh, context);
                loading = false;
            }

            @Override
            public void onFailure(JsonElement response)
            {
                view().setProgress(R.string.transaction_load_error);
                loading = false;
            }
        });
    }
}

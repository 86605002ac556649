package com.pelrera.spytricks.presenter;

import android.content.Context;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.account.Transaction;
import com.pelrera.spytricks.view.ItemListView;
import com.pelrera.spytricks.network.ApiRequest.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransactionsPresenter extends BasePresenter<ItemListView>
{
    /**
     * Set to true when a request is sent, and cleared by whichever callback fires.
     */
    private boolean loading;

    public TransactionsPresenter()
    {
    }

    private void parseTransactions(com.google.a.l response, boolean refresh, Context context)
    {
        List list = new ArrayList();
        // Expects result.List to be an array of objects with receipt_id, user_id, name, receipts,
        // date and summ.
        com.google.a.i array = response.n().e("result").n().d("List");
        for(int i = 0;i < array.a();i++)
        {
            com.google.a.o json = array.a(i).n();
            int id = json.b("receipt_id").g();
            // When user_id's m() check is true, user falls back to an empty string instead of
            // reading the value.
            String user = !json.b("user_id").m() ? json.b("user_id").c() : "";
            String name = json.b("name").c();
            boolean added = json.b("receipts").i();
            // Server sends seconds
            long date = json.b("date").f() * 1000L;
            int sum = json.b("summ").g();
            // The label depends only on the receipts flag: true picks balance_added, false picks
            // balance_removed.
            String action = context.getString(added ? R.string.balance_added : R.string.balance_removed);
            list.add(new Transaction(id, name, user, action, date, sum));
        }

        // The refresh flag is passed through unchanged, with the list built in server order.
        view().updateItems(list, refresh);
    }

    /**
     * limit and offset are sent as strings for paging.
     */
    public void loadTransactions(final Context context, final int limit, int offset, final boolean refresh)
    {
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
        // If the params build fails, it stops here and sends no request.
        if(params == null)
        {
            view().showSnackbar(R.string.transaction_load_error);
            return;
        }
        loading = true;
        // Each of the three outcomes clears loading, so the flag resets whatever the result.
        view().executeRequest(params, command, new ApiCallback() {
            @Override
            public void onError(com.android.a.u error)
            {
                view().setProgress(R.string.transaction_load_error);
                loading = false;
            }

            @Override
            public void onSuccess(com.google.a.l response)
            {
                parseTransactions(response, refresh, context);
                loading = false;
            }

            @Override
            public void onFailure(com.google.a.l response)
            {
                view().setProgress(R.string.transaction_load_error);
                loading = false;
            }
        });
    }
}

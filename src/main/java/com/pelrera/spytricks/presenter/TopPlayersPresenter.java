/*
 * Loads the top-players list for a MessageView. loadTopPlayers builds params for the top path and
 * sends the request through the view; error and failure hide loading and show the same message,
 * while success parses the Top array, sorts it with PlayerComparator and passes the sorted list to
 * updateTopPlayers.
 */
package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.account.TopPlayer;
import com.pelrera.spytricks.view.MessageView;
import com.pelrera.spytricks.network.ApiClient.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TopPlayersPresenter extends BasePresenter<MessageView>
{

    public TopPlayersPresenter()
    {
    }

    // Higher rating first, then more coins first
    static int compareByRating(TopPlayer first, TopPlayer second)
    {
        Float rating = first.getRating();
        Float rating1 = second.getRating();
        Integer coins = first.getCoins();
        Integer coins1 = second.getCoins();
        // Arguments are swapped to sort descending: ratings 4.5 and 3.0 give a negative result, so
        // the 4.5 player goes first; on equal ratings, 120 coins beats 80.
        int byRating = rating1.compareTo(rating);
        int byCoins = coins1.compareTo(coins);
        return (byRating != 0) ? byRating : byCoins;
    }

    private void parseTop(JsonElement response)
    {
        List list = new ArrayList();
        // Expects {"result": {"Top": [...]}}; a missing key throws inside onSuccess.
        JsonArray array = response.getAsJsonObject().get("result").getAsJsonObject().getAsJsonArray("Top");
        for(int i = 0;i < array.size();i++)
            list.add(TopPlayer.fromJson(array.get(i).getAsJsonObject()));

        // Collections.sort is stable, so players equal in both rating and coins keep their server
        // order.
        Collections.sort(list, PlayerComparator.getInstance());
        view().updateTopPlayers(list);
    }

    public void loadTopPlayers()
    {
        String command = AppConfig.getInstance().getTopPath();
        Map params;
        try
        {
            params = api.buildParams(command);
        } catch(Exception exception)
        {
            exception.printStackTrace();
            // Reported before showLoading, so there is no indicator left to hide.
            view().showSnackbar(R.string.load_top_players_error);
            return;
        }
        view().showLoading();
        view().executeRequest(params, command, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                view().hideLoading();
                view().showSnackbar(R.string.load_top_players_error);
            }

            @Override
            public void onSuccess(JsonElement response) {
                view().hideLoading();
                parseTop(response);
            }

            @Override
            public void onFailure(JsonElement response) {
                view().hideLoading();
                view().showSnackbar(R.string.load_top_players_error);
            }
        });
    }

}

/*
 * Loads a user's achievement progress and art counts from the server for a ProfileEditView. Both
 * loads build params from an AppConfig path plus user_id, show the loading indicator, send the
 * request through the view and hide the indicator on each outcome; only success parses. Art
 * results are also written to prefs, while progress is only shown. updateScore and
 * setProgressVisible pass values straight to the view.
 */
package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.account.Achievement;
import com.pelrera.spytricks.view.ProfileEditView;
import com.pelrera.spytricks.network.ApiClient.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AchievementsPresenter extends BasePresenter<ProfileEditView>
{
    public AchievementsPresenter()
    {
    }

    private void parseProgress(JsonElement response)
    {
        // Expects {"result": {"Progress": [...]}}; a missing key throws inside onSuccess after the
        // indicator is already hidden.
        JsonArray array = response.getAsJsonObject().get("result").getAsJsonObject().getAsJsonArray("Progress");
        List list = new ArrayList();
        for(int i = 0;i < array.size();i++)
            list.add(Achievement.fromJson(array.get(i).getAsJsonObject()));

        // Newest entries first
        Collections.reverse(list);
        view().showItems(list);
    }

    private void parseArt(JsonElement response)
    {
        JsonArray array = response.getAsJsonObject().get("result").getAsJsonObject().get("Art").getAsJsonArray();
        // For each entry the count and max are saved under its art_id and then shown, e.g. art_id
        // 2, count 3, max 10 stores 3 and 10 for id 2 and shows 3 of 10.
        for(int i = 0;i < array.size();i++)
        {
            JsonObject json = array.get(i).getAsJsonObject();
            int art  = json.get("art_id").getAsInt();
            int count = json.get("count").getAsInt();
            int max = json.get("max").getAsInt();
            prefs.saveArtCount(art, count);
            prefs.setMaxArtCount(art, max);
            ArtType type = ArtType.byId(art);
            view().showPlayer(type, count, max);
        }
    }

    public void updateScore(double score)
    {
        view().showRating(score);
    }

    public void loadAchievements(long userId)
    {
        view().showLoading();
        String command = AppConfig.getInstance().getProgressPath();
        Map params = null;
        try
        {
            params = api.buildParams(command);
            params.put("user_id", String.valueOf(userId));
        } catch(Exception e)
        {
            e.printStackTrace();
            // Reset to null so a throw after buildParams, such as from put, still takes the error
            // path below instead of sending incomplete params.
            params = null;
        }
        // Reached on a build failure or a null from buildParams: the spinner shown above is hidden
        // and no request is made.
        if(params == null)
        {
            view().showSnackbar(R.string.achievement_load_error);
            view().hideLoading();
            return;
        }
        // Error and failure only hide the indicator, so the user gets no message for them here.
        view().executeRequest(params, command, new ApiCallback() {

            @Override
            public void onError(VolleyError error)
            {
                view().hideLoading();
            }

            @Override
            public void onSuccess(JsonElement response)
            {
                view().hideLoading();
                parseProgress(response);
            }

            @Override
            public void onFailure(JsonElement response)
            {
                view().hideLoading();
            }
        });
    }

    public void setProgressVisible(boolean visible, int count)
    {
        // count is used only when visible; otherwise showGhosts always receives 8.
        if(visible)
            view().showCoins(count);
        else
            view().showGhosts(8);
    }

    /**
     * Same flow as loadAchievements against the art path, with its own error text and parseArt on
     * success.
     */
    public void loadArt(long userId)
    {
        view().showLoading();
        String command = AppConfig.getInstance().getArtPath();
        Map params = null;
        try
        {
            params = api.buildParams(command);
            params.put("user_id", String.valueOf(userId));
        } catch(Exception e)
        {
            e.printStackTrace();
            params = null;
        }
        if(params == null)
        {
            view().showSnackbar(R.string.load_art_error);
            view().hideLoading();
            return;
        }
        view().executeRequest(params, command, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                view().hideLoading();
            }

            @Override
            public void onSuccess(JsonElement response) {
                view().hideLoading();
                parseArt(response);
            }

            @Override
            public void onFailure(JsonElement response) {
                view().hideLoading();
            }
        });
    }
}

/*
 * Loads a user's art counts for an ArtsView: loadArt sends the art path with user_id through the
 * view, hides the loading indicator on each outcome, and on success parseArt stores each count and
 * maximum in prefs and shows them per ArtType.
 */
package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.ArtsView;
import com.pelrera.spytricks.network.ApiClient.ApiCallback;

import java.util.Map;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ArtPresenter extends BasePresenter<ArtsView>
{
    public ArtPresenter()
    {
    }

    private void parseArt(JsonElement response)
    {
        // Expects {"result": {"Art": [...]}} with art_id, count and max in each entry; a missing
        // key throws.
        JsonArray array = response.getAsJsonObject().get("result").getAsJsonObject().get("Art").getAsJsonArray();
        for(int i = 0;i < array.size();i++)
        {
            JsonObject json = array.get(i).getAsJsonObject();
            int art  = json.get("art_id").getAsInt();
            int count = json.get("count").getAsInt();
            int max = json.get("max").getAsInt();
            // Saved per entry, so an entry that fails to parse leaves earlier entries stored and
            // later ones untouched.
            prefs.saveArtCount(art, count);
            prefs.setMaxArtCount(art, max);
            ArtType type = ArtType.byId(art);
            view().setCountArts(type, count, max);
        }
    }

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
        }
        // Only a null params stops the request; the indicator is hidden before the error snackbar
        // appears.
        if(params == null)
        {
            view().hideLoading();
            view().showSnackbar(R.string.load_art_error);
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

package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.ArtsView;
import com.pelrera.spytricks.network.ApiRequest.ApiCallback;

import java.util.Map;

public class ArtPresenter extends BasePresenter<ArtsView>
{
    public ArtPresenter()
    {
    }

    private void parseArt(com.google.a.l response)
    {
        // Expects result.Art to be an array of objects, each with integer art_id, count and max
        // fields.
        com.google.a.i array = response.n().b("result").n().b("Art").o();
        for(int i = 0;i < array.a();i++)
        {
            com.google.a.o json = array.a(i).n();
            int art  = json.b("art_id").g();
            int count = json.b("count").g();
            int max = json.b("max").g();
            // Both values are stored in prefs before the view is updated, so saved and shown
            // counts match.
            prefs.saveArtCount(art, count);
            prefs.setMaxArtCount(art, max);
            ArtType type = ArtType.byId(art);
            view().setCountArts(type, count, max);
        }
    }

    /**
     * Every callback hides the loading indicator. Only a success writes to prefs and updates the
     * art counts.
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
        }
        if(params == null)
            view().showSnackbar(R.string.load_art_error);
        view().executeRequest(params, command, new ApiCallback() {
            @Override
            public void onError(com.android.a.u error) {
                view().hideLoading();
            }

            @Override
            public void onSuccess(com.google.a.l response) {
                view().hideLoading();
                parseArt(response);
            }

            @Override
            public void onFailure(com.google.a.l response) {
                view().hideLoading();
            }
        });
    }
}

/*
 * Shows the game rules from a bundled HTML asset in a WebView and wires the back button to
 * navigation. It also holds an ApiClient callback that reads "rules" from result in a success
 * reply. Errors and failure replies go to a dialog whose OK navigates back, and loadRules reads
 * only the local file.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;

public class RulesFragment extends BaseFragment {

    @BindView(R.id.rules_web_view)
    WebView webView;
    Button backButton;
    /**
     * On a network error or failure reply a dialog shows the message and its OK goes back; if
     * building the dialog throws, the stack trace is printed and the screen goes back without it.
     */
    ApiClient.ApiCallback rulesCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            try {
                showOkDialog(getString(R.string.error), error.getMessage(), new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }

        @Override
        public void onSuccess(JsonElement data) {
            JsonObject responseObject = data.getAsJsonObject();
            JsonObject resultData = responseObject.get("result").getAsJsonObject();

            String rules = resultData.get("rules").getAsString();
        }

        @Override
        public void onFailure(JsonElement data) {
            try {
                JsonObject responseObject = data.getAsJsonObject();
                // A failure reply without error._summary throws into the catch below, which goes
                // back with no dialog.
                String message = responseObject.get("error").getAsJsonObject().get("_summary").getAsString();
                showOkDialog(getString(R.string.error), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }
    };

    public RulesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rules, container, false);
        bindButterKnife(view);
        // Not annotated, so it is looked up by id after binding.
        backButton = view.findViewById(R.id.profile_achivmients);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.canGoBack();
            }
        });
        loadRules();
        return view;
    }

    private void loadRules() {
        webView.loadUrl("file:///android_asset/rules_spytricks.html");
        // 0x00000000 is fully transparent ARGB, so solid_bg set next is what shows behind the
        // page.
        webView.setBackgroundColor(0x00000000);
        webView.setBackgroundResource(R.drawable.solid_bg);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
    }
}

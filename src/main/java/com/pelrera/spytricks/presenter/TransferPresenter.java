/*
 * Sends coins to another player named by nick and payment id and tells the view the outcome. A
 * successful reply may carry the sender's new coin balance, which is stored. Local, network and
 * server failures each reach the view as a code with a message.
 */
package com.pelrera.spytricks.presenter;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.AlertListener;

import java.util.Map;

// Sends spites to another player (nick + payment id) and reports the server's answer to the view.
public class TransferPresenter extends BasePresenter<AlertListener> {

    public static final String TRANSFER_PATH = "/user/transfer";

    public TransferPresenter() {
    }

    /**
     * nick and sum are final so the success callback can echo them in the message.
     */
    public void transfer(final String nick, String paymentId, final int sum) {
        Map<String, String> params = null;
        try {
            params = api.buildParams(TRANSFER_PATH);
            params.put("name", nick);
            params.put("payment_id", paymentId);
            params.put("sum", String.valueOf(sum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null params means building failed, so code 0 with the generic message is reported and
        // nothing is sent.
        if (params == null) {
            view().onFailedTransferCode(0, R.string.error_process_request);
            return;
        }
        view().executeRequest(params, TRANSFER_PATH, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // A transport error has no server code, so 0 is passed.
                view().onFailedTransferCode(0, R.string.server_access_error_try_later);
            }

            @Override
            public void onSuccess(JsonElement response) {
                JsonObject result = response.getAsJsonObject().getAsJsonObject("result");
                // result may be absent, so it is checked; the balance is stored only when
                // coin_count is present and is not pushed to the view here.
                if (result != null && result.has("coin_count")) {
                    prefs.setCoins(result.get("coin_count").getAsInt());
                }
                view().onSuccessTransfer(R.string.transfer_success, nick, sum);
            }

            @Override
            public void onFailure(JsonElement response) {
                JsonObject json = response.getAsJsonObject();
                // The server's code is forwarded, or 0 when missing; the _summary text is shown if
                // present, else the generic string with that code.
                int code = json.has("code") ? json.get("code").getAsInt() : 0;
                if (json.has("error") && json.get("error").isJsonObject()
                        && json.getAsJsonObject("error").has("_summary")) {
                    view().onFailedTransfer(code, json.getAsJsonObject("error").get("_summary").getAsString());
                } else {
                    view().onFailedTransferCode(code, R.string.error_process_request);
                }
            }
        });
    }
}

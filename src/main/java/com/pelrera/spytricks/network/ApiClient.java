/*
 * Sends signed POST requests to the backend through Volley and turns each JSON reply into one of
 * three callback outcomes. Each endpoint method builds a parameter map, usually through
 * buildParams, which adds the session token, a SHA-1 signature from buildSign and the os field. It
 * then hands that map and an anonymous ApiCallback to executeRequest. executeRequest checks
 * connectivity, drives the LoadingCallback, queues a JsonObjectRequest to the backup server URL
 * plus path, and sends both success bodies and HTTP error bodies through handleResponse.
 * handleResponse routes on the "code" field, and the endpoint callbacks adapt those outcomes to
 * RxJava Consumers or Observers supplied by the caller.
 */
package com.pelrera.spytricks.network;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.BonusInfo;
import com.pelrera.spytricks.account.FlagItem;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.Sha1Hasher;
import com.pelrera.spytricks.view.common.LoadingCallback;
import com.pelrera.spytricks.view.common.MainActivity;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import com.crashlytics.android.Crashlytics;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * The constructor pulls UserPreferences from the application component, so an instance can only be
 * created after SpytricksApp has built that component.
 */
public class ApiClient {

    /**
     * Static, so it is shared by every instance, and each constructor call overwrites it from the
     * current default locale. The most recently built client therefore decides the text that
     * executeRequest reports when offline.
     */
    public static String noInternetMessage = "\u041d\u0435\u0442 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f";

    /**
     * Supplies the token to buildSign, buildParams and verifySession, and is logged out by
     * handleResponse on code 20. It stays null until the inject call in the constructor runs.
     */
    @Inject protected UserPreferences session;

    // ==================== Constructor ====================

    public ApiClient() {
        // Must run before any request is built, because buildSign and buildParams dereference
        // session.
        SpytricksApp.getInstance().getComponent().inject(this);
        // Only the language part of the locale is compared, so ru_RU and ru_UA both get the
        // escaped text; every other language gets the English text.
        noInternetMessage = Locale.getDefault().getLanguage().equals("ru")
                ? "\u041d\u0435\u0442 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f"
                : "No internet connection";
    }

    // =====================================================================
    // ✅ ЕДИНЫЙ ЦЕНТРАЛИЗОВАННЫЙ ОБРАБОТЧИК ОТВЕТОВ
    // =====================================================================
    void handleResponse(String responseString, ApiCallback callback, Context context) {
        // Both normal response bodies and HTTP error bodies from executeRequest arrive here as
        // strings, so they share one parsing and routing path.
        JsonParser parser = new JsonParser();

        try {
            JsonReader jsonReader = new JsonReader(new StringReader(responseString));
            // Lenient reading accepts input that strict JSON would reject, such as single-quoted
            // strings, so slightly malformed replies still parse.
            jsonReader.setLenient(true);
            JsonElement rootElement = parser.parse(jsonReader);

            // A top-level array or primitive becomes an exception, so it reaches onError through
            // the catch below rather than onSuccess.
            if (!rootElement.isJsonObject()) {
                throw new Exception(context.getResources().getString(R.string.response_not_valid_json));
            }
            JsonObject responseJsonObject = rootElement.getAsJsonObject();

            // Проверка на неверный код сессии
            if (responseJsonObject.get("code").getAsInt() != 0) {
                // On code 20 the caller's callback is never invoked; only the logout, restart and
                // toast happen.
                if (responseJsonObject.get("code").getAsInt() == 20) {
                    // Инвалидируем сессию и перезапускаем приложение на главном экране
                    session.logout();
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK is required when context is not an Activity, such as the
                    // application context; starting an activity from such a context without it
                    // throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    showToast(context, context.getResources().getString(R.string.session_end_auth));
                    return;
                }

                // Вызываем колбэк ошибки сервера (код != 0)
                callback.onFailure(rootElement);
                return;
            }

            // Вызываем колбэк успеха (код == 0)
            callback.onSuccess(rootElement);

        } catch (Exception e) {
            // ✅ Обработка любой ошибки разбора или обработки ответа
            Log.d("VOLLEY ERROR", responseString);
            e.printStackTrace();
            // Any exception thrown inside onSuccess or onFailure of the same callback also lands
            // here, so a handler that fails on a missing field turns into an onError call. The
            // message may be null, for example for a NullPointerException.
            callback.onError(new VolleyError(e.getMessage()));
        }
    }

    // =====================================================================
    // МЕТОДЫ КЛИЕНТА (Rx И ОБРАТНЫЕ ВЫЗОВЫ)
    // =====================================================================

    public void isPhoneRegistered(final Context context, String phone, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Boolean> onResult){
        // Unsigned request: it carries only the phone, with no token, sign or os. The consumer
        // gets true only when the server answers with code 0. Server failures, network errors and
        // parse errors all give false, so the caller cannot tell "not registered" from
        // "unreachable".
        String path = AppConfig.getInstance().getPhoneCheckPath();
        Map<String, String> params = new HashMap();
        try {
            params.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                try {
                    onResult.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    onResult.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    onResult.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Hex SHA-1 of path + token + device id + API key, concatenated in that order with no
     * separators. For example, path "/a", token "t", device "d" and key "k" hash the string
     * "/atdk". A null token is appended as the text "null", as StringBuilder does for null
     * strings.
     */
    public String buildSign(String path)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return Sha1Hasher.sha1Hex(new StringBuilder(path)
                .append(session.getToken())
                .append(AppConfig.getInstance().getDeviceIdString())
                .append(AppConfig.getInstance().getApiKey())
                .toString());
    }

    /**
     * Reports an art item for a game and passes the returned art_id, count and max to
     * successConsumer as an org.json object.
     */
    public void sendArtReview(final Context context, int artId, int gameId, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<JSONObject> successConsumer,  final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getArtPath();
        Map<String, String> params;
        try {
            // If signing fails the method returns silently: neither consumer is called, and no
            // loading indicator is shown.
            params = buildParams(path);
            params.put("art_id", String.valueOf(artId));
            // The "test" field is sent as "true" on every call.
            params.put("test", "true");
            params.put("game_id", String.valueOf(gameId));
        } catch (Exception e) {
            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();
                // If result or Art is missing, the exception propagates to handleResponse, which
                // calls onError here, so errorConsumer receives error_send_review.
                JsonObject result = response.getAsJsonObject().getAsJsonObject("result").getAsJsonObject("Art");

                // Copies the Gson values into an org.json JSONObject because successConsumer is
                // typed to that class.
                JSONObject art = new JSONObject();
                try{
                    art.put("art_id", result.get("art_id").getAsInt());
                    art.put("count", result.get("count").getAsInt());
                    art.put("max", result.get("max").getAsInt());
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    if (code == 0) {
                        successConsumer.accept(art);
                    }else {
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    // Offline, transport and parse errors all map to the error_send_review string.
                    errorConsumer.accept(new Exception(context.getString(R.string.error_send_review)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    // Server failures get the literal message "Error" rather than a resource
                    // string.
                    errorConsumer.accept(new Exception("Error"));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Posts user_id to the path from getArtPath and forwards the raw response to observer.onNext.
     * onComplete is never called, so the observer gets one item or one error and then nothing
     * more.
     */
    public void fetchUser(final Context context, int userId, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Observer<JsonElement> observer) {
        String path = AppConfig.getInstance().getArtPath();
        Map<String, String> params = null;
        try {
             // If signing fails here, params stays null and is still passed on to executeRequest.
             params = buildParams(path);
            params.put("user_id", String.valueOf(userId));
        } catch (Exception e){
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                observer.onNext(response);
            }

            @Override
            public void onError(VolleyError error) {
                observer.onError(error);
            }

            @Override
            public void onFailure(JsonElement response) {
                // The Throwable's message is the whole JSON text of the failed response.
                observer.onError(new Throwable(response.toString()));
            }
        }, context, loadingCallback);
    }

    /**
     * Posts a star rating and text; on code 0 the success consumer receives the constant 0.
     */
    public void postReview(final Context context, int star, String text, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Integer> successConsumer, final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getReviewPath();
        Map<String, String> params;
        try {
            params = buildParams(path);
            params.put("stars", String.valueOf(star));
            params.put("text", text);
        } catch (Exception e) {
            // A signing failure returns without calling either consumer.
            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0) {
                        successConsumer.accept(0);
                    }else {
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_send_review)));
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_send_review)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_send_review)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Reads result.User.coin_count from the profile endpoint, the same path fetchAccount uses.
     */
    public void loadCoinBalance(final Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Integer> successConsumer, final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getProfilePath();
        Map<String, String> params;
        try {
            params = buildParams(path);
        } catch (Exception e) {
            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                // This read sits outside the try. If User or coin_count is missing, handleResponse
                // catches the exception and calls onError, so errorConsumer gets
                // error_load_balance.
                int coinCount = response.getAsJsonObject().getAsJsonObject("result").getAsJsonObject("User").get("coin_count").getAsInt();

                try {
                    successConsumer.accept(coinCount);
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_balance)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_balance)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Builds one FlagItem per code in result.flags, pairing each code with an image link derived
     * from result.link.
     */
    public void loadFlags(final Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Observer<List<FlagItem>> observer){
        String path = AppConfig.getInstance().getFlagsPath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                JsonElement result = response.getAsJsonObject().get("result");
                // A missing flags array or link field throws, handleResponse routes that to
                // onError, and the observer receives the exception.
                JsonArray codes = result.getAsJsonObject().getAsJsonArray("flags");
                String url = result.getAsJsonObject().get("link").getAsString();
                List<FlagItem> flags = new ArrayList<>();
                for (int i = 0; i < codes.size(); i++){
                    String code = codes.get(i).getAsString();
                    // Plain concatenation, so the base link must already end with its separator.
                    // For example, link "img/" and code "de" give "img/de.png".
                    String link = url + code + ".png";
                    flags.add(new FlagItem(code, link));
                }
                // Emits one list even when the array is empty, and never calls onComplete.
                observer.onNext(flags);
            }

            @Override
            public void onError(VolleyError error) {
                observer.onError(error);
            }

            @Override
            public void onFailure(JsonElement response) {
                observer.onError(new Throwable(response.toString()));
            }
        }, context, loadingCallback);
    }

    /**
     * Toasts appear only when AppConfig allows system messages, so the timeout and session-end
     * toasts can be suppressed. Volley delivers its listeners on the main thread by default, which
     * Toast needs.
     */
    public void showToast(Context context, String message) {
        if (AppConfig.getInstance().canShowSystemMessages())
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a contact message; the success consumer receives true only on code 0.
     */
    public void sendMessage(final Context context, String text, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Boolean> successConsumer, final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getContactPath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
            params.put("message", text);
        } catch (Exception e) {
            try {
                // Unlike several siblings, a signing failure is reported to errorConsumer with the
                // exception's localized message instead of being dropped.
                errorConsumer.accept(new Throwable(e.getLocalizedMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0)
                        successConsumer.accept(true);
                    else
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    // Offline and transport errors use error_load_message, while server failures
                    // below use error_has.
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_message)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);

    }

    /**
     * Posts a flag code to the flag-buy path and emits the string found at result.flag.
     */
    public void fetchFlag(Context context, String code, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Observer<String> observer){
        String path = AppConfig.getInstance().getFlagBuyPath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                JsonElement result = response.getAsJsonObject().get("result");
                // A missing result or flag field throws, and handleResponse turns that into
                // observer.onError.
                String flagUrl = result.getAsJsonObject().get("flag").getAsString();
                observer.onNext(flagUrl);
            }

            @Override
            public void onError(VolleyError error) {
                observer.onError(error);
            }

            @Override
            public void onFailure(JsonElement response) {
                observer.onError(new Throwable(response.toString()));
            }
        }, context, loadingCallback);
    }

    /**
     * Unsigned login call: it sends safeSmsCode, os, phone and the device id as uuid, with no
     * token or sign. The caller's own ApiCallback receives the outcomes unchanged.
     */
    public void requestSmsCode(Context context, String phone, String code, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, ApiCallback apiCallback) {
        String path = AppConfig.getInstance().getLoginPath();
        Map<String, String> params = new HashMap();
        try {
            params.put("safeSmsCode", code);
            params.put("os", "android");
            params.put("phone", phone);
            params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        executeRequest(path, Request.Method.POST, params, apiCallback, context, loadingCallback);
    }

    /**
     * Reports a store purchase for checking. onResult gets -1 on the "Invalid parameters" message,
     * on any server failure, or on an offline, transport or parse error; otherwise it echoes
     * userCoinsChange. For example, userCoinsChange 100 with message "OK" gives 100.
     */
    public void verifyPurchase(Context context, String package_name, String product_id, String token, String userToken, String phone, int userCoinsChange, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Integer> onResult) {
        String path = AppConfig.getInstance().getBuyCheckPath();
        Map<String, String> params = new HashMap();
        try {
            params.put("token", token);
            params.put("packageName", package_name);
            params.put("productId", product_id);
            params.put("phone", phone);
            // Only the sign is added here, not buildParams, so the session token is not sent under
            // the "token" key; that key carries the purchase token instead.
            params.put("sign", buildSign(path));
            params.put("userToken", userToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                // handleResponse calls onSuccess only for a JSON object, so the cast holds. A
                // missing Buy or message field throws, and handleResponse turns that into onError
                // and so into -1.
                String buyStatus = ((JsonObject)response).get("result").getAsJsonObject().get("Buy").getAsJsonObject().get("message").getAsString();
                if (buyStatus.equals("Invalid parameters")){
                    try {
                        onResult.accept(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // Captured from a non-final parameter; this compiles because the parameter
                        // is never reassigned.
                        onResult.accept(userCoinsChange);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    onResult.accept(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    onResult.accept(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Convenience overload that queues the request without a cancel tag.
     */
    public void executeRequest(String path, int requestMethod, Map<String, String> params, ApiCallback apiCallback, Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback) {
        executeRequest(path, requestMethod, params, apiCallback, context, loadingCallback, null);
    }

    /**
     * Central transport for every endpoint. The path doubles as the URL suffix, and the params map
     * becomes the JSON request body.
     */
    public void executeRequest(String path, int requestMethod, Map<String, String> params, ApiCallback apiCallback, Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, String cancelTag) {
        // Offline calls fail at once through onError with noInternetMessage: no loading indicator
        // is shown and nothing is queued.
        if (!AppUtils.isNetworkAvailable(context)) {
            apiCallback.onError(new VolleyError(noInternetMessage));
            return;
        }
        if (loadingCallback != null)
            loadingCallback.showLoading();

        // Uses the application-wide RequestQueue, so requests from all callers share its threads
        // and cancellation.
        RequestQueue requestQueue = SpytricksApp.getInstance().getAndroidApi();

        // URL is the backup server URL followed directly by the path; base "B" and path "/p" give
        // "B/p".
        StringBuilder builder = new StringBuilder(new StringBuilder(AppConfig.getInstance().getBackupServerUrl()).append(path).toString());
        Log.d("Spy Tricks Debug", "Network request with sign" + builder);

        // Serializes the map as the JSON body. When a body is given, this JsonObjectRequest
        // constructor sends a POST.
        JSONObject jObject = new JSONObject(params);
        String requestUrl = builder.toString();

        JsonObjectRequest loginRequest = new JsonObjectRequest(builder.toString(), jObject,
                response -> {
                    if (loadingCallback != null)
                        loadingCallback.hideLoading();
                    try {
                        // The parsed JSONObject is turned back into text so that handleResponse
                        // can parse both success and error bodies the same way.
                        handleResponse(response.toString(), apiCallback, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiCallback.onError(new VolleyError(e.getMessage()));
                    }
                },
                error -> {
                    if (loadingCallback != null)
                        loadingCallback.hideLoading();
                    try {
                        // On timeout a toast is shown and the callback receives the error
                        if (error instanceof TimeoutError) {
                            showToast(context, String.format("Timeout to %s", requestUrl));
                            apiCallback.onError(error);
                            return;
                        }
                        // No networkResponse covers failures with no HTTP reply, such as
                        // connection errors; these go to onError unchanged.
                        if (error.networkResponse == null) {
                            apiCallback.onError(error);
                            return;
                        }
                        // An HTTP error status with a body is parsed like a normal reply, so the
                        // "code" field decides the outcome even then. A 4xx reply carrying code 0
                        // would reach onSuccess. The bytes are decoded with the platform charset,
                        // which is UTF-8 on Android.
                        handleResponse(new String(error.networkResponse.data), apiCallback, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiCallback.onError(new VolleyError(e.getMessage()));
                    }
                });

        // A tag lets callers cancel all requests sharing it through the queue's cancelAll.
        if (cancelTag != null)
            loginRequest.setTag((Object) cancelTag);

        // 20 000 ms timeout, 0 retries and a 1.0 backoff multiplier: each request is tried once
        // and fails into the TimeoutError branch after 20 seconds.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                1.0f));
        requestQueue.add(loginRequest);
    }

    /**
     * Common signed parameters, with token, sign and os in an ArrayMap; callers then add
     * endpoint-specific keys. Exceptions from buildSign propagate unchanged, and each caller
     * decides whether to drop the request, report it, or continue with null params.
     */
    public Map<String, String> buildParams(String path) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        Map<String, String> params = new ArrayMap<>();
        params.put("token", session.getToken());
        params.put("sign", buildSign(path));
        params.put("os", "android");
        return params;
    }

    /**
     * Posts a stage number to the path returned by setEduStagePath and emits the string at
     * result.result.
     */
    public void fetchStage(Context context, int stage, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Observer<String> observer){
        String path = AppConfig.getInstance().setEduStagePath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
            params.put("stage", String.valueOf(stage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                JsonElement result = response.getAsJsonObject().get("result");
                String questId = result.getAsJsonObject().get("result").getAsString();
                observer.onNext(questId);
            }

            @Override
            public void onError(VolleyError error) {
                observer.onError(error);
            }

            @Override
            public void onFailure(JsonElement response) {
                observer.onError(new Throwable(response.toString()));
            }
        }, context, loadingCallback);
    }

    public void fetchAccount(final Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<JsonElement> successConsumer, final Consumer<Throwable> errorConsumer) {
        // Checks connectivity itself and reports the no_ethernet string, so this method never
        // reaches the noInternetMessage branch in executeRequest.
        if (!AppUtils.isNetworkAvailable(context)) {
            try {
                errorConsumer.accept(new Throwable(context.getString(R.string.no_ethernet)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        String path = AppConfig.getInstance().getProfilePath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
        } catch (Exception e) {
            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                try {
                    // The whole raw response, including code and result, goes to the consumer;
                    // unlike loadCoinBalance, nothing is extracted here.
                    successConsumer.accept(response);
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_balance)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_balance)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Emits the highest key among "0" through "5" present in result. For example, keys "0", "1"
     * and "3" give 3; no such keys give 0; keys above "5" are ignored.
     */
    public void fetchLevel(Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Observer<Integer> observer){
        String path = AppConfig.getInstance().getEduStagePath();
        Map<String, String> params = null;
        try {
            params = buildParams(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback(){
            @Override
            public void onSuccess(JsonElement response) {
                JsonElement result = response.getAsJsonObject().get("result");
                int level = 0;
                // The loop does not stop at gaps, so a present "4" wins even when "2" and "3" are
                // absent.
                for (int i = 0; i <= 5; i++){
                    if (result.getAsJsonObject().has(i + "")) level = i;
                }
                observer.onNext(level);
            }

            @Override
            public void onError(VolleyError error) {
                observer.onError(error);
            }

            @Override
            public void onFailure(JsonElement response) {
                observer.onError(new Throwable(response.toString()));
            }
        }, context, loadingCallback);
    }

    /**
     * Uses a literal path rather than one from AppConfig, and sends the user id as given. On code
     * 0 it passes the boolean at result.State to onResult.
     */
    public void fetchInvisibleState(final Context context, String userId, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Boolean> onResult, final Consumer<Throwable> onError) {
        String path = "/user/invisible-state";
        Map<String, String> params;
        try {
            params = buildParams(path);
            params.put("user_id", userId);
        } catch (Exception e) {
            try {
                onError.accept(new Throwable(e.getLocalizedMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0) {
                        // If State is missing or not a boolean, the local catch logs the exception
                        // to Crashlytics and neither consumer is called.
                        boolean state = response.getAsJsonObject().get("result").getAsJsonObject().get("State").getAsBoolean();
                        onResult.accept(state);
                    } else
                            onError.accept(new Throwable(context.getString(R.string.error_has)));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    onError.accept(new Exception(context.getString(R.string.error_load_message)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    onError.accept(new Exception(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Builds token and sign by hand for the path from getLogoutPath, so unlike buildParams it
     * sends no os field. Success passes the constant 0 to the consumer.
     */
    public void verifySession(final Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<Integer> successConsumer,  final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getLogoutPath();
        Map<String, String> params = new HashMap();
        params.put("token", session.getToken());
        try {
            params.put("sign", this.buildSign(path));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The signing exception itself is handed to errorConsumer, not a localized
                // message.
                errorConsumer.accept(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0)
                        successConsumer.accept(0);
                    else
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_send_review)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Registers a push token; on success the consumer receives the same token that was sent.
     */
    public void registerPushToken(final Context context, final String pushToken, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<String> successConsumer, final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getPushTokenPath();
        Map<String, String> params;
        try {
            params = buildParams(path);
            params.put("push_token", pushToken);
        } catch (Exception e) {
            try {
                errorConsumer.accept(new Throwable(e.getLocalizedMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0)
                        successConsumer.accept(pushToken);
                    else
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_load_message)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Reads result.Bonus and builds a BonusInfo from days_serial, spite_plus and spite_minus, in
     * that constructor order.
     */
    public void fetchBonus(Context context, com.pelrera.spytricks.view.common.LoadingCallback loadingCallback, final Consumer<BonusInfo> successConsumer, final Consumer<Throwable> errorConsumer) {
        String path = AppConfig.getInstance().getBonusPath();
        Map<String, String> params;
        try {
            params = buildParams(path);
        } catch (Exception e) {
            try {
                errorConsumer.accept(new Throwable(e.getLocalizedMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return;
        }

        executeRequest(path, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                int code = response.getAsJsonObject().get("code").getAsInt();

                try {
                    if (code == 0){
                        // A missing Bonus object or field throws inside this try, so it is only
                        // logged to Crashlytics, and neither consumer hears about it.
                        JsonObject result = ((JsonObject) response).get("result").getAsJsonObject();
                        JsonObject bonus = result.get("Bonus").getAsJsonObject();
                        int daysSerial = bonus.get("days_serial").getAsInt();
                        int starsPlus = bonus.get("spite_plus").getAsInt();
                        int starsMinus = bonus.get("spite_minus").getAsInt();

                        successConsumer.accept(new BonusInfo(daysSerial, starsPlus, starsMinus));
                    } else
                        errorConsumer.accept(new Throwable(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_send_review)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                try {
                    errorConsumer.accept(new Exception(context.getString(R.string.error_has)));
                } catch (Exception e){
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }, context, loadingCallback);
    }

    /**
     * Outcomes as produced by executeRequest and handleResponse. onSuccess receives a JSON object
     * whose code is 0. onFailure receives the root object for any other code except 20, which
     * invokes no callback at all. onError covers offline, timeout, transport and parsing errors,
     * as well as exceptions thrown from this callback's own onSuccess or onFailure.
     */
    public interface ApiCallback {
        void onError(VolleyError error);
        void onSuccess(JsonElement response);
        void onFailure(JsonElement response);
    }
}

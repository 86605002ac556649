/*
 * Shows a page in a WebView and watches the redirects for an authorization code. When it finds
 * one, it returns the code to the caller as the "code" extra with result code 100. onCreate reads
 * the "url" extra and chooses a callback: the request-object one on Lollipop and later, the
 * string-URL one before that. Both callbacks run the same logic through extractCode. The code
 * field is overwritten on every intercepted navigation, and codeReceived makes sure the result is
 * set and finish is called only once.
 */
package com.pelrera.spytricks.view.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;

public class WebActivity extends Activity {
    private Unbinder unbinder;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Starts as an empty string, so pressing back before any navigation returns an empty code.
     * After a navigation that carries no code, it holds null.
     */
    private String code = "";
    private boolean codeReceived;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadUrlModern(String url) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                    String resultUrl = req.getUrl().toString();
                    code = extractCode(resultUrl);
                    if (code != null) {
                        // Navigation callbacks can keep arriving before finish takes effect, so
                        // this flag stops a second result and a second finish.
                        if (!codeReceived) {
                            codeReceived = true;
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("code", code);
                            setResult(100, returnIntent);
                            finish();
                        }
                    }
                    // Returning the superclass value lets the WebView go on loading the URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, req);
                }
            });

            webView.loadUrl(url);
        }

        private void loadUrlLegacy(String url) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String resultUrl) {
                    code = extractCode(resultUrl);
                    if (code != null) {
                        if (!codeReceived) {
                            codeReceived = true;
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("code", code);
                            setResult(100, returnIntent);
                            finish();
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, resultUrl);
                }
            });
            webView.loadUrl(url);
        }

        /**
         * Example: for the expected prefix followed by abc123, splitting on = gives the prefix
         * part and abc123, so abc123 is returned. The result is the text between the first and
         * second =. Any URL without the prefix yields null.
         */
        private String extractCode(String resultUrl){
            String code = null;
            if (resultUrl.contains("https://oauth.vk.com/blank.html#code=")) {
                String[] splitUrl = resultUrl.split("=");
                code = splitUrl[1];
            }
            return code;
        }

    @Override
    public void onBackPressed() {
        // Back also reports result 100 with whatever code currently holds, so the caller must
        // treat an empty or null code as no code.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", code);
        setResult(100, returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        unbinder = ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            loadUrlModern(url);
        else
            loadUrlLegacy(url);
    }

    @Override
    protected void onDestroy() {
        if (unbinder!=null) unbinder.unbind();
        super.onDestroy();
    }
}

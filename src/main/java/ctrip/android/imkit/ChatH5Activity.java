package ctrip.android.imkit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A web page opened from a chat (links, order pages). Extras: "h5_ext_url" and "h5_ext_title"
 * (the page's own title when empty).
 */
public class ChatH5Activity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_activity_h5);
        final TextView title = (TextView) findViewById(R.id.h5_title);
        final String givenTitle = getIntent().getStringExtra("h5_ext_title");
        title.setText(givenTitle);
        findViewById(R.id.h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.h5_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(givenTitle)) {
                    title.setText(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("h5_ext_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * An activity that shows a web page in a WebView under a title bar with a back button. onCreate
 * reads the title and url extras, sets the title, enables JavaScript and DOM storage, keeps
 * navigation inside the WebView and loads the url if there is one. The back button and the system
 * back key share onBackPressed, which steps back through the page history before closing the
 * activity.
 */
package com.dalvavia.remind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra (or, without one, the page's own
 * title), with a back button that first walks back through the page history.
 */
public class MyWebView extends BaseActivity {
    private WebView webView;
    private TextView txTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        webView = findViewById(R.id.web_view);
        txTitle = findViewById(R.id.tx_title);
        // Final so that the chrome client can check it; when it is empty, each title the page
        // reports replaces the blank header.
        final String title = getIntent().getStringExtra("title");
        txTitle.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    txTitle.setText(pageTitle);
                }
            }
        });
        findViewById(R.id.linlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank and only the title shows.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the activity goes, releasing the page it holds.
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Shows a web page: the title comes from the name extra and the page from the url extra, both set
 * by callers such as DetailActivity.
 */
package com.quavelix.yinggqbsll.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.utils.SecondTitle;

/**
 * 网页：标题取 name，加载 url
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        SecondTitle title = new SecondTitle(this);
        title.setTitle(getIntent().getStringExtra("name"), null);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Second home tab: a WebView that loads the page url saved under app_boturl and keeps every
 * followed link inside itself. isfirst turns false once a link is followed.
 */
package com.quavelix.yinggqbsll.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

/**
 * 第二个标签：网页 app_boturl
 */
public class FastFragment extends Fragment {

    public WebView webView;
    /** 网页在第一页，没有可返回的历史 */
    public boolean isfirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_fast, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records that navigation has left the first page; nothing in this class sets it
                // back to true.
                isfirst = false;
                view.loadUrl(url);
                // Returning true after loading the url here keeps the navigation in this WebView.
                return true;
            }
        });
        // The url is read from the config preferences once, when the view is created.
        webView.loadUrl(SharedPreferencesUtil.getString(getActivity(), "app_boturl", ""));
        return webView;
    }
}

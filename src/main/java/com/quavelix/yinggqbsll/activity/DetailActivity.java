/*
 * Product-detail screen: it reads the integer extra id, fetches that product with a GET request
 * behind a progress dialog, and fills the title and text views from the reply. The parsed product
 * is kept in the loan field. The apply button opens WebViewActivity with the product's name and
 * url only once that reply has arrived; before that, taps do nothing.
 */
package com.quavelix.yinggqbsll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.LoanList;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SecondTitle;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class DetailActivity extends BaseActivity {

    /**
     * Null until a reply with statusCode 200 has been parsed; the apply handler checks it before
     * building the intent.
     */
    LoanList loan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        final SecondTitle title = new SecondTitle(this);
        title.setTitle("产品详情", null);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loan != null) {
                    Intent intent = new Intent(DetailActivity.this, WebViewActivity.class);
                    intent.putExtra("name", loan.name);
                    intent.putExtra("url", loan.url);
                    startActivity(intent);
                }
            }
        });
        // A missing id extra becomes 0 in the path. The request is tagged with this activity.
        OkHttpUtils.get("https://api.service.example/api/loan/detail/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new DialogCallback<String>(this, String.class, "加载中...") {
                    // Left empty because this request never sets a cache mode, so BaseRequest
                    // never calls it.
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // The reply is a JSON envelope: statusCode 200 carries the product as
                            // JSON under data, and any other code has its message shown as a
                            // toast.
                            if (json.getInt("statusCode") == 200) {
                                loan = new Gson().fromJson(json.getString("data"), LoanList.class);
                                title.setTitle(loan.name, null);
                                ((TextView) findViewById(R.id.tv_name)).setText(loan.name);
                                ((TextView) findViewById(R.id.tv_intro)).setText(loan.intro);
                            } else {
                                ToastShow(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the views keep their previous text.
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Shows the user's browse history. loadData fetches the list once on creation and either fills the
 * ListView through LookAdapter or shows the empty-state panel. Tapping a row opens WebViewActivity
 * with that record's details and a fromPageName that marks this page as the source. The tv_loan
 * view opens LoanActivity.
 */
package com.quavelix.yinggqbsll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.adapter.LookAdapter;
import com.quavelix.yinggqbsll.adapter.LookBean;
import com.quavelix.yinggqbsll.bean.TuiJian;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SecondTitle;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookActivity extends BaseActivity {

    ListView lv_data;
    TextView tv_loan;
    LinearLayout ll_nodata;

    /**
     * Null until loadData receives a non-empty list, so row clicks can only reach it after that.
     */
    LookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);
        SecondTitle title = new SecondTitle(this);
        title.setTitle("浏览记录",null);
        initView();
        addAction();
        loadData();
        initListener();

    }

    private void initListener() {
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked item's name, url, id, flag (sent as a string), category id and tag
                // id are forwarded as extras. A null item opens nothing.
                TuiJian action = (TuiJian) adapter.getItem(i);
                if (action != null) {
                    Intent intent = new Intent(LookActivity.this, WebViewActivity.class);
                    intent.putExtra("name", action.name);
                    intent.putExtra("url", action.url);
                    intent.putExtra("id", action.id);
                    intent.putExtra("flag", "" + action.flag);
                    intent.putExtra("fromCategoryId", action.currentCategoryId);
                    intent.putExtra("fromTagId", action.currentTagId);
                    intent.putExtra("fromPageName", "浏览记录");
                    startActivity(intent);
                }
            }
        });
        // Opens LoanActivity on top of this screen.
        tv_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LookActivity.this,LoanActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only a statusCode of 200 changes the views. A non-empty data array installs a new adapter
     * and shows the list, and an empty one hides the list and shows ll_nodata. Other statuses, a
     * null body or malformed JSON leave the layout as it was inflated. Cached responses are
     * ignored.
     */
    private void loadData() {
        OkHttpUtils.get("https://api.service.example/api/loan/browse/history")
                .tag(this)
                .execute(new DialogCallback<String>(this, String.class,"加载中...") {
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        if(data != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                int statusCode = json.getInt("statusCode");
                                if (statusCode == 200) {
                                    JSONArray dataArray = json.getJSONArray("data");
                                    Gson gson = new Gson();
                                    TypeToken<List<LookBean>> typeToken = new TypeToken<List<LookBean>>() {
                                    };
                                    List<LookBean> tuiJianList = gson.fromJson(dataArray.toString(), typeToken.getType());

                                    if (tuiJianList.size() > 0) {
                                        adapter = new LookAdapter(LookActivity.this, tuiJianList);
                                        lv_data.setAdapter(adapter);
                                        lv_data.setVisibility(View.VISIBLE);
                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        lv_data.setVisibility(View.GONE);
                                        ll_nodata.setVisibility(View.VISIBLE);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    private void addAction() {

    }

    private void initView() {
        lv_data = this.findViewById(R.id.lv_data);
        ll_nodata = this.findViewById(R.id.ll_nodata);
        tv_loan = this.findViewById(R.id.tv_loan);
    }
}

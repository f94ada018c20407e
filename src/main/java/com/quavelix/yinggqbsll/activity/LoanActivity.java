/*
 * Shows the recommended-loan list. onCreate sets the title, finds the ListView and attaches an
 * empty adapter before starting the request, because both response callbacks fill the list through
 * adapter.setList. The request uses FIRST_CACHE_THEN_REQUEST, so a cached reply can fill the list
 * first and the network reply then replaces it.
 */
package com.quavelix.yinggqbsll.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.adapter.LoanList2Adapter;
import com.quavelix.yinggqbsll.bean.LoanList;
import com.quavelix.yinggqbsll.cache.CacheMode;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SecondTitle;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanActivity extends BaseActivity {

    /**
     * Filled by initView and given its adapter in addAction; both must run before loadData.
     */
    ListView lv_data;
    LoanList2Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        SecondTitle title = new SecondTitle(this);
        title.setTitle("贷款推荐",null);
        initView();
        addAction();
        loadData();
        initListener();
    }

    private void initListener() {

    }

    private void loadData() {
        // onCacheResponse and onResponse parse the same way: the list is replaced only when the
        // body is non-null and "statusCode" is 200. The "data" array is turned into LoanList
        // objects by Gson.
        OkHttpUtils.get("https://api.lender.example/api/general/loanRecommend").tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new DialogCallback<String>(this, String.class, "加载中...") {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Any other status code leaves the current list untouched. A
                                // missing key or malformed JSON is caught and only printed.
                                if (object.getInt("statusCode") == 200) {
                                    Gson gson = new Gson();
                                    JSONArray data = object.getJSONArray("data");
                                    List<LoanList> lists = gson.fromJson(data.toString(), new TypeToken<List<LoanList>>() {
                                    }.getType());
                                    adapter.setList(lists);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("statusCode") == 200) {
                                    Gson gson = new Gson();
                                    JSONArray data = object.getJSONArray("data");
                                    List<LoanList> lists = gson.fromJson(data.toString(), new TypeToken<List<LoanList>>() {
                                    }.getType());
                                    adapter.setList(lists);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Creates the adapter and binds it to the ListView so later setList calls appear on screen.
     */
    private void addAction() {
        adapter = new LoanList2Adapter(this);
        lv_data.setAdapter(adapter);
    }

    private void initView() {
        lv_data = findViewById(R.id.lv_data);
    }
}

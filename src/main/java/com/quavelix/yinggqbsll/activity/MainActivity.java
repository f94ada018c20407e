/*
 * Acts as a launch screen. onCreate restores the saved customer from preferences into GloData and
 * requests app configuration for appId, storing its fields in preferences. Whatever the outcome of
 * that request, the screen opens HomeActivity one second after the reply or error and then
 * finishes itself, so it does not stay in the back stack.
 */
package com.quavelix.yinggqbsll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.CustomerDTO;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Identifier appended to the path of the appinfo request.
     */
    private Integer appId = 219;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadData();
        // Reads the JSON that LoginActivity saves after a successful login, using the same file
        // and key. The empty default means no customer was saved. This restore runs synchronously,
        // so it completes before the request started above can reply.
        String customer=SharedPreferencesUtil.getString(this,"custormer","custormer","");
        if(customer != null && !customer.equals("")){
            Gson gson = new Gson();
            CustomerDTO customerDTO = gson.fromJson(customer,CustomerDTO.class);
            GloData.setCustomerDTO(customerDTO);
        }
    }

    /**
     * Opens HomeActivity without finishing this screen; its public signature with a View parameter
     * fits an XML android:onClick handler.
     */
    public void start(View view) {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

    private void loadData() {
        OkHttpUtils.get("https://api.service.example/api/general/appinfo/"+appId)
                .tag(this)
                .execute(new DialogCallback<String>(this, String.class,null) {
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // Each field of the data object is copied into preferences under an app_
                        // key. optString and optInt give an empty string or 0 for absent fields,
                        // and a missing data object stores nothing.
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject dataObj =  json.optJSONObject("data");
                            if(dataObj != null){
                                String imagepath = dataObj.optString("imgpath");
                                int pid = dataObj.optInt("pid");
                                int ptype = dataObj.optInt("ptype");
                                int pstatus = dataObj.optInt("pstatus");
                                String purl = dataObj.optString("purl");
                                String botname = dataObj.optString("botname");
                                String boturl = dataObj.optString("boturl");
                                int status = dataObj.optInt("status");
                                SharedPreferencesUtil.putString(MainActivity.this,"app_imagepath",imagepath);
                                SharedPreferencesUtil.putInt(MainActivity.this,"app_pid",pid);
                                SharedPreferencesUtil.putInt(MainActivity.this,"app_ptype",ptype);
                                SharedPreferencesUtil.putInt(MainActivity.this,"app_pstatus",pstatus);
                                SharedPreferencesUtil.putString(MainActivity.this,"app_purl",purl);
                                SharedPreferencesUtil.putString(MainActivity.this,"app_botname",botname);
                                SharedPreferencesUtil.putString(MainActivity.this,"app_boturl",boturl);
                                SharedPreferencesUtil.putInt(MainActivity.this,"app_status",status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so navigation is scheduled even when the
                        // body is not valid JSON.
                        Handler handler = new Handler();
                        Runnable updateThread = new Runnable() {

                            //启动线程执行的操作
                            public void run() {
                                Intent intent = new Intent(MainActivity.this,HomeActivity.class);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.finish();
                            }
                        };

                        handler.postDelayed(updateThread,1000);// 1秒后
                    }


                    // On error, the same one-second delayed move to HomeActivity runs, so a failed
                    // request still leads to HomeActivity.
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Handler handler = new Handler();
                        Runnable updateThread = new Runnable() {

                            //启动线程执行的操作
                            public void run() {
                                Intent intent = new Intent(MainActivity.this,HomeActivity.class);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.finish();
                            }
                        };

                        handler.postDelayed(updateThread,1000);// 1秒后
                    }
                });

    }
}

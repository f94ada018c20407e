/*
 * Forgotten-password screen: one click handler serves both the send-code link and the submit
 * button, checking the three fields in order and posting form parameters through the shared post
 * helper. Sending a code posts the mobile with type 3. Submitting posts mobile, code and password,
 * and closes the screen when the server answers statusCode 200.
 */
package com.quavelix.yinggqbsll.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.model.HttpParams;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SecondTitle;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：短信验证码重设密码
 */
public class MobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_mobile;
    private EditText et_code;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        SecondTitle title = new SecondTitle(this);
        title.setTitle("忘记密码", null);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * The mobile check comes first for both buttons, so a short number blocks even code sending;
     * the code and password checks apply only to submit. Only the length is checked: "1380000"
     * gets the correct-number prompt, while any 11 or more characters let the request go out.
     */
    @Override
    public void onClick(View view) {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Built before validation, so it already holds mobile for whichever request follows.
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        if (mobile.length() < 11) {
            ToastShow("请输入正确的手机号");
        } else if (view.getId() == R.id.tv_code) {
            params.put("type", "3");
            post("https://api.service.example/api/customer/sendCaptcha", params, "短信已发送,请注意查收", false);
        } else if (code.isEmpty()) {
            ToastShow("请输入短信验证码");
        } else if (password.length() < 6) {
            ToastShow("请输入长度6-18位的密码");
        } else {
            params.put("code", code);
            params.put("password", password);
            post("https://api.service.example/api/customer/resetPassword", params, "密码设置成功", true);
        }
    }

    /**
     * 提交后成功提示 success，失败显示服务器消息
     */
    private void post(String url, HttpParams params, final String success, final boolean finishOnSuccess) {
        // A null message means no progress dialog. success is toasted on statusCode 200.
        // finishOnSuccess is true only for the reset, so after a code is sent the screen stays
        // open for typing it.
        OkHttpUtils.post(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<String>(this, String.class, null) {
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.getInt("statusCode") == 200) {
                                ToastShow(success);
                                if (finishOnSuccess) {
                                    finish();
                                }
                            } else {
                                ToastShow(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Replies that cannot be parsed are only logged, and no toast is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                });
    }
}

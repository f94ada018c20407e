/*
 * Drives a login screen with two modes, password login and SMS-code login, switched by two tabs
 * and tracked in type. The SMS path first loads an image captcha into iv_code, then sends the
 * mobile and captcha text to request a text message. After a successful send, TimeCount locks the
 * send button for sixty seconds. Both modes end in login(), which posts to the login endpoint,
 * stores the returned customer in GloData and in shared preferences, refreshes MyFragment if one
 * exists, and closes the screen.
 */
package com.quavelix.yinggqbsll.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.CustomerDTO;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.cache.CacheMode;
import com.quavelix.yinggqbsll.callback.BitmapDialogCallback;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.fragment.MyFragment;
import com.quavelix.yinggqbsll.http.model.HttpParams;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SecondTitle;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    LinearLayout ll_login;
    LinearLayout ll_nopwd;
    TextView tv_login;
    TextView tv_nopwd;
    TextView forget_pwd;
    private ImageView iv_password;
    private EditText et_login_mobile;
    private EditText et_login_code;
    private EditText et_mobile;
    private EditText et_code;
    TextView tv_code;
    TextView tv_right;
    /**
     * Login mode: 1 shows the SMS-code panel ll_nopwd and 0 shows the password panel ll_login.
     * onClick switches it, and login() reads it to choose which parameters to send. It starts at 1
     * to match the panel state that initView sets.
     */
    int type = 1;
    boolean isSeePass = false;
    private Button btn_login;
    private ImageView iv_code;//验证码
    private EditText et_img_code;//验证码
    /**
     * Set to the newest instance in onCreate, so code without a reference to this screen can close
     * it through finsh().
     */
    public static LoginActivity loginActivity;
    private boolean isagin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        SecondTitle title = new SecondTitle(this);
        title.setTitle("短信验证码登录", "");
        // Sixty-second countdown with one-second ticks; it is created here but only started after
        // getCode gets a successful reply.
        time = new TimeCount(60000,1000);
        // initView must run first, because init() writes the captcha into iv_code and
        // initListener() attaches listeners to the bound views.
        initView();
        init();
        initListener();

    }

    private void initListener() {
        tv_login.setOnClickListener(this);
        tv_nopwd.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        iv_password.setOnClickListener(this);
        // Press-and-hold reveal: ACTION_DOWN shows the password as plain text and ACTION_UP masks
        // it again. Returning false lets the touch go on to the click listener registered just
        // above.
        iv_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor position is saved here and restored after the transformation method
                // is swapped, so the caret stays where it was.
                int index = et_login_code.getSelectionStart();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        et_login_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_password.setImageResource(R.drawable.look_pwd);
                        break;

                    case MotionEvent.ACTION_UP:
                        et_login_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_password.setImageResource(R.drawable.look);
                        break;
                }
                et_login_code.setSelection(index);
                return false;
            }
        });
    }


    private void initView() {
        ll_login=findViewById(R.id.ll_login);
        ll_nopwd=findViewById(R.id.ll_nopwd);
        tv_login=findViewById(R.id.tv_login);
        tv_nopwd=findViewById(R.id.tv_nopwd);
        forget_pwd=findViewById(R.id.forget_pwd);
        iv_password=findViewById(R.id.iv_password);
        et_login_mobile=findViewById(R.id.et_login_mobile);
        et_login_code=findViewById(R.id.et_login_code);
        et_mobile=findViewById(R.id.et_mobile);
        et_code=findViewById(R.id.et_code);
        tv_code=findViewById(R.id.tv_code);
        iv_code=findViewById(R.id.iv_code_1);
        et_img_code=findViewById(R.id.et_img_code_1);
        btn_login=findViewById(R.id.btn_login);
        // The initial state matches type = 1: the SMS tab is selected, its panel is shown and the
        // forgot-password link is hidden.
        tv_login.setSelected(false);
        tv_nopwd.setSelected(true);
        ll_login.setVisibility(View.GONE);
        ll_nopwd.setVisibility(View.VISIBLE);
        forget_pwd.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tab branch sets type and mirrors the tab selection, the panel visibility and
            // the forgot-password link, which appears only in password mode.
            case R.id.tv_nopwd:
                type = 1;
                tv_login.setSelected(false);
                tv_nopwd.setSelected(true);
                ll_login.setVisibility(View.GONE);
                ll_nopwd.setVisibility(View.VISIBLE);
                forget_pwd.setVisibility(View.GONE);
                break;
            case R.id.tv_login:
                type = 0;
                tv_login.setSelected(true);
                tv_nopwd.setSelected(false);
                ll_login.setVisibility(View.VISIBLE);
                ll_nopwd.setVisibility(View.GONE);
                forget_pwd.setVisibility(View.VISIBLE);
                break;
            // Tapping the captcha image loads a fresh one through init().
            case R.id.iv_code_1:
                init();
                break;
            case R.id.tv_code:
                String mobile = et_mobile.getText().toString().trim();
                String imgcode = et_img_code.getText().toString().trim();
                // Checks run in order: empty first, then the first digit must be 1 and the length
                // must be at least 11. Because the empty check comes first, substring(0,1) never
                // sees an empty string. For example, "1380013" passes the first-digit test but
                // fails on length, while "23800138000" fails on the first digit.
                if(mobile.isEmpty()){
                    ToastShow("请输入手机号");
                }else if(!mobile.substring(0,1).equals("1")||mobile.length()<11){
                    ToastShow("请输入正确的手机号");
                }else{
                    if(imgcode.isEmpty()){
                        ToastShow("请输入图形验证码");
                    }else{
                        // Disabled so repeated taps cannot send duplicate requests; each callback
                        // in getCode turns it back on.
                        tv_code.setClickable(false);
                        getCode(mobile, imgcode);
                    }
                }
                break;
            case R.id.btn_login:
                // Password mode requires a mobile of at least 11 characters and a password of at
                // least 6 characters before calling login(), which sends the password under the
                // password key.
                if(type == 0) {
                    String loginmobile = et_login_mobile.getText().toString().trim();
                    String passWord = et_login_code.getText().toString().trim();
                    if (loginmobile.isEmpty() || loginmobile.length() < 11) {
                        ToastShow("请输入正确的手机号!");
                    } else if (passWord.isEmpty()) {
                        ToastShow("请输入密码");
                    } else if (passWord.length() < 6) {
                        ToastShow("请输入长度6-18位的密码");
                    } else {
                        login(loginmobile, passWord);
                    }
                }else{
                    // In SMS mode the entered code is passed as login()'s second argument and is
                    // sent under the code key.
                    String phone = et_mobile.getText().toString().trim();
                    String code = et_code.getText().toString().trim();
                    if(phone.isEmpty()){
                        ToastShow("请输入手机号");
                    }else{
                        if(code.isEmpty()&&!"13000000000".equals(phone))
                        ToastShow("请输入短信验证码");
                        else{
                            login(phone,code);
                        }
                    }
                }
                break;
            case R.id.forget_pwd:
                Intent pwd_intent  = new Intent(this,MobileActivity.class);
                startActivity(pwd_intent);
                break;
            case R.id.tv_right:
                Intent intent =new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
        }

    }



    /**
     * Fetches the image captcha as a bitmap and shows it in iv_code. It is called at start, when
     * the image is tapped, and after a failed SMS request so the used captcha is replaced. Cached
     * responses are ignored.
     */
    private void init() {
        OkHttpUtils.get("https://api.service.example/api/random/code")
                .tag(this)
                .execute(new BitmapDialogCallback(this) {
                    @Override
                    public void onCacheResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {
                        iv_code.setImageBitmap(bitmap);
                    }
                });

    }


    /**
     * Requests an SMS code for mobile and sends the image captcha text as imgcode. A statusCode of
     * 200 starts the countdown, swaps the button background and moves focus to the code field. Any
     * other status shows the server message, clears both code fields and loads a new captcha. A
     * body that is not valid JSON or lacks statusCode shows a generic failure toast.
     */
    private void getCode(String mobile, String imgCode) {


        HttpParams params=new HttpParams();
        params.put("mobile",mobile);
        params.put("type","2");
        params.put("imgcode",imgCode);
        OkHttpUtils.post("https://api.service.example/api/customer/sendCaptcha")
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<String>(this, String.class,null) {
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {

                        tv_code.setClickable(true);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // Re-enabled first on every response; after a success, the countdown's
                        // onTick disables it again each second.
                        tv_code.setClickable(true);
                        try {
                            JSONObject jsonObject=new JSONObject(data);
                            int statusCode=jsonObject.getInt("statusCode");
                            if(statusCode == 200){
                                ToastShow("短信已发送,请注意查收");
                                time.start();
                                tv_code.setBackgroundResource(R.drawable.yzm2);
                                et_code.requestFocus();
                                et_code.setSelection(0);
                            }else{
                                String mess = jsonObject.getString("message");
                                ToastShow(mess);
                                et_code.setText("");
                                et_img_code.setText("");
                                init();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastShow("短信发送失败");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        tv_code.setClickable(true);
                    }
                });



    }


    private TimeCount time;

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_code.setText("重新获取");
            tv_code.setClickable(true);
            tv_code.setBackgroundResource(R.drawable.yzm);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tv_code.setClickable(false);
            // Integer division truncates, so 42500 ms left shows "42s".
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Builds parameters by type: password mode sends mobile and password, and SMS mode sends
     * mobile, code and a fixed source value. On statusCode 200, the data object is parsed into a
     * CustomerDTO and stored in GloData. It is also saved as JSON under the preference file and
     * key "custormer", which MainActivity reads at launch, and then the screen closes. Other
     * statuses show the server message, and unparseable responses show a generic failure toast.
     */
    private void login(String mobile, String pwd) {
        HttpParams params = new HttpParams();
        if(type == 0){
            params.put("mobile", mobile);
            params.put("password", pwd);
        }else{
            params.put("mobile", mobile);
            params.put("code", pwd);
            params.put("source", "英格钱包_360");
        }

        OkHttpUtils.post("https://api.service.example/api/customer/login")
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<String>(this, String.class,null) {
                    @Override
                    public void onCacheResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {


                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("statusCode");
                            Gson gson=new Gson();
                            if(code == 200) {
                                String data1 = jsonObject.getString("data");
                                TypeToken<CustomerDTO> typeToken = new TypeToken<CustomerDTO>() {
                                };
                                CustomerDTO customerDTO = gson.fromJson(data1, typeToken.getType());
                                GloData.setCustomerDTO(customerDTO);
                                // The fragment is refreshed only when a MyFragment instance has
                                // been recorded; otherwise the customer data is just stored.
                                if (MyFragment.myFragment != null) {
                                    MyFragment.myFragment.loadData();
                                }
                                SharedPreferencesUtil.putString(LoginActivity.this, "custormer", "custormer", gson.toJson(customerDTO));
                                finish();
                            }else{
                                String mess = jsonObject.getString("message");
                                ToastShow(mess);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastShow("登录失败");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);

                    }
                });



    }

    /**
     * Finishes the instance held in loginActivity, which is the most recently created one and may
     * not be this object.
     */
    public void finsh() {
        loginActivity.finish();
    }
}

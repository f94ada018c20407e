/*
 * Hosts the main screen: three bottom tabs switch between a home, a "fast" and a "my" fragment
 * that share one container, showing one and hiding the rest. onCreate records the instance in a
 * static field, finds the tab views, asks the server for the city list and stores it in GloData,
 * then adds the fragments and wires the tab clicks. The second and third tabs open only when
 * GloData holds a customer; otherwise they start LoginActivity. The back key first walks back
 * through the fast tab's web view, then needs a second press within two seconds to leave the app.
 */
package com.quavelix.yinggqbsll.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.bean.Province;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.fragment.FastFragment;
import com.quavelix.yinggqbsll.fragment.HomeFragment;
import com.quavelix.yinggqbsll.fragment.MyFragment;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;
import com.quavelix.yinggqbsll.utils.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public TextView tv_sy, tv_ks, tv_my;
    FrameLayout ly_content;
    TextView tv_unread;
    /**
     * Set in onCreate to the latest created instance so other classes can reach the running
     * screen.
     */
    public static HomeActivity homeActivity;

    /**
     * Filled from the city-list response, then handed to GloData.
     */
    private List<Province> list = new ArrayList<Province>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeActivity = this;
        tintManager = new SystemBarTintManager(this);
        initView();
        loadData();
        initListener();
    }

    /**
     * 读取城市
     */
    @SuppressWarnings("serial")
    private void loadData() {
        // No cache mode is set here, and onCacheResponse below is empty, so only the network
        // result is used.
        String url = "https://api.lender.example/api/dictionary/cityList";

        OkHttpUtils.get(url)
                .tag(this)
                .execute(new DialogCallback<String>(this, String.class, null) {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Each entry of the "data" array is read back as a JSON string and turned
                        // into a Province by Gson. A JSONException skips GloData.setList, but
                        // provinces parsed before the failure stay in the list.
                        try {
                            JSONObject object = new JSONObject(s);
                            JSONArray dataArray = object.getJSONArray("data");
                            Gson gson = new Gson();
                            for (int j = 0; j < dataArray.length(); j++) {
                                TypeToken<Province> typeToken = new TypeToken<Province>() {
                                };
                                Province province = gson.fromJson(dataArray.getString(j), typeToken.getType());
                                list.add(province);
                            }
                            GloData.setList(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                });
    }

    /**
     * 初始化事件
     **/
    private void initListener() {
        tv_sy.setOnClickListener(this);
        tv_ks.setOnClickListener(this);
        tv_my.setOnClickListener(this);

        // All three fragments are created up front. Hiding before homeFragment is added leaves the
        // fast and my fragments hidden, so only the home fragment is visible after commit,
        // matching the selected first tab.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        tv_sy.setSelected(true);
        homeFragment = new HomeFragment();
        fastFragment = new FastFragment();
        myFragment = new MyFragment();
        transaction.add(R.id.fragment_container, fastFragment);
        transaction.add(R.id.fragment_container, myFragment);
        hideAllFragment(transaction);
        transaction.add(R.id.fragment_container, homeFragment);
        transaction.show(homeFragment);
        transaction.commit();
    }

    HomeFragment homeFragment;
    FastFragment fastFragment;
    MyFragment myFragment;

    /**
     * 初始化
     **/
    private void initView() {
        tv_sy = findViewById(R.id.tv_sy);
        tv_ks = findViewById(R.id.tv_ks);
        // A non-empty "app_botname" preference replaces the layout's label for the second tab.
        String ksName = SharedPreferencesUtil.getString(this, "app_botname", "");
        if (!TextUtils.isEmpty(ksName)) {
            tv_ks.setText(ksName);
        }


        tv_my = findViewById(R.id.tv_my);
        ly_content = findViewById(R.id.fragment_container);
        tv_unread = findViewById(R.id.tv_unread);

    }

    /**
     * Syncs the badge with GloData's count and tells MyFragment, through its static instance if
     * one exists, whether to show its own unread mark.
     */
    public void updataUnread() {
        // The count is concatenated onto a string because setText with a plain int would be taken
        // as a string resource id.
        tv_unread.setText("" + GloData.getNum());
        if (GloData.getNum() == 0) {
            tv_unread.setVisibility(View.GONE);
            if (MyFragment.myFragment != null) {

                MyFragment.myFragment.setUnRead(false);
            }
        } else {
            tv_unread.setVisibility(View.VISIBLE);
            if (MyFragment.myFragment != null) {

                MyFragment.myFragment.setUnRead(true);
            }
        }
    }

    /**
     * 重置textview状态
     **/
    public void selected() {
        tv_ks.setSelected(false);
        tv_my.setSelected(false);
        tv_sy.setSelected(false);
    }


    @Override
    public void onClick(View v) {
        // Every fragment is hidden first, then the branch shows or adds the chosen one. When a
        // branch only starts LoginActivity, the transaction is never committed, so the current tab
        // stays visible and selected.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragment(transaction);


        switch (v.getId()) {
            case R.id.tv_sy:
                selected();
                tv_sy.setSelected(true);
                // A fragment is created and added only if its field is null; otherwise the
                // existing one is shown, keeping its state.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }

                transaction.commit();
                break;
            case R.id.tv_ks:
                // A null customer in GloData means no one is logged in, so this tab redirects to
                // login.
                if (GloData.getCustomerDTO() != null) {
                    selected();

                    tv_ks.setSelected(true);
                    if (fastFragment == null) {
                        fastFragment = new FastFragment();
                        transaction.add(R.id.fragment_container, fastFragment);
                    } else {
                        transaction.show(fastFragment);
                    }
                    transaction.commit();
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                break;
            case R.id.tv_my:
                if (GloData.getCustomerDTO() != null) {
                    selected();
                    tv_my.setSelected(true);
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        transaction.add(R.id.fragment_container, myFragment);
                    } else {
                        transaction.show(myFragment);
                    }
                    transaction.commit();
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                break;

            default:
                break;
        }
    }

    public void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (fastFragment != null) {
            transaction.hide(fastFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

    }

    SystemBarTintManager tintManager;

    /**
     * Draws a gray tint behind the status bar and lets the layout extend under it. It also clears
     * the fullscreen flag and removes the padding on the root view's first child.
     */
    public void initWindowView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#636363"));
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            ViewGroup contentView = this.findViewById(android.R.id.content);
            contentView.getChildAt(0).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when it
     * is not found, and then this returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Makes the status bar tint transparent and instead pads the root view's first child by the
     * status bar height, so content starts below the bar.
     */
    public void initWindowRes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = this.findViewById(android.R.id.content);
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            int statusHeight = getStatusBarHeight(this);
            contentView.getChildAt(0).setPadding(0, 0, 0, 0);
            contentView.getChildAt(0).setPadding(0, statusHeight, 0, 0);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.full_transparent));
        }
    }

    /**
     * 退出登录，activity重置
     **/
    public void exitLogin() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        hideAllFragment(transaction);
        selected();

        transaction.commitAllowingStateLoss();
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true in both branches consumes the back key, so the default handling never
        // closes the activity here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //处理返回
            if (fastFragment != null && tv_ks.isSelected() && fastFragment.webView.canGoBack()) {
                fastFragment.webView.goBack();
                if (!fastFragment.webView.canGoBack()) {
                    fastFragment.isfirst = true;
                }
                return true;
            } else {
                exit();

                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void exit() {
        // Example: a press at time t shows the toast and stores t. A press at t+1500 ms calls
        // exitApp. One at t+2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page's resume and pause to the MobclickAgent analytics library so it can
        // time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Colours the status-bar area by adding a plain view, sized to the status bar height, at the top
 * of the window's decor view. The view starts hidden until setStatusBarTintEnabled(true) is
 * called.
 */
package com.quavelix.yinggqbsll.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavelix.yinggqbsll.activity.HomeActivity;

/**
 * 状态栏着色：在窗口 DecorView 顶部放一个状态栏高度的色块
 */
public class SystemBarTintManager {
    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        statusBarView = new View(activity);
        // The height comes from HomeActivity's helper; FrameLayout params with TOP gravity fit the
        // decor view, which is a FrameLayout.
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HomeActivity.getStatusBarHeight(activity), Gravity.TOP));
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }
}

/*
 * Wires up the title bar included in an activity's layout: it sets the title text, makes the back
 * view finish the activity, and optionally sets the right-hand text. It must be called after
 * setContentView.
 */
package com.quavelix.yinggqbsll.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavelix.yinggqbsll.R;

/**
 * 页面引入的标题栏：标题、返回、右侧文字
 */
public class SecondTitle {
    private final Activity activity;

    public SecondTitle(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title, String right) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        activity.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // A null right leaves tv_right as the layout defines it.
        if (right != null) {
            ((TextView) activity.findViewById(R.id.tv_right)).setText(right);
        }
    }
}

/*
 * Register screen that only inflates the title bar layout and sets its title; the back arrow
 * finishes it through SecondTitle.
 */
package com.quavelix.yinggqbsll.activity;

import android.os.Bundle;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.utils.SecondTitle;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        SecondTitle title = new SecondTitle(this);
        title.setTitle("注册", null);
    }
}

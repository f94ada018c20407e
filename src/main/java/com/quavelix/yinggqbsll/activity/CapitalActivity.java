/*
 * Asset-information screen: it sets up the shared title bar and places a new CapitalFragment into
 * the capital_container view.
 */
package com.quavelix.yinggqbsll.activity;

import android.os.Bundle;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.fragment.CapitalFragment;
import com.quavelix.yinggqbsll.utils.SecondTitle;

/**
 * 资产信息页，承载 CapitalFragment
 */
public class CapitalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital);
        // SecondTitle looks up tv_title and tv_back in the current layout, so it must run after
        // setContentView.
        SecondTitle title = new SecondTitle(this);
        title.setTitle("资产信息", null);
        getSupportFragmentManager().beginTransaction().add(R.id.capital_container, new CapitalFragment()).commit();
    }
}

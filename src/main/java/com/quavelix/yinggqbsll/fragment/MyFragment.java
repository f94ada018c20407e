/*
 * "My" tab: it shows the current customer's mobile from GloData and offers three rows: asset info,
 * browse history and logout. The instance publishes itself in the static myFragment field when its
 * view is built, so other code can call loadData or setUnRead. Both methods touch views, so
 * onCreateView must have run first.
 */
package com.quavelix.yinggqbsll.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.activity.CapitalActivity;
import com.quavelix.yinggqbsll.activity.HomeActivity;
import com.quavelix.yinggqbsll.activity.LookActivity;
import com.quavelix.yinggqbsll.bean.CustomerDTO;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

/**
 * 我的
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the first onCreateView, and replaced each time a new view is created.
     */
    public static MyFragment myFragment;
    TextView tv_mobile;
    View v_unread;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_my, container, false);
        tv_mobile = myView.findViewById(R.id.tv_mobile);
        v_unread = myView.findViewById(R.id.v_unread);
        myView.findViewById(R.id.tv_capital).setOnClickListener(this);
        myView.findViewById(R.id.tv_look).setOnClickListener(this);
        myView.findViewById(R.id.tv_logout).setOnClickListener(this);
        myFragment = this;
        loadData();
        return myView;
    }

    /**
     * 显示当前用户
     */
    public void loadData() {
        CustomerDTO customerDTO = GloData.getCustomerDTO();
        // A null customer means logged out, and a placeholder text is shown instead.
        tv_mobile.setText(customerDTO == null ? "未登录" : customerDTO.getMobile());
    }

    public void setUnRead(boolean unRead) {
        v_unread.setVisibility(unRead ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_capital:
                startActivity(new Intent(getActivity(), CapitalActivity.class));
                break;
            case R.id.tv_look:
                startActivity(new Intent(getActivity(), LookActivity.class));
                break;
            case R.id.tv_logout:
                // Logout runs in this order: clear the in-memory customer, blank the stored copy
                // so a later start cannot restore it, refresh the label, then let the home
                // activity react through its static instance.
                GloData.setCustomerDTO(null);
                SharedPreferencesUtil.putString(getActivity(), "custormer", "custormer", "");
                loadData();
                HomeActivity.homeActivity.exitLogin();
                break;
            default:
                break;
        }
    }
}

/*
 * Home screen whose background image, main-button target and mode come from values in
 * SharedPreferences. onCreateView reads the stored image path, pid, pstatus and purl; when a path
 * is stored, a worker thread loads the image and signals the handler, which sets it as the layout
 * background on the handler's thread. The main button opens a web page, the login screen or a
 * detail screen depending on pstatus, purl and whether GloData holds a customer.
 */
package com.quavelix.yinggqbsll.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.activity.DetailActivity;
import com.quavelix.yinggqbsll.activity.LoginActivity;
import com.quavelix.yinggqbsll.activity.WebViewActivity;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页
 */

public class HomeFragment extends Fragment implements View.OnClickListener {

    View myView;
    RelativeLayout rl_bg;
    Button btn_main;
    int pid = 0;
    /**
     * Defaults used when preferences hold nothing: pstatus 1 selects the web-link path, but only
     * when purl is non-empty.
     */
    int pstatus = 1;
    String purl = "";
    Drawable bgdrawable = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myView == null) {
            myView = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(myView);
            }
        }
        final String imgpath = SharedPreferencesUtil.getString(getActivity(),"app_imagepath","");
        pid = SharedPreferencesUtil.getInt(getActivity(),"app_pid",0);
        pstatus = SharedPreferencesUtil.getInt(getActivity(),"app_pstatus",1);
        purl = SharedPreferencesUtil.getString(getActivity(),"app_purl","");

        if (!TextUtils.isEmpty(imgpath)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks until the image is loaded, which is why it runs on this
                    // worker thread; the view is touched only through the handler.
                    Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(imgpath);
                    if (loadedImage != null){
                        bgdrawable = new BitmapDrawable(loadedImage);
                        if (bgdrawable != null){
                            Message message = new Message();
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
        init(myView);
        return myView;
    }

    private void init(View myView) {
        rl_bg = myView.findViewById(R.id.rl_main_bg);
        btn_main = myView.findViewById(R.id.btn_main);
        btn_main.setOnClickListener(this);
    }

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructs the
     * fragment; the empty message only signals that bgdrawable is ready.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (bgdrawable != null) {
                rl_bg.setBackground(bgdrawable);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_main:
                // Example: pstatus 1 with purl empty, or pstatus 0, both open DetailActivity with
                // pid; with no stored values pid is 0.
                if (pstatus == 1 && !TextUtils.isEmpty(purl)){
                    if (GloData.getCustomerDTO() == null){
                        Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(loginIntent);
                    }else {
                        Intent webintent = new Intent(getActivity(),WebViewActivity.class);
                        webintent.putExtra("url",purl);
                        startActivity(webintent);
                    }
                }else {
                    Intent loan_intent = new Intent(getActivity(), DetailActivity.class);
                    loan_intent.putExtra("id",pid);
                    startActivity(loan_intent);
                }

                break;
            default:
                break;
        }
    }
}

/*
 * Base callback driven by BaseRequest: onBefore shows the optional progress dialog. Later, on the
 * main thread, onAfter hides it before onResponse or onError runs. onError's default shows a toast
 * chosen by whether a response exists.
 */
package com.quavelix.yinggqbsll.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调，在主线程执行；message 不为空时请求期间显示进度框
 */
public abstract class DialogCallback<T> {
    public final Activity activity;
    /**
     * BaseRequest uses this to cast cached strings, and the default convert uses it too.
     */
    public final Class<T> clazz;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity, Class<T> clazz, String message) {
        this.activity = activity;
        this.clazz = clazz;
        if (message != null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
        }
    }

    /** 在请求线程把响应体转换为结果 */
    public T convert(Response response) throws IOException {
        // Reads the whole body as text; the cast throws ClassCastException unless T is String.
        return clazz.cast(response.body().string());
    }

    public void onBefore() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void onAfter() {
        // isShowing prevents dismissing a dialog that was never opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public abstract void onCacheResponse(boolean isFromCache, T data, Request request, @Nullable Response response);

    public abstract void onResponse(boolean isFromCache, T data, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        // With a response, the toast names its HTTP code, for example 500; without one, it reports
        // a network failure.
        Toast.makeText(activity, response != null ? "服务器错误 " + response.code() : "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Callback variant that decodes the response body into a Bitmap on the request thread and never
 * shows a progress dialog.
 */
package com.quavelix.yinggqbsll.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 图片请求回调，响应体解码为 Bitmap
 */
public abstract class BitmapDialogCallback extends DialogCallback<Bitmap> {

    public BitmapDialogCallback(Activity activity) {
        super(activity, Bitmap.class, null);
    }

    @Override
    public Bitmap convert(Response response) {
        // decodeStream returns null when the bytes cannot be decoded.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}

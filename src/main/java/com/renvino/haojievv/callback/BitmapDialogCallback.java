/*
 * Decodes response bytes into a Bitmap, leaving dialog and error handling to AbsCallback.
 */
package com.renvino.haojievv.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 带加载框的图片回调
 */
public abstract class BitmapDialogCallback extends AbsCallback<Bitmap> {

    public BitmapDialogCallback(Activity activity) {
        super(activity);
    }

    @Override
    public Bitmap parse(byte[] body) {
        // Bytes that BitmapFactory cannot decode give a null Bitmap, not an exception.
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }
}

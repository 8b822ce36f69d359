/*
 * Base for request callbacks. BaseRequest calls onBefore to show a loading dialog, parse to turn
 * raw bytes into T, and then onCacheResponse, onResponse or onError. The dialog handle lives in
 * this instance between onBefore and closeDialog.
 */
package com.renvino.haojievv.callback;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renvino.haojievv.Utils.WaitDialogUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 回调基类：加载对话框、错误提示，子类负责把返回内容转成 T
 */
public abstract class AbsCallback<T> {
    protected Activity activity;
    /**
     * Set by onBefore, so closeDialog only has a dialog to close after onBefore has run.
     */
    private Dialog dialog;

    public AbsCallback(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** 请求开始前（主线程）显示加载框 */
    public void onBefore() {
        dialog = WaitDialogUtils.createLoadingDialog(activity, "加载中...");
    }

    public void closeDialog() {
        // An exception while closing is printed and swallowed, so response and error handling
        // still go on.
        try {
            WaitDialogUtils.closeDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 把返回内容转成 T（后台线程或读缓存时调用） */
    public abstract T parse(byte[] body) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public abstract void onCacheResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /**
     * The default closes the dialog and shows a generic network toast; an override that skips
     * closeDialog leaves the loading dialog on screen.
     */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        closeDialog();
        Toast.makeText(activity, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
    }
}

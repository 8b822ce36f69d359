/*
 * Decodes the body as UTF-8 text and returns it as-is when T is String; otherwise Gson converts
 * it.
 */
package com.renvino.haojievv.callback;

import android.app.Activity;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 带加载框的回调，String.class 直接给出返回的字符串，其他类型用 Gson 转换
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {
    private Class<T> clazz;
    /**
     * When non-null, this generic Type takes priority over clazz, which lets a target such as
     * List<Product> be parsed.
     */
    private Type type;

    public DialogCallback(Activity activity, Class<T> clazz, Type type) {
        super(activity);
        this.clazz = clazz;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parse(byte[] body) throws Exception {
        String s = new String(body, "UTF-8");
        // Only clazz is checked here, so a raw String result needs clazz set to String.class.
        if (clazz == String.class) {
            return (T) s;
        }
        return new Gson().fromJson(s, type != null ? type : clazz);
    }
}

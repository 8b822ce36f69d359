/*
 * Static wrappers over the app-private SharedPreferences file the caller names, plus helpers that
 * write and clear the logged-in customer's uid, mobile and name in the "custormer" file. Writes
 * use apply(), so they reach disk in the background while reads in the same process see the new
 * value at once.
 */
package com.renvino.haojievv.Utils;

import android.content.Context;

import com.renvino.haojievv.bean.CustomerDTO;

/**
 * 本地存储工具
 */
public class SharedPreferencesUtil {

    public static String getString(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * 登录、注册、重置密码后存入用户,其他界面读取 uid、mobile、name
     */
    public static void putCustomer(Context context, CustomerDTO customer) {
        // The id is cast to int before it is stored, so an id outside the int range is not stored
        // as its true value.
        putInt(context, "custormer", "uid", (int) customer.getId());
        putString(context, "custormer", "mobile", customer.getMobile());
        putString(context, "custormer", "name", customer.getName());
    }

    /**
     * 退出登录时删除 putCustomer 存入的 uid、mobile、name
     */
    public static void removeCustomer(Context context) {
        context.getSharedPreferences("custormer", Context.MODE_PRIVATE).edit()
                .remove("uid").remove("mobile").remove("name").apply();
    }
}

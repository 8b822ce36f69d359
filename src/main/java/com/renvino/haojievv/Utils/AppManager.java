/*
 * Keeps one process-wide list of activities that are still alive so they can all be closed
 * together. BaseActivity adds each activity when it is created and removes it when it is
 * destroyed, and AppExit finishes whatever is still listed.
 */
package com.renvino.haojievv.Utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：记录打开的界面，退出时全部关闭
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有界面，进程不退出
     */
    public void AppExit(Context context) {
        // Loops over a copy, so entries removed from the list while activities are finishing
        // cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}

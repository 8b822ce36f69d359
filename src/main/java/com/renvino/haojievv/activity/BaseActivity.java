/*
 * Base class that registers every activity with AppManager for its lifetime and offers long and
 * short toast helpers.
 */
package com.renvino.haojievv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.renvino.haojievv.Utils.AppManager;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy limits AppManager's list to activities not
        // yet destroyed, which is the set AppExit closes.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public void ToastShow(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void ToastShowShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

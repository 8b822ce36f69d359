/*
 * Shows a web page, with the title taken from the "name" extra and the address from the "url"
 * extra.
 */
package com.renvino.haojievv.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;

/**
 * 网页界面：标题取 name，内容打开 url
 */
public class WebViewActivity extends BaseActivity {
    WebView wv_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        new SecondTitle(this).setTitle(getIntent().getStringExtra("name"), null);
        wv_data = (WebView) findViewById(R.id.wv_data);
        // 页内跳转留在本界面
        wv_data.setWebViewClient(new WebViewClient());
        // The url extra is loaded exactly as given, with no default value.
        wv_data.loadUrl(getIntent().getStringExtra("url"));
    }
}

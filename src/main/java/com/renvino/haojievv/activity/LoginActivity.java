/*
 * Login screen. It checks that mobile and password are filled in and posts them to the login
 * endpoint without caching. On statusCode 200 it parses the customer, stores it in GloData and
 * SharedPreferences, refreshes the My tab if one exists, and closes itself. The register and
 * forgot-password links open RegisterActivity and MobileActivity. The static loginActivity field
 * lets those screens close this one when they succeed.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.bean.CustomerDTO;
import com.renvino.haojievv.bean.GloData;
import com.renvino.haojievv.cache.CacheMode;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.fragment.MyFragment;
import com.renvino.haojievv.http.model.HttpParams;
import com.renvino.haojievv.http.request.PostRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;

import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves the login button and both links, switching on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 注册、忘记密码成功后由那两个界面关闭
     */
    public static LoginActivity loginActivity;
    EditText et_mobile;
    EditText et_pwd;
    Button btn_login;
    TextView tv_register;
    TextView tv_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the static reference, so other screens reach the most
        // recently created login screen.
        loginActivity = this;
        setContentView(R.layout.activity_login);
        new SecondTitle(this).setTitle("登录", null);
        initView();
        initListener();
    }

    private void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
    }

    private void initListener() {
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The checks run in order, so only the first empty field is reported.
                if (et_mobile.getText().toString().length() == 0) {
                    ToastShow("请输入手机号码");
                } else if (et_pwd.getText().toString().length() == 0) {
                    ToastShow("请输入密码");
                } else {
                    login(et_mobile.getText().toString().trim(), et_pwd.getText().toString().trim());
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, MobileActivity.class));
                break;
        }
    }

    private void login(String phone, String pwd) {
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("password", pwd);
        // Sends mobile and password as form params, with the request tagged with this activity.
        PostRequest request = OkHttpUtils
                .post(URLDefind.LOGIN)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)//禁止缓存
                .params(params);
        request.execute(new DialogCallback<String>(this, String.class, null) {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only statusCode 200 counts as success. Any other code shows the server's
                    // message and keeps the screen open, and malformed JSON is only printed.
                    if (jsonObject.getInt("statusCode") == 200) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<CustomerDTO>() {
                        }.getType();
                        CustomerDTO customerDTO = gson.fromJson(data, type);
                        GloData.setCustomerDTO(customerDTO);
                        //将用户信息存入本地
                        SharedPreferencesUtil.putString(LoginActivity.this, "custormer", "custormer", gson.toJson(customerDTO));
                        // After this the same file holds the whole customer as JSON under key
                        // "custormer" and also its uid, mobile and name as separate keys.
                        SharedPreferencesUtil.putCustomer(LoginActivity.this, customerDTO);
                        //通知我的界面数据加载
                        if (MyFragment.myFragment != null) {
                            MyFragment.myFragment.loadData();
                        }
                        // 退出登录时所有界面已关闭,先打开主界面
                        if (getIntent().getStringExtra("isexit") != null) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        // Login closes on success in both cases; without the isexit extra the user
                        // returns to whichever screen opened login.
                        LoginActivity.this.finish();
                    } else {
                        ToastShow(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Cached responses are ignored; only onResponse acts.
            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }
        });
    }
}

/*
 * Lets a user set a new password for the account identified by a mobile number and code passed in
 * the launching Intent. onCreate reads those extras, binds the views and wires the listeners. The
 * save button checks the typed password, then reset posts mobile, code and password to the reset
 * endpoint. On a statusCode of 200 the returned customer is stored globally and in shared
 * preferences, the "my" fragment reloads if it exists, and the mobile, login and current screens
 * close. Any other status shows the server's message.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_password;
    private ImageView iv_password;
    private Button btn_save;
    private String mobile;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        SecondTitle secondTitle = new SecondTitle(this);
        secondTitle.setTitle("忘记密码",null);

        Intent intent = getIntent();
        // Both extras are cast to String; if the Intent lacks them these fields stay null and are
        // still sent by reset.
        mobile = (String) intent.getSerializableExtra("mobile");
        code = (String) intent.getSerializableExtra("code");

        initView();
        initListener();
    }

    private void initListener() {
        btn_save.setOnClickListener(this);
        iv_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The caret position is saved before the transformation method is swapped, because
                // the swap can move the caret; setSelection restores it afterwards.
                int index = et_password.getSelectionStart();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Plain text shows only while the icon is pressed; ACTION_UP masks the
                        // password again and restores the closed-eye icon.
                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_password.setImageResource(R.drawable.look_pwd);
                        break;
                    case MotionEvent.ACTION_UP:
                        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_password.setImageResource(R.drawable.look);
                        break;
                }
                et_password.setSelection(index);
                return false;
            }
        });
    }

    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        iv_password = (ImageView) findViewById(R.id.iv_password);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // Trimming happens before both checks, so "12345 " becomes "12345", has length 5
                // and is rejected.
                String password = et_password.getText().toString().trim();
                if (password.isEmpty()){
                    ToastShow("请输入密码");
                    break;
                }
                // For example, "abc123" has length 6 and passes, while "abc12" has length 5 and
                // gets the length prompt without any request.
                if (password.length() < 6){
                    ToastShow("请输入长度6-18位的密码");
                    break;
                }
                reset(password);
                break;
            default:
        }

    }

    private void reset(String password) {
        HttpParams params = new HttpParams();
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("password",password);
        // NO_CACHE makes every tap on save hit the server instead of replaying a stored reply.
        PostRequest request = OkHttpUtils.post(URLDefind.RESET)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)//禁止缓存
                .params(params);
        // The body is requested as a String, and onResponse parses it by hand with JSONObject.
        request.execute(new DialogCallback<String>(this, String.class, null) {
            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-numeric statusCode throws JSONException. The catch below
                    // only logs it, so no message appears and the screen stays open.
                    int statusCode = jsonObject.getInt("statusCode");
                    if (statusCode == 200){
                        Gson gson = new Gson();
                        // "data" holds the customer as JSON text. Gson turns it into a
                        // CustomerDTO, using the TypeToken for the target type.
                        String data = jsonObject.getString("data");
                        TypeToken<CustomerDTO> typeToken = new TypeToken<CustomerDTO>() {
                        };
                        CustomerDTO customer = gson.fromJson(data,typeToken.getType());
                        // The same customer is kept in three places: the GloData holder,
                        // putCustomer, and the JSON string under the "custormer" key.
                        GloData.setCustomerDTO(customer);
                        SharedPreferencesUtil.putCustomer(ForgetPwdActivity.this, customer);
                        //通知我的界面数据加载
                        if (MyFragment.myFragment != null){
                            // MyFragment.myFragment is a static reference that may be unset, hence
                            // the null check before reloading.
                            MyFragment.myFragment.loadData();
                        }
                        //将用户信息存入本地
                        SharedPreferencesUtil.putString(ForgetPwdActivity.this, "custormer",
                                "custormer",gson.toJson(customer));
                        //结束界面
                        if (MobileActivity.mobileActivity != null) {
                            // Earlier screens of the flow are closed only if their static
                            // references are set. This screen closes last.
                            MobileActivity.mobileActivity.finish();
                        }
                        if (LoginActivity.loginActivity != null) {
                            LoginActivity.loginActivity.finish();
                        }
                        ForgetPwdActivity.this.finish();
                    }else {
                        // For a non-200 status the server's "message" is shown and the screen
                        // stays open, so the user can try again.
                        ToastShow(jsonObject.getString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                @Nullable Exception e) {
                // Error handling is left to DialogCallback's own onError.
                super.onError(isFromCache, call, response, e);
            }
        });
    }
}

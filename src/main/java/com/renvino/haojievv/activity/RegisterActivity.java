/*
 * Registers a new account with a mobile number, password and SMS code. On start it downloads an
 * image captcha into iv_code, and tapping the image loads a new one. Asking for the SMS code posts
 * the mobile number and the typed captcha; on success a 60 second countdown disables the code
 * button, and on failure a new captcha is loaded. Registering posts mobile, password and code, and
 * a 200 status stores the returned customer and closes this screen and the login screen.
 */
package com.renvino.haojievv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.bean.CustomerDTO;
import com.renvino.haojievv.bean.GloData;
import com.renvino.haojievv.callback.BitmapDialogCallback;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.fragment.MyFragment;
import com.renvino.haojievv.http.model.HttpParams;
import com.renvino.haojievv.http.request.GetRequest;
import com.renvino.haojievv.http.request.PostRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText et_mobile;
    EditText et_pwd;
    private ImageView iv_code;
    EditText et_img_code;
    EditText et_code;
    TextView tv_code;

    Button btn_register;
    /**
     * Created in onCreate and reused for every code request, so each successful request restarts
     * the same countdown.
     */
    private TimeCount time;
    boolean isSeePass=false;
    private ImageView iv_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SecondTitle secondTitle=new SecondTitle(this);
        secondTitle.setTitle("注册",null);
        // 60000 ms in total with ticks every 1000 ms, so the code button shows whole seconds
        // counting down for one minute.
        time = new TimeCount(60000, 1000);
        // initView must run first, because init and initListener both use the views it assigns.
        initView();
        init();
        initListener();

    }

    private void initListener() {
        btn_register.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        iv_password.setOnClickListener(this);
        iv_code.setOnClickListener(this);
    }

    private void initView() {
        et_mobile= (EditText) findViewById(R.id.et_mobile);
        et_pwd= (EditText) findViewById(R.id.et_pwd);
        et_code= (EditText) findViewById(R.id.et_code);
        tv_code= (TextView) findViewById(R.id.tv_code);
        btn_register= (Button) findViewById(R.id.btn_register);
        iv_code= (ImageView) findViewById(R.id.iv_code);
        et_img_code= (EditText) findViewById(R.id.et_img_code);
        iv_password= (ImageView) findViewById(R.id.iv_password);



        // Holding the eye icon shows the password as plain text, and releasing it hides the
        // password again. The cursor position is saved first and restored afterwards, so changing
        // the transformation method does not move the cursor.
        iv_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int index = et_pwd.getSelectionStart();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        et_pwd.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        iv_password.setImageResource(R.drawable.look_pwd);
                        break;
                    case MotionEvent.ACTION_UP:
                        et_pwd.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        iv_password.setImageResource(R.drawable.look);
                    default:
                        break;

                }
                et_pwd.setSelection(index);

                // Returning false leaves the event unconsumed, so the click listener set in
                // initListener still gets taps.
                return false;
            }
        });

    }

    /**
     * Fetches the captcha image with this activity as tag; only a network result sets the bitmap,
     * and a cached one is ignored.
     */
    private void init() {

            GetRequest request = OkHttpUtils
                    .get(URLDefind.IMG_CODE)

                    .tag(this);
            request.execute(new BitmapDialogCallback(this){

                @Override
                public void onResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {
                    iv_code.setImageBitmap(bitmap);
                }

                @Override
                public void onCacheResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {

                }
            });
    }
        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.tv_code:
                    // The empty number check comes first, so substring(0, 1) never runs on an
                    // empty string. A number such as "2345…" passes the first two checks and fails
                    // the third, which needs a leading 1 and at least 11 characters.
                    if (et_mobile.getText().toString().length() == 0) {
                        ToastShow("请输入手机号码");
                    } else if(et_img_code.getText().toString().length() == 0) {
                        ToastShow("请输入图形验证码");
                    }else if (!(et_mobile.getText().toString().substring(0, 1).equals("1")) || (et_mobile.getText().toString().length() < 11)) {
                        ToastShow("请输入正确的手机号!");
                    } else {

                        getCode();
                    }

                    break;
                case R.id.iv_code:
                    init();
                    break;
                case R.id.btn_register:
                    // Registration checks only for empty fields and minimum lengths, 11 characters
                    // for the number and 6 for the password; the values are trimmed only when
                    // passed to register.
                    if (et_mobile.getText().toString().length() == 0) {
                        ToastShow("请输入手机号码");
                    } else if (et_mobile.getText().toString().length() < 11) {
                        ToastShow("请输入正确的手机号");
                    } else if (et_pwd.getText().toString().length() == 0) {
                        ToastShow("请输入密码");
                    } else if (et_pwd.getText().toString().length() < 6) {
                        ToastShow("请输入长度6-18位的密码");
                    } else if (et_code.getText().toString().length() == 0) {
                        ToastShow("请输入验证码");
                    } else {
                        register(et_mobile.getText().toString().trim(), et_pwd.getText().toString().trim(),et_code.getText().toString().trim());
                    }

                    break;
            }
        }
        /**
         * Posts the form to the REGISTER endpoint. The callback parses the body as JSON and reads
         * statusCode, and any status other than 200 shows the server's message. A body that is not
         * valid JSON only prints the stack trace.
         */
        private void register(String phone, String pwd,String code) {
           HttpParams params=new HttpParams();
            params.put("mobile",phone);
            params.put("password",pwd);
            params.put("code",code);
            PostRequest request=OkHttpUtils
                    .post(URLDefind.REGISTER)
                    .tag(this).params(params);

            request.execute(new DialogCallback<String>(this, String.class,null) {

                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        Gson gson = new Gson();
                        // Only statusCode 200 counts as success. The parsed customer is stored
                        // globally and under "custormer" (uid, mobile, name and the JSON), then
                        // pushed to MyFragment if it exists.
                        if (statusCode == 200) {
                            String data = jsonObject.getString("data");
                            Type type = new TypeToken<CustomerDTO>() {
                            }.getType();
                            CustomerDTO customerDTO = gson.fromJson(data, type);

                            GloData.setCustomerDTO(customerDTO);
                            SharedPreferencesUtil.putCustomer(RegisterActivity.this, customerDTO);
                            if (MyFragment.myFragment!=null){
                                MyFragment.myFragment.loadData();
                            }
                            SharedPreferencesUtil.putString(RegisterActivity.this,"custormer","custormer",gson.toJson(customerDTO));
                            ToastShow("恭喜您,注册成功");
                            // Registration usually starts from LoginActivity: its static instance,
                            // if any (none after the process was restored here), is finished
                            // alongside this screen.
                            if (LoginActivity.loginActivity != null) {
                                LoginActivity.loginActivity.finish();
                            }
                            RegisterActivity.this.finish();
                        }else {
                            ToastShow(jsonObject.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                }
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                }
            });
        }
        /**
         * Sends the SMS code request with type "1", the untrimmed mobile number and the captcha
         * text.
         */
        private void getCode() {
            HttpParams params = new HttpParams();
            params.put("mobile", et_mobile.getText().toString());
            params.put("imgcode", et_img_code.getText().toString());
            params.put("type", "1");
            PostRequest request = OkHttpUtils
                    .post(URLDefind.SEND_CODE)
                    .params(params)
                    .tag(this);
            request.execute(new DialogCallback<String>(this, String.class,null) {

                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // On success, focus moves to the code field and the countdown starts. On
                        // any other status the server message is shown and a new captcha is
                        // loaded, so the next request uses a new image.
                        if (json.getInt("statusCode") == 200) {
                            ToastShow("短信已发送,请注意查收");
                            et_code.requestFocus();
                            et_code.setSelection(0);

                            time.start();
                        }else {
                            ToastShow(json.getString("message"));
                            init();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    // A cached response is handled as a network failure and only shows a toast.
                    ToastShow("网络异常");
                }
            });
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick and onFinish calls from writing to tv_code after
        // the activity is destroyed.
        time.cancel();
    }

    /**
     * An inner class so it can reach tv_code. Each tick disables the button and shows the seconds
     * left, and onFinish restores the label and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_code.setText("获取");
            tv_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_code.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows "45s".
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }
    }
}

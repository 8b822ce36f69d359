/*
 * First step of resetting a forgotten password. On open it loads an image captcha, and tapping the
 * image loads a new one. The get-code link checks the mobile and image code, then posts them with
 * type "2" to the SMS endpoint. On success it starts a 60-second TimeCount that disables the link;
 * on failure it shows the message and reloads the captcha. Next passes the mobile and SMS code on
 * to ForgetPwdActivity, and mobileActivity lets that screen close this one.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.callback.BitmapDialogCallback;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.http.model.HttpParams;
import com.renvino.haojievv.http.request.GetRequest;
import com.renvino.haojievv.http.request.PostRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码第一步:手机号、图形验证码、短信验证码,下一步到 ForgetPwdActivity
 */
public class MobileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 重置密码成功后由 ForgetPwdActivity 关闭
     */
    public static MobileActivity mobileActivity;
    EditText et_mobile;
    EditText et_img_code;
    EditText et_code;
    TextView tv_code;
    Button btn_next;
    private ImageView iv_code;
    /**
     * Created once in onCreate and cancelled in onDestroy, so ticks stop updating the views after
     * the screen is gone.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the static reference.
        mobileActivity = this;
        setContentView(R.layout.activity_mobile);
        new SecondTitle(this).setTitle("忘记密码", null);
        // 60000 ms in total with a tick every 1000 ms, so the link counts down in whole seconds
        // for about a minute.
        time = new TimeCount(60000, 1000);
        initView();
        init();
        initListener();
    }

    private void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_img_code = (EditText) findViewById(R.id.et_img_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        iv_code = (ImageView) findViewById(R.id.iv_code);
    }

    private void initListener() {
        tv_code.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * 加载图形验证码
     */
    private void init() {
        GetRequest request = OkHttpUtils
                .get(URLDefind.IMG_CODE)
                .tag(this);
        request.execute(new BitmapDialogCallback(this) {

            @Override
            public void onResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {
                // The captcha arrives as a Bitmap and replaces the image shown.
                iv_code.setImageBitmap(bitmap);
            }

            @Override
            public void onCacheResponse(boolean isFromCache, Bitmap bitmap, Request request, @Nullable Response response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                if (et_mobile.getText().toString().length() == 0) {
                    ToastShow("请输入手机号码");
                } else if (et_img_code.getText().toString().length() == 0) {
                    ToastShow("请输入图形验证码");
                } else if (!(et_mobile.getText().toString().substring(0, 1).equals("1")) || (et_mobile.getText().toString().length() < 11)) {
                    ToastShow("请输入正确的手机号!");
                } else {
                    getCode();
                }
                break;
            case R.id.iv_code:
                init();
                break;
            case R.id.btn_next:
                // Next only requires all three fields to be non-empty; the SMS code is handed on
                // for the next screen to submit.
                if (et_mobile.getText().toString().length() == 0) {
                    ToastShow("请输入手机号码");
                } else if (et_img_code.getText().toString().length() == 0) {
                    ToastShow("请输入图形验证码");
                } else if (et_code.getText().toString().length() == 0) {
                    ToastShow("请输入验证码");
                } else {
                    Intent intent = new Intent(this, ForgetPwdActivity.class);
                    intent.putExtra("mobile", et_mobile.getText().toString().trim());
                    intent.putExtra("code", et_code.getText().toString().trim());
                    startActivity(intent);
                }
                break;
        }
    }

    private void getCode() {
        HttpParams params = new HttpParams();
        params.put("mobile", et_mobile.getText().toString());
        params.put("imgcode", et_img_code.getText().toString());
        params.put("type", "2");
        PostRequest request = OkHttpUtils
                .post(URLDefind.SEND_CODE)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<String>(this, String.class, null) {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("statusCode") == 200) {
                        ToastShow("短信已发送,请注意查收");
                        et_code.requestFocus();
                        // The countdown starts only after a successful send, so after a failure
                        // the link stays clickable for a retry.
                        time.start();
                    } else {
                        ToastShow(json.getString("message"));
                        // A failed send also fetches a new captcha image.
                        init();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not touch views of a destroyed screen.
        time.cancel();
    }

    /**
     * 短信倒计时,结束前获取按钮不可点
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the link shows 获取 again and accepts taps.
            tv_code.setText("获取");
            tv_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            // Integer division drops the fraction, so 42500 ms left shows "42s".
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }
    }
}

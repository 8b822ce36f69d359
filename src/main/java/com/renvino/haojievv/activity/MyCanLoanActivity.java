/*
 * A form screen where the user enters a name, mobile number and ID card, and picks an occupation,
 * income, credit card answer and city. The pickers write their numeric choice into shared fields
 * and their label into the matching TextView. The save button reads those fields back to check the
 * form. When every check passes, it shows a loading dialog and posts a delayed handler message,
 * and that message closes the dialog and finishes the activity three seconds later. The credit
 * card choice and the ID card text take no part in the checks.
 */
package com.renvino.haojievv.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.ChooseCity;
import com.renvino.haojievv.Utils.ChooseCityInterface;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.WaitDialogUtils;
import com.renvino.haojievv.adapter.UserAdapter;
import com.renvino.haojievv.bean.UserData;
import com.renvino.haojievv.constant.TagData;

import java.util.List;

/**
 * 我的条件
 */

public class MyCanLoanActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_id_card;
    private TextView tv_city;
    private TextView tv_job;
    private TextView tv_income;
    private TextView tv_xyk;
    private Button btn_save;
    private Dialog waitDialog;
    String [] job={"请选择","上班族","个体户","企业主","自由职业","学生"};
    String [] sr={"请选择","2000元/月以下","2000-5000元/月","5000-8000元/月",
            "8000-10000元/月","10000-15000元/月","15000-20000元/月","20000元/月以上"};
    String [] xyk={"请选择","有","无"};
    /**
     * Both arrays are passed unchanged to ChooseCity.createDialog on every city tap, because a
     * pick never writes back to them.
     */
    String [] oldCityArray = {"北京市", "北京市"};
    String [] oldCodeArray = {"1", "1"};
    /**
     * 0 means nothing chosen, and save rejects it. Picker type 1 overwrites it with
     * UserData.getPosition() of the tapped row.
     */
    int profession = 0;//职业
    int incomeType = 0;//收入
    /**
     * Stays 0 until a city pick parses the second code element, so save refuses the form until
     * then.
     */
    long cityid = 0;//城市
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_new);
        new SecondTitle(this).setTitle("信用评估", null);
        initView();
    }
    private void initView(){
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_xyk = (TextView) findViewById(R.id.tv_xyk);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_income.setOnClickListener(this);
        tv_xyk.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                // Only the mobile number is trimmed, so a name of spaces passes the check while a
                // mobile of spaces fails it. The checks run in order and only the first failure
                // shows a toast.
                String name = et_name.getText().toString();
                String mobile =et_mobile.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mobile)){
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else if(profession == 0){
                    Toast.makeText(this, "请选择职业身份", Toast.LENGTH_SHORT).show();
                }else if(incomeType == 0){
                    Toast.makeText(this, "请选择收入金额", Toast.LENGTH_SHORT).show();
                }else if(cityid == 0){
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                }else{
                    // Kept in a field so the handler can close this exact dialog when the delayed
                    // message arrives.
                    waitDialog = WaitDialogUtils.createLoadingDialog(this,"信息提交成功，我们的专属客服将会联系您...");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // what = 1 is the only case handleMessage acts on: after 3000 ms it closes
                    // waitDialog and finishes the screen.
                    mHandler.sendMessageDelayed(msg,3000);
                }
                break;
            case R.id.tv_job:
                // The second argument picks which field the tapped row fills in showDialog: 1 for
                // occupation, 2 for income, 3 for credit card.
                showDialog(TagData.getUserJob(), 1);
                break;
            case R.id.tv_income:
                showDialog(TagData.getUserSr(),2);
                break;
            case R.id.tv_xyk:
                showDialog(TagData.getUserXyk(),3);
                break;
            case R.id.tv_city:
                ChooseCity chooseCity = new ChooseCity();
                chooseCity.createDialog(this, oldCityArray, oldCodeArray, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] newCityArray, String[] newCodeArray) {
                        Log.v("code", Long.parseLong(newCodeArray[1]) + "==========");
                        if (newCityArray != null && newCodeArray != null) {
                            // Long.parseLong throws NumberFormatException if the code is not
                            // numeric. The label joins the first two names with no separator, so
                            // {"北京市", "北京市"} shows as "北京市北京市".
                            cityid = Long.parseLong(newCodeArray[1]);
                            tv_city.setText(newCityArray[0] + newCityArray[1]);
                        }
                    }
                });
                break;
        }
    }

    // 关闭PopWindow
    public void closePop() {
        // Nulling the reference after dismiss makes a repeated call do nothing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Shows list as a bottom-anchored dialog. type decides which field the tapped item fills: 1
     * sets profession and tv_job, 2 sets incomeType and tv_income, 3 shows the choice in tv_xyk.
     * Any other value only dismisses the dialog.
     */
    public void showDialog(List<UserData> list,final int type){
        final Dialog dialog = new Dialog(this,R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // mView, lv_data and userAdapter are fields, so each call replaces the ones left from the
        // previous dialog.
        mView = this.getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        lv_data = (ListView) mView.findViewById(R.id.lv_data);
        userAdapter = new UserAdapter(this);
        lv_data.setAdapter(userAdapter);
        userAdapter.setList(list);
        // The width is the full display width and the height matches the parent, so with bottom
        // gravity the list spans the screen width.
        dialog.setContentView(mView, new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserData uda = (UserData) userAdapter.getItem(position);
                // The dialog closes before the choice is applied, so it is dismissed even for a
                // type outside 1 to 3.
                dialog.dismiss();
                switch (type){
                    case 1:
                        profession =uda.getPosition();
                        tv_job.setText(uda.getText());
                        break;
                    case 2:
                        incomeType =uda.getPosition();
                        tv_income.setText(uda.getText());
                        break;
                    case 3:
                        tv_xyk.setText(uda.getText());
                        break;
                }
            }
        });
        dialog.setFeatureDrawableAlpha(0,0);
        Window dialogWindow = dialog.getWindow();
        // 设置菜单显示的位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
        dialog.show();
    }
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WaitDialogUtils.closeDialog(waitDialog);
                    finish();
                    break;
            }
        }
    };
    private PopupWindow mPopupWindow;
    private View mView;
    private ListView lv_data;
    private UserAdapter userAdapter;
}

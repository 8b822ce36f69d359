/*
 * Collects a lease request for one product. The product id and name come from the starting Intent,
 * and the lease and return dates default to today and can be changed in two date picker dialogs.
 * The address comes back from AddressActivity through onActivityResult, and the size is picked
 * from a list dialog at the bottom of the screen. On send, the fields are checked in a fixed
 * order, and an Apply is written to the local database through DBAdapter. A loading dialog is then
 * shown, and a handler message two seconds later closes it, opens MyCanLoanActivity and finishes
 * this screen.
 */
package com.renvino.haojievv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.Utils.Utils;
import com.renvino.haojievv.Utils.WaitDialogUtils;
import com.renvino.haojievv.adapter.UserAdapter;
import com.renvino.haojievv.bean.Apply;
import com.renvino.haojievv.bean.UserData;
import com.renvino.haojievv.db.DBAdapter;
import com.renvino.haojievv.widget.DatePickerDialog;
import com.zzti.fengyongge.imagepicker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductLeasaActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_proname;
    private TextView tv_leasedate;
    private TextView tv_revertdate;
    private TextView tv_lease_addr;
    private TextView tv_cicun;
    private RelativeLayout rl_leasedate;
    private RelativeLayout rl_reverdate;
    private RelativeLayout rl_leaseaddr;
    private RelativeLayout rl_cicun;
    private TextView tv_send;
    private Dialog dateDialog;
    private Dialog revertDialog;

    /**
     * pid stays 0 when the Intent has no "pid" extra, and the send check rejects any value below
     * 1.
     */
    private int pid = 0;
    /**
     * leasedate and revertdate hold the yyyy-MM-dd form that goes into the Apply and is parsed
     * back to seed the pickers, while the TextViews show a separate display string.
     */
    private String leasedate;
    private String revertdate;
    /**
     * addrid and cicunid start at 0, which the send checks treat as not yet chosen; addrid is set
     * from the address result and cicunid from the size dialog.
     */
    private int addrid;
    private int cicunid;
    /**
     * Kept as a field so the handler can close the same dialog when the delayed message arrives.
     */
    private Dialog waitDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlease);
        SecondTitle secondTitle=new SecondTitle(this);
        secondTitle.setTitle("发布租借请求","");
        pid=getIntent().getIntExtra("pid",0);
        String pname=getIntent().getStringExtra("pname");
        // nowdate is the stored form and nowdateStr the shown text; the lease date and the return
        // date both start as today.
        String nowdate= Utils.getCurrentTime("yyyy-MM-dd");
        String nowdateStr=Utils.getTodayStr();
        // The view lookups must happen before the setText calls that follow, otherwise the
        // TextView fields are still null.
        initview();
        leasedate=nowdate;
        tv_leasedate.setText(nowdateStr);
        revertdate=nowdate;
        tv_revertdate.setText(nowdateStr);
        tv_proname.setText(pname);
    }

    /**
     * Looks up the text views and rows, and sends clicks on the send button and the four rows to
     * onClick.
     */
    private void initview() {
        tv_proname= (TextView) findViewById(R.id.tv_proname);
        tv_leasedate= (TextView) findViewById(R.id.tv_leasedate);
        tv_revertdate= (TextView) findViewById(R.id.tv_revertdate);
        tv_lease_addr= (TextView) findViewById(R.id.tv_lease_addr);
        tv_cicun= (TextView) findViewById(R.id.tv_cicun);
        tv_send= (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        rl_leasedate= (RelativeLayout) findViewById(R.id.rl_leasedate);
        rl_leasedate.setOnClickListener(this);

        rl_reverdate= (RelativeLayout) findViewById(R.id.rl_reverdate);
        rl_reverdate.setOnClickListener(this);

        rl_leaseaddr= (RelativeLayout) findViewById(R.id.rl_leaseaddr);
        rl_leaseaddr.setOnClickListener(this);
        rl_cicun= (RelativeLayout) findViewById(R.id.rl_cicun);
        rl_cicun.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row opens its chooser, which writes its result back to a field later, so send reads
        // whatever value was picked last.
        switch (v.getId()){
            case R.id.rl_cicun:
                showDialog(getCicun());
                break;
            case R.id.rl_leasedate:
                // The stored leasedate is turned by Utils.getDateForString into the list of date
                // parts that seeds the picker, so reopening the dialog starts from the last
                // choice.
                showLeaseDateDialog(Utils.getDateForString(leasedate));
                break;
            case R.id.rl_reverdate:
                showReverDateDialog(Utils.getDateForString(revertdate));
                break;
            case R.id.rl_leaseaddr:
                // Request code 0; onActivityResult does not check the code and reads the address
                // from any OK result.
                Intent addrIntent=new Intent(ProductLeasaActivity.this,AddressActivity.class);
                startActivityForResult(addrIntent,0);
                break;
            case R.id.tv_send:
                // The checks stop at the first failure and show one toast, so with a size chosen
                // but no address only the address message appears.
                if(pid<1){
                    ToastShowShort("请选择所要租借的衣服");
                    break;
                }
                if(cicunid<1){
                    ToastShowShort("请选择衣服尺寸");
                    break;
                }
                if(addrid<1){
                    ToastShowShort("请选择收货地址");
                    break;
                }
                // Both dates are set in onCreate and later only replaced by formatted strings, so
                // these checks fail only if Utils.getCurrentTime returned an empty string.
                if(StringUtils.isEmpty(leasedate)){
                    ToastShowShort("请选择借入日期");
                    break;
                }
                if(StringUtils.isEmpty(revertdate)){
                    ToastShowShort("请选择归还日期");
                    break;
                }
                // The user id comes from the "custormer" preferences and defaults to 0 when none
                // is stored.
                int uid= SharedPreferencesUtil.getInt(ProductLeasaActivity.this,"custormer","uid",0);
                Apply apply=new Apply();
                apply.setPid(pid);
                apply.setUid(uid);
                apply.setAdid(addrid);
                apply.setStardate(leasedate);
                apply.setEnddate(revertdate);
                // The remark carries the size label text, for example "XL", not cicunid; cicunid
                // only gates the send.
                apply.setRemark(tv_cicun.getText().toString());
                addApply(apply);
                break;
        }
    }

    /**
     * Writes the request synchronously, opening and closing the adapter around the single insert.
     * It then shows the loading dialog and posts message 1 with a 2000 ms delay, and the handler
     * does the navigation.
     */
    private void addApply(Apply apply) {
        DBAdapter db=new DBAdapter(this);
        db.open();
        db.addApply(apply);
        db.close();
        waitDialog= WaitDialogUtils.createLoadingDialog(this,"租借请求发布中，请稍后...");
        Message msg=mHandler.obtainMessage();
        msg.what=1;
        mHandler.sendMessageDelayed(msg,2000);
    }

    /**
     * Builds a picker whose year, month and day are each taken from the given list minus one. On
     * selection it stores the zero padded yyyy-MM-dd form and shows the same date with 年, 月 and 日.
     */
    private void showLeaseDateDialog(List<Integer> date) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(ProductLeasaActivity.this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day below 10 get a leading zero: month 3 and day 7 give "-03-07" after
                // the year, and the display text ends in "03月07日".
                leasedate = "" + date[0] + "-" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "-" + (date[2] > 9 ? date[2] : ("0" + date[2]));
                String leasedatestr = "" + date[0] + "年" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "月" + (date[2] > 9 ? date[2] : ("0" + date[2]))+"日";
                tv_leasedate.setText(leasedatestr);

            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0)-1)
                .setSelectMonth(date.get(1)-1)
                .setSelectDay(date.get(2)-1);
        dateDialog = builder.create("借入时间");
        dateDialog.show();
    }
    /**
     * Works like the lease picker but writes revertdate and tv_revertdate; the two dates are set
     * independently of each other.
     */
    private void showReverDateDialog(List<Integer> date) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(ProductLeasaActivity.this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                 revertdate = "" + date[0] + "-" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "-" + (date[2] > 9 ? date[2] : ("0" + date[2]));
                String revertdatestr = "" + date[0] + "年" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "月" + (date[2] > 9 ? date[2] : ("0" + date[2]))+"日";
                tv_revertdate.setText(revertdatestr);

            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0)-1)
                .setSelectMonth(date.get(1)-1)
                .setSelectDay(date.get(2)-1);
        revertDialog = builder.create("归还时间");
        revertDialog.show();
    }

    /**
     * Any OK result with data sets addrid from "addrId", which is 0 if absent; the label changes
     * only when "addr" is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(data!=null) {
                addrid = data.getIntExtra("addrId", 0);
                String addr=data.getStringExtra("addr");
                if(!TextUtils.isEmpty(addr)){
                    tv_lease_addr.setText(addr);
                }
            }
        }
    }
    /**
     * These fields are replaced each time showDialog runs, so they always refer to the most
     * recently opened size dialog.
     */
    private UserAdapter userAdapter;
    private ListView lv_data;
    private View mView;
    /**
     * Shows the list in a dialog at the bottom of the screen with its own window animation, and an
     * outside touch dismisses it. Tapping an item closes the dialog and records the choice.
     */
    public void showDialog(List<UserData> list) {
        final Dialog dialog = new Dialog(ProductLeasaActivity.this, R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        mView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        lv_data= (ListView) mView.findViewById(R.id.lv_data);
        userAdapter=new UserAdapter(ProductLeasaActivity.this);
        lv_data.setAdapter(userAdapter);
        userAdapter.setList(list);
        // The dialog width is set to the display width in pixels.
        dialog.setContentView(mView, new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                UserData data= (UserData) userAdapter.getItem(position);
                dialog.dismiss();
                // cicunid takes the item's own value (1 to 6 from getCicun), not its list index,
                // so any pick is at least 1 and passes the size check on send.
                cicunid=data.getPosition();
                tv_cicun.setText(data.getText());
            }
        });
        dialog.setFeatureDrawableAlpha(0, 0);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
        dialog.show();
    }
    /**
     * Builds a new list on each call with six sizes: labels S to XXXL, paired with 1 to 6 in that
     * order.
     */
    public static  List<UserData> getCicun(){
        List<UserData> list=new ArrayList<>();
        UserData userData1 = new
                UserData("S",1);
        UserData userData2 = new
                UserData("M",2);
        UserData userData3 = new
                UserData("L",3);
        UserData userData4 = new
                UserData("XL",4);
        UserData userData5 = new
                UserData("XXL",5);
        UserData userData6 = new
                UserData("XXXL",6);
        list.add(userData1);
        list.add(userData2);
        list.add(userData3);
        list.add(userData4);
        list.add(userData5);
        list.add(userData6);

        return list;
    }

    /**
     * Acts only on what == 1, which addApply posts; other messages fall through the switch.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    WaitDialogUtils.closeDialog(waitDialog);
                    // This activity finishes right after starting MyCanLoanActivity, so the result
                    // for request code 0 is never delivered back here.
                    Intent intent=new Intent(ProductLeasaActivity.this,MyCanLoanActivity.class);
                    startActivityForResult(intent,0);
                    finish();
                    break;
            }
        }
    };
}

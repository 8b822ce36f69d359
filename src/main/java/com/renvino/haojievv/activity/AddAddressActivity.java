/*
 * Form screen that saves a new delivery address for the current customer to the local database.
 * onClick checks the three fields in order and builds an Addr with the uid stored in preferences.
 * add then writes it and returns RESULT_OK so the calling list can reload.
 */
package com.renvino.haojievv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.bean.Addr;
import com.renvino.haojievv.db.DBAdapter;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name, et_phone, et_addr;
    private TextView tv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        new SecondTitle(this).setTitle("添加", "");
        initview();
    }

    private void initview() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_addr = (EditText) findViewById(R.id.et_addr);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Fields are trimmed, so text made only of spaces counts as empty; the first empty
                // field shows its toast and stops the save.
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String addrdesc = et_addr.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastShowShort("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastShowShort("请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(addrdesc)) {
                    ToastShowShort("请输入收货地址");
                    return;
                }
                Addr addr = new Addr();
                // Falls back to uid 0 when no customer id is stored. The address list reads with
                // the same file, key and default, so entries saved this way still show there.
                int uid = SharedPreferencesUtil.getInt(this,"custormer","uid",0);
                addr.setUid(uid);
                addr.setName(name);
                addr.setPhone(phone);
                addr.setAddr(addrdesc);
                add(addr);
                break;
        }
    }

    private void add(Addr addr) {
        DBAdapter db = new DBAdapter(this);
        db.open();
        db.addAddr(addr);
        db.close();
        ToastShowShort("添加成功");
        // AddressActivity reloads its list only on RESULT_OK, so this must be set before finish.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Lists the customer's saved addresses and lets the user pick one. loadData reads the entries for
 * the stored uid from the database into both the list field and the adapter. The add button opens
 * AddAddressActivity for a result, and a successful return reloads the list. Tapping a row sends
 * that entry's id and name back to the caller and closes the screen.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.adapter.AddressAdapter;
import com.renvino.haojievv.bean.Addr;
import com.renvino.haojievv.db.DBAdapter;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private ListView lv_address;
    private AddressAdapter adapter;
    private TextView tv_add;
    private List<Addr> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        new SecondTitle(this).setTitle("收货地址","");
        initview();
        loadData();
    }

    private void initview() {
        lv_address = (ListView) findViewById(R.id.lv_address);
        adapter = new AddressAdapter(this);
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
    }

    /**
     * The same list object goes to the field and the adapter, so a clicked position indexes the
     * entry that is shown.
     */
    private void loadData() {
        int uid = SharedPreferencesUtil.getInt(this,"custormer","uid",0);
        DBAdapter db = new DBAdapter(this);
        db.open();
        list = db.getMyAddrList(uid);
        db.close();
        adapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(this,AddAddressActivity.class);
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any RESULT_OK return triggers a reload.
        if(resultCode==RESULT_OK){
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps when no list has been loaded.
        if(list!=null&&list.size()>0){
            Addr addr = list.get(position);
            if(addr!=null){
                int addrId = addr.getId();
                String addrName = addr.getName();
                Intent intent = new Intent();
                intent.putExtra("addrId",addrId);
                // The extra named addr carries the entry's name, as read with getName.
                intent.putExtra("addr",addrName);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}

/*
 * Shows a product's name, description and image, all taken from intent extras. The lease button
 * reads the stored user id: a value below 1 opens LoginActivity, otherwise ProductLeasaActivity
 * opens with the product id and name.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_pro_desc;
    private TextView tv_lease;
    private TextView tv_pro_name;
    private ImageView iv_pro_img;
    private String name;
    /**
     * Defaults to 0 when the intent has no "pid" extra, and is forwarded as-is to the lease
     * screen.
     */
    private int pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail);
        new SecondTitle(this).setTitle("物品详情", "");
        pid = this.getIntent().getIntExtra("pid", 0);
        name = this.getIntent().getStringExtra("name");
        String desc = this.getIntent().getStringExtra("desc");
        String img = this.getIntent().getStringExtra("img");
        initview();
        tv_pro_name.setText(name);
        tv_pro_desc.setText(desc);
        // img is treated as the name of a mipmap resource in this package. getIdentifier returns 0
        // when no resource has that name.
        if (!TextUtils.isEmpty(img)) {
            int rid = this.getResources().getIdentifier(img, "mipmap", this.getPackageName());
            iv_pro_img.setImageResource(rid);
        }

    }

    private void initview() {
        tv_pro_name = (TextView) this.findViewById(R.id.tv_pro_name);
        tv_pro_desc = (TextView) this.findViewById(R.id.tv_pro_desc);
        tv_lease = (TextView) this.findViewById(R.id.tv_lease);
        tv_lease.setOnClickListener(this);
        iv_pro_img = (ImageView) this.findViewById(R.id.iv_pro_img);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lease://承租
                // Read from the "custormer" preferences under key "uid" with a default of 0. A
                // missing value therefore counts as not logged in and leads to the login screen.
                int uid = SharedPreferencesUtil.getInt(this, "custormer", "uid", 0);
                if (uid < 1) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(this, ProductLeasaActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("pname", name);
                    this.startActivity(intent);
                }
                break;
        }
    }
}

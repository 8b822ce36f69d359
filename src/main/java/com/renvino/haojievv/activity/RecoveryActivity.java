/*
 * Shows the lease record screen, setting only the activity_recovery layout and the title bar text,
 * with no data loading here.
 */
package com.renvino.haojievv.activity;

import android.os.Bundle;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;

public class RecoveryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);

        SecondTitle secondTitle=new SecondTitle(this);
        secondTitle.setTitle("租借记录",null);
    }
}

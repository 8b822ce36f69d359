/*
 * Wires up the shared title bar of a secondary screen. The constructor finds the back area, the
 * left icon, the title and the right text in the given activity's current layout, and makes both
 * back controls finish that activity; setTitle then fills in the texts. Construct it only after
 * setContentView, because the views are looked up by id in the layout already set.
 */
package com.renvino.haojievv.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvino.haojievv.R;

/**
 * 二级界面标题工具
 */

public class SecondTitle {
    private Activity context;
    public TextView tv_title,tv_right;
    public ImageView iv_left;
    public RelativeLayout rl_back;
    public SecondTitle(Activity context){
        this.context = context;
        initView(context);
        addListener();
    }

    private void addListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    /**
     * A null title keeps whatever text the layout already has. A null right text hides the right
     * view, while an empty string keeps it visible but blank.
     */
    public void setTitle(String title,String right){
        if(title!=null){
            tv_title.setText(title);
        }
        if(right!=null){
            tv_right.setText(right);
        }else{
            tv_right.setVisibility(View.GONE);
        }
    }

    private void initView(Activity context) {
        iv_left = (ImageView) context.findViewById(R.id.iv_left);
        tv_title = (TextView) context.findViewById(R.id.tv_title);
        tv_right = (TextView) context.findViewById(R.id.tv_right);
        rl_back = (RelativeLayout)context.findViewById(R.id.rl_title_left);
    }
}

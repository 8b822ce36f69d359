/*
 * Hosts the three tab fragments in R.id.fl_content. Switching tabs hides the current fragment and
 * then shows the chosen one or adds it, so each fragment is created once with the activity and
 * keeps its state. tabs and fragments share the same order, and current holds the visible index,
 * starting at -1 for none.
 */
package com.renvino.haojievv.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.fragment.FastFragment;
import com.renvino.haojievv.fragment.HomeFragment;
import com.renvino.haojievv.fragment.MyFragment;

/**
 * 主界面：首页、发现、我的三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;
    /**
     * Index 2 is the My fragment that onDestroy compares against the static reference.
     */
    private Fragment[] fragments = {new HomeFragment(), new FastFragment(), new MyFragment()};
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_home),
                (TextView) findViewById(R.id.tv_find), (TextView) findViewById(R.id.tv_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 界面关闭后（如退出登录），注册、忘记密码不再刷新已脱离的我的界面
        if (MyFragment.myFragment == fragments[2]) {
            MyFragment.myFragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // On the first call current is -1, so there is nothing to hide.
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // A fragment is added on its first visit and only shown after that.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.fl_content, fragments[index]);
        }
        ft.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_bg : R.color.text_gray));
        }
        current = index;
    }
}

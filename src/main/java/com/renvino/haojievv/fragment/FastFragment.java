/*
 * Supplies a fragment whose screen is the fragment_find layout, inflated once and kept in myView
 * so later onCreateView calls return the same view tree. When the fragment is re-created, the
 * cached view is first removed from whatever ViewGroup still holds it, since a view can have only
 * one parent. The click handling and the other lifecycle overrides add nothing beyond the
 * framework defaults.
 */
package com.renvino.haojievv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.renvino.haojievv.R;

public class FastFragment extends Fragment implements View.OnClickListener {
    private View myView;
    private TextView tv_title_month;
    private TextView tv_income;
    private TextView tv_pay;
    private TextView tv_total;
    private TextView tv_find_car;
    private TextView tv_find_trans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myView == null) {
            myView = inflater.inflate(R.layout.fragment_find, container, false);
        } else {
            // Detaching here avoids the exception addView throws when the returned view already
            // has a parent.
            ViewParent p = myView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(myView);
            }
        }

        return myView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

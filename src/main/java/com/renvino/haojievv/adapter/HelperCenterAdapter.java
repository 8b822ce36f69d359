/*
 * Adapts a list of HelperCenterInfo to an ExpandableListView. Each top-level entry's info is a
 * group row, and the entries in its childs list are that group's child rows. Rows are plain
 * TextViews built in code and reused when the list passes back a recycled view.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvino.haojievv.bean.HelperCenterInfo;

import java.util.List;

/**
 * 帮助中心：问题为组，回答为子项
 */
public class HelperCenterAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Must not be null, since getGroupCount calls size on it directly.
     */
    private List<HelperCenterInfo> list;

    public HelperCenterAdapter(Context context, List<HelperCenterInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose childs list is null reports zero children, so no child rows are requested
        // for it.
        List<HelperCenterInfo> childs = list.get(groupPosition).getChilds();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and change when the list changes; returning false tells the list not
        // to depend on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to TextView, which works because every row this
        // adapter creates is a TextView from newTextView.
        TextView tv_question = (TextView) convertView;
        if (tv_question == null) {
            // 左边留出展开箭头的位置
            tv_question = newTextView(48, 16, Color.parseColor("#333333"));
        }
        tv_question.setText(list.get(groupPosition).getInfo());
        return tv_question;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv_answer = (TextView) convertView;
        if (tv_answer == null) {
            tv_answer = newTextView(48, 14, Color.parseColor("#888888"));
        }
        tv_answer.setText(((HelperCenterInfo) getChild(groupPosition, childPosition)).getInfo());
        return tv_answer;
    }

    private TextView newTextView(int leftDp, int textSp, int color) {
        float d = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        // Padding is converted from dp using the screen density: at density 3.0, 48 dp on the left
        // gives 144 px and 12 dp on the other sides gives 36 px.
        tv.setPadding((int) (leftDp * d), (int) (12 * d), (int) (12 * d), (int) (12 * d));
        // setTextSize with a plain number treats it as sp, so 16 and 14 scale with the user's font
        // setting.
        tv.setTextSize(textSp);
        tv.setTextColor(color);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only, so child rows cannot be selected.
        return false;
    }
}

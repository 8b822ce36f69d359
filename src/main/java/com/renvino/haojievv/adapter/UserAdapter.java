/*
 * Shows a list of UserData entries, one line of text per row: setList replaces the data and
 * triggers a redraw, and getView fills a single TextView, reusing recycled rows through the
 * ViewHolder stored in the view's tag.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.bean.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择列表，每行显示一项的文字
 */
public class UserAdapter extends BaseAdapter {
    List<UserData> list = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public UserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<UserData> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<UserData>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is given; otherwise the holder saved by setTag is
        // reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_userdata, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UserData data = list.get(i);
        // A null entry leaves a recycled row's previous text in place.
        if (data != null) {
            viewHolder.tv_text.setText(data.getText());
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_text;
    }
}

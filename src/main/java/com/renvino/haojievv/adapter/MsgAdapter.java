/*
 * Fills a ListView with message rows from item_lv_msg, showing each Action's title and createTime.
 * Recycled rows are reused through a ViewHolder kept in the view tag.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.bean.Action;

import java.util.List;

/**
 * 我的消息列表，每行显示标题和创建时间。列表按引用保存，不复制。
 */
public class MsgAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size on it; changes the caller makes show up only
     * after notifyDataSetChanged.
     */
    List<Action> list;
    public Context context;
    public LayoutInflater inflater;

    public MsgAdapter(Context context, List<Action> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Ids are simply row positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates a row only when nothing is recycled; a reused row gets its holder back from the
        // view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_msg, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_msg_title);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_msg_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Action action = list.get(i);
        // A null entry leaves whatever text the recycled row last showed.
        if (action != null) {
            viewHolder.tv_title.setText(action.title);
            viewHolder.tv_time.setText(action.createTime);
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}

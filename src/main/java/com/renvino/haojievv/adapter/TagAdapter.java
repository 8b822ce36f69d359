/*
 * Feeds a grid of feedback-type tags: setList swaps in the list and triggers a redraw, and getView
 * writes each tag's name and paints the cell from Tag.isSelect. getList hands back the live list,
 * so selection flags changed through it are only repainted once notifyDataSetChanged runs.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.bean.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈类型标签，选中的标签换底色和字色
 */
public class TagAdapter extends BaseAdapter {
    List<Tag> list = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public TagAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<Tag> getList() {
        return list;
    }

    public void setList(List<Tag> list) {
        // A null list is replaced with an empty one so getCount and getView never see null.
        this.list = list == null ? new ArrayList<Tag>() : list;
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
        // A new cell is inflated only when no recycled view is offered; the holder is kept in the
        // view's tag so recycled cells skip the findViewById lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.item_gv_tag, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_tag_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Tag tag = list.get(i);
        // A null entry leaves a recycled cell showing whatever tag it displayed before.
        if (tag != null) {
            viewHolder.tv_name.setText(tag.getName());
            // Both branches set both background and text colour, otherwise a recycled cell would
            // keep the colours of the tag it showed last.
            if (tag.isSelect()) {
                viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_dark));
            }
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_name;
    }
}

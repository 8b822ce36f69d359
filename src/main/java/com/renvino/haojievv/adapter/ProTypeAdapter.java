/*
 * Feeds a list of ProType entries to an adapter-backed view, one row per entry. A row is inflated
 * from item_main_pro only when no recycled view is offered, and its three child views are cached
 * in a ViewHolder stored as the row's tag. setList swaps the backing list and asks the view to
 * redraw, and getCount, getItem and getView all index that same list by position. Each row's image
 * is found by name among the app's mipmap resources.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.bean.ProType;

import java.util.ArrayList;
import java.util.List;

public class ProTypeAdapter extends BaseAdapter {

    List<ProType> list = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public ProTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<ProType> getList() {
        return list;
    }

    public void setList(List<ProType> list) {
        // A null list becomes an empty one so getCount and getView never dereference null; a
        // non-null list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<ProType>() : list;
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
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // The ViewHolder lookup runs findViewById only once per inflated row; recycled rows get
        // their holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_main_pro, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_pro_desc = (TextView) view.findViewById(R.id.tv_tab);
            viewHolder.iv_home_pro = (ImageView) view.findViewById(R.id.iv_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A recycled row's image is cleared first, so it never keeps the previous item's picture.
        viewHolder.iv_home_pro.setImageDrawable(null);
        ProType type = list.get(i);
        if (type != null) {
            viewHolder.tv_title.setText(type.getName());
            viewHolder.tv_pro_desc.setText(type.getDesc());
            // getIdentifier turns a name such as "ic_pro" into its R.mipmap id, or returns 0 if no
            // mipmap has that name.
            if(!TextUtils.isEmpty(type.getImg())){
                int rid = context.getResources().getIdentifier(type.getImg(), "mipmap", context.getPackageName());
                viewHolder.iv_home_pro.setImageResource(rid);
            }
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_title;
        TextView tv_pro_desc;
        ImageView iv_home_pro;
    }
}

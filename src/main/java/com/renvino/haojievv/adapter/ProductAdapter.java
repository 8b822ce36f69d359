/*
 * Shows Product entries as cells of an adapter-backed view. It inflates item_gv_product only when
 * no recycled cell is supplied, and it caches the name and image views in a ViewHolder tag.
 * setList replaces the backing list and triggers a redraw, and every other method reads that list
 * by position. A cell shows a bulleted name and an image looked up by name in the mipmap
 * resources, and either part stays blank when its value is empty.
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
import com.renvino.haojievv.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
    List<Product> list = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public ProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<Product> getList() {
        return list;
    }

    public void setList(List<Product> list) {
        // Null is replaced by an empty list, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<Product>() : list;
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
        if (view == null) {
            view = inflater.inflate(R.layout.item_gv_product, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_pro_name);
            viewHolder.iv_pro = (ImageView) view.findViewById(R.id.iv_pro_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A recycled cell is cleared first, so it never keeps the product it held before.
        viewHolder.tv_name.setText("");
        viewHolder.iv_pro.setImageDrawable(null);
        Product pro = list.get(i);
        // A null entry leaves the cell blank, because both views were cleared above.
        if (pro != null) {
            if (!TextUtils.isEmpty(pro.getName())) {
                // For a name "Card" the text becomes "• Card".
                viewHolder.tv_name.setText("• " + pro.getName());
            }
            if (!TextUtils.isEmpty(pro.getImg())) {
                int rid = context.getResources().getIdentifier(pro.getImg(),
                        "mipmap", context.getPackageName());
                viewHolder.iv_pro.setImageResource(rid);
            }
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_name;
        ImageView iv_pro;
    }
}

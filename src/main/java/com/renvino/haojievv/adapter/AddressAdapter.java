/*
 * Fills a ListView with address rows from item_lv_address. Recycled rows are reused through a
 * ViewHolder stored in the view tag. setList swaps the backing list and refreshes the view, and
 * item ids are simply row positions.
 */
package com.renvino.haojievv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.bean.Addr;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表，每行显示姓名、电话和地址
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before setList is called.
     */
    List<Addr> list = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public AddressAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<Addr> list) {
        // A null argument becomes an empty list, so getCount does not meet a null list; a non-null
        // list is kept as passed.
        this.list = list == null ? new ArrayList<Addr>() : list;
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
        // A row is inflated only when no recycled view is offered. Otherwise the holder saved in
        // the view's tag supplies the text views without another lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_address, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_addr_name);
            viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_addr_phone);
            viewHolder.tv_addr = (TextView) view.findViewById(R.id.tv_addr_desc);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Addr addr = list.get(i);
        // A null entry leaves the recycled row showing the previous item's text.
        if (addr != null) {
            viewHolder.tv_name.setText(addr.getName());
            viewHolder.tv_phone.setText(addr.getPhone());
            viewHolder.tv_addr.setText(addr.getAddr());
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_addr;
    }
}

/*
 * Shows the product types read from the local database as a list and opens ProductActivity for the
 * tapped type. onCreateView inflates fragment_home once and reuses it. init then wires a
 * ProTypeAdapter, fills it from getData, and sets the ListView's height to the sum of its row
 * heights plus dividers. typeList holds the same list given to the adapter, and onItemClick relies
 * on that to map a row position to a ProType, passing its id and name as the typeid and typename
 * extras.
 */
package com.renvino.haojievv.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.activity.ProductActivity;
import com.renvino.haojievv.adapter.ProTypeAdapter;
import com.renvino.haojievv.bean.ProType;
import com.renvino.haojievv.db.DBAdapter;

import java.util.List;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView lv_home_pro;
    private View myView;
    private ProTypeAdapter typeAdapter;
    private List<ProType> typeList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myView == null) {
            myView = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            ViewParent p = myView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(myView);
            }
        }
        // init runs on every call, including when the cached view is reused, so each return
        // rebuilds the adapter and queries the database again.
        init(myView);

        return myView;
    }

    private void init(View myView) {
        lv_home_pro = (ListView) myView.findViewById(R.id.lv_home_notice);
        typeAdapter = new ProTypeAdapter(getActivity());
        lv_home_pro.setAdapter(typeAdapter);
        lv_home_pro.setOnItemClickListener(this);
        typeList = getData();
        typeAdapter.setList(typeList);
        setListViewHeight(lv_home_pro);
        lv_home_pro.setFocusable(false);
    }

    /**
     * Opens the database, reads the full type list and closes it before returning; the returned
     * list is used after the close.
     */
    private List<ProType> getData() {
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        List<ProType> typeList = db.getTypeList();
        db.close();
        return typeList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (typeList != null && typeList.size() > 0) {

            // position indexes typeList directly, which holds because the adapter was given this
            // same list in init.
            ProType proType = typeList.get(position);
            if (proType != null) {
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("typeid", proType.getId());
                intent.putExtra("typename", proType.getName());
                startActivity(intent);
            }
        }

    }

    /**
     * list根据子项重新计算高度
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 120 px and a 2 px divider give 3*120 + 2*(3-1) = 364 px,
            // since dividers sit only between rows.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度，listAdapter.getCount()返回数据项的数目
            listView.setLayoutParams(params);
        }
    }

}

/*
 * Reads a type id and a title from the intent. It loads the products of that type from the local
 * database and shows them in a grid. A tap sends the chosen product's id, type, name, description
 * and image name to ProductDetailActivity.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.adapter.ProductAdapter;
import com.renvino.haojievv.bean.Product;
import com.renvino.haojievv.db.DBAdapter;

import java.util.List;

/**
 * 物品list
 */
public class ProductActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView gv_product;
    private ProductAdapter adapter;
    private List<Product> proList;
    /**
     * Falls back to 0 when the intent has no "typeid" extra.
     */
    private int typeid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        typeid = this.getIntent().getIntExtra("typeid", 0);
        String name = this.getIntent().getStringExtra("typename");
        new SecondTitle(this).setTitle(name, "");
        initview();
    }

    private void initview() {
        gv_product = (GridView) this.findViewById(R.id.gv_product);
        gv_product.setOnItemClickListener(this);
        initData(typeid);
    }

    private void initData(int typeid) {
        DBAdapter db = new DBAdapter(this);
        // The database is opened for this single query and closed right after it.
        db.open();
        proList = db.getProByTid(typeid);
        // A null or empty result sets no adapter, so the grid stays blank. onItemClick checks
        // proList again for the same reason.
        if (proList != null && proList.size() > 0) {
            adapter = new ProductAdapter(this);
            gv_product.setAdapter(adapter);
            adapter.setList(proList);
        }
        db.close();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (proList != null && proList.size() > 0) {
            // The grid position indexes proList directly. This matches the adapter because the
            // adapter was given the same list.
            Product pro = proList.get(i);
            if (pro != null) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("pid", pro.getId());
                intent.putExtra("typeid", pro.getTid());
                intent.putExtra("name", pro.getName());
                intent.putExtra("desc", pro.getDesc());
                intent.putExtra("img", pro.getImg());
                startActivity(intent);
            }

        }
    }
}

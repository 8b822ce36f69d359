/*
 * A paged list of messages. loadData requests page pageNo, with 10 items per page, using
 * cache-first-then-request. A cached reply only fills the first page. A network reply for page 1
 * replaces the list and a reply for a later page appends to it. Pull to refresh resets pageNo to 1
 * and clears the list, while load more increments pageNo before fetching. Tapping a row opens
 * WebViewActivity with that message's title, url and id.
 */
package com.renvino.haojievv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.adapter.MsgAdapter;
import com.renvino.haojievv.bean.Action;
import com.renvino.haojievv.cache.CacheMode;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.http.request.GetRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;
import com.renvino.haojievv.pull.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgActivity extends BaseActivity implements XListView.IXListViewListener{
    LinearLayout ll_nodata;
    XListView lv_data;
    MsgAdapter adapter;
    /**
     * Both callbacks read this field when the reply arrives, not when the request was sent.
     */
    int pageNo = 1;
    /**
     * The same list instance is given to MsgAdapter. Callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    List<Action> datas = new ArrayList<>();
    TextView tv_loan;
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg_adapter);
        new SecondTitle(this).setTitle("我的消息", null);
        initView();
        addAction();
        initListener();
        loadData();
    }
    private void initListener() {
        lv_data.setXListViewListener(this);
        lv_data.setPullLoadEnable(true);
        lv_data.setPullRefreshEnable(true);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored and every other position is shifted down by one, so a tap
                // at position 3 opens datas item 2.
                if(position !=0){
                    Action action = (Action) adapter.getItem(position-1);
                    //点击后 跳到活动内容页
                    if(action !=null){
                        Intent intent = new Intent(MyMsgActivity.this,WebViewActivity.class);
                        intent.putExtra("name", action.title);
                        intent.putExtra("url",action.url);
                        intent.putExtra("id",action.id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void addAction(){
        adapter = new MsgAdapter(this,datas);
        lv_data.setAdapter(adapter);
    }
    private void loadData(){
        // With FIRST_CACHE_THEN_REQUEST, the cached page 1 appears first. onResponse then clears
        // it and adds the network list, so the cached items are not left duplicated.
        GetRequest request = OkHttpUtils.get(URLDefind.MSG_LIST)
                .tag(this)
                .params("pageNo", pageNo + "")
                .params("pageSize", "10")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new DialogCallback<String>(this, String.class, null) {
            @Override
            public void onCacheResponse(boolean isFromCache,String s, Request request, @Nullable Response response) {
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Any other statusCode leaves the list and the views unchanged.
                        if (json.getInt("statusCode") == 200) {
                            if(pageNo ==1){
                                Gson gson = new Gson();
                                TypeToken<List<Action>> token = new TypeToken<List<Action>>() {};
                                List<Action> list = gson.fromJson(json.getJSONArray("data").toString(), token.getType());
                                datas.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // Both indicators stop before any parsing, so they also stop on a null or failed
                // reply.
                lv_data.stopLoadMore();
                lv_data.stopRefresh();
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.getInt("statusCode") == 200) {
                            // Clears the list before adding page 1 results, which covers items
                            // left over from the cache callback.
                            if (pageNo == 1) { // 下啦刷新，先清空数据
                                if (pageNo == 1 && datas.size() > 0) {
                                    datas.clear();
                                }
                            }
                            Gson gson = new Gson();
                            TypeToken<List<Action>> token = new TypeToken<List<Action>>() {};
                            List<Action> list = gson.fromJson(json.getJSONArray("data").toString(), token.getType());
                            // An empty page 1 hides the list and shows the no-data view. An empty
                            // later page only shows a toast, and pageNo stays at the incremented
                            // value.
                            if (list != null && list.size() != 0) {
                                datas.addAll(list);
                                adapter.notifyDataSetChanged();
                                lv_data.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                            } else {
                                if (pageNo == 1) { // 刷新无数据
                                    lv_data.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                } else {
                                    ToastShow("暂无更多数据");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private void initView() {
        lv_data = (XListView) findViewById(R.id.lv_data);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_loan = (TextView) findViewById(R.id.tv_loan);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // The list empties at once, before the new reply arrives.
        datas.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }
    @Override
    public void onLoadMore() {
        pageNo = pageNo + 1;
        loadData();
    }
}

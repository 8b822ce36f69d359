/*
 * Feedback screen: a grid of preset tags fills a prefix into the text box, and the submit button
 * posts the box's text to the server. Tapping a tag flips its selection, rebuilds list from every
 * selected tag in grid order, and writes their names into the box, joined by slashes and ending
 * with a colon. Submit sends that text and closes the screen when the server reports success.
 */
package com.renvino.haojievv.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.adapter.TagAdapter;
import com.renvino.haojievv.bean.Tag;
import com.renvino.haojievv.cache.CacheMode;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.constant.TagData;
import com.renvino.haojievv.http.model.HttpParams;
import com.renvino.haojievv.http.request.PostRequest;
import com.renvino.haojievv.http.utils.OkHttpUtils;
import com.renvino.haojievv.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_data;
    private Button btn_subimt;
    MyGridView gv_tag;
    TagAdapter adapter;
    /**
     * Holds the joined tag names; it is restarted from the first selected tag on each tap.
     */
    String tagNames = "";

    /**
     * The tags currently selected, cleared and refilled on every tap.
     */
    List<Tag> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back);
        new SecondTitle(this).setTitle("设置",null);
        initView();
        addAction();
        initListener();
    }

    private void addAction() {
        adapter = new TagAdapter(this);
        adapter.setList(TagData.getTags());
        gv_tag.setAdapter(adapter);

    }

    private void initView() {
        gv_tag = (MyGridView) findViewById(R.id.gv_tag);
        et_data = (EditText) findViewById(R.id.et_data);
        btn_subimt = (Button) findViewById(R.id.btn_subimt);
    }
    private void initListener() {
        btn_subimt.setOnClickListener(this);
        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tag tag = (Tag) adapter.getItem(position);
                list.clear();
                if (tag.isSelect()) {
                    tag.setSelect(false);
                } else {
                    tag.setSelect(true);
                }
                // Scans the whole adapter list instead of tracking single changes, so the names
                // follow grid order, not the order of taps.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (adapter.getList().get(i).isSelect()) {
                        list.add(adapter.getList().get(i));
                    }
                }
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String name = list.get(i).getName();
                        if (i == 0) {
                            tagNames = name;
                        } else {
                            tagNames += "/" + name;
                        }
                    }
                    // With tags A and C selected this writes "A/C:", replacing anything the user
                    // typed; with none selected the box is cleared.
                    et_data.setText(tagNames + ":");
                } else {
                    et_data.setText("");
                }
                // Redraws the grid so the flipped selection shows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_subimt:
                String content = et_data.getText().toString();
                // The text is not trimmed, so spaces alone pass this check; after any tag tap the
                // box holds at least a name and a colon.
                if(content.isEmpty()){
                    ToastShow("请输入反馈意见");
                    return;
                }
                feedback(content);
                break;
        }
    }

    private void feedback(String content) {
        HttpParams params=new HttpParams();
        // The box text is sent as the textContent field, with caching turned off for the request.
        params.put("textContent",content);
        PostRequest stringPostRequest = OkHttpUtils.post(URLDefind.COUPLE_BACK)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);
        stringPostRequest.execute(new DialogCallback<String>(this, String.class, null) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // A statusCode of 200 in the body means success; any other value shows the
                    // server's message field and keeps the screen open.
                    int statusCode = json.getInt("statusCode");
                    if(statusCode==200){
                        ToastShow("您的宝贵意见已提交,我们会尽快处理");
                        finish();
                    }else{
                        ToastShow(json.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks these keys, is only logged and
                    // nothing is shown to the user.
                    e.printStackTrace();
                }

            }

            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Request errors are left entirely to DialogCallback.
                super.onError(isFromCache, call, response, e);
            }
        });
    }
}

/*
 * Tests the message list's paging, refresh and offline cache, and the feedback form, against
 * TestServer started once for the class. answered runs the looper until the loading dialog closes,
 * which marks a handled answer. The XListView adapter has two extra rows, a header at position 0
 * and a footer at the end. count subtracts these two, title counts message rows from 1, and more
 * clicks the footer to load the next page.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renvino.haojievv.activity.CallBackActivity;
import com.renvino.haojievv.activity.MyMsgActivity;
import com.renvino.haojievv.activity.WebViewActivity;
import com.renvino.haojievv.bean.Action;
import com.renvino.haojievv.pull.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Runs the looper until the request's loading dialog closes, i.e. its answer was handled. */
    static void answered() throws InterruptedException {
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static XListView list(MyMsgActivity a) {
        return (XListView) a.findViewById(R.id.lv_data);
    }

    static int count(MyMsgActivity a) {
        return list(a).getAdapter().getCount() - 2;
    }

    static String title(MyMsgActivity a, int row) {
        return ((Action) list(a).getAdapter().getItem(row)).title;
    }

    static void more(MyMsgActivity a) throws InterruptedException {
        ListAdapter ad = list(a).getAdapter();
        ad.getView(ad.getCount() - 1, null, list(a)).performClick();
        answered();
    }

    @Test
    public void pagesRefreshAndOpenMessage() throws Exception {
        MyMsgActivity a = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        answered();
        // The first page brings 10 messages, the next adds 3, and a third request finds nothing
        // and only toasts, leaving 13.
        assertEquals(10, count(a));
        assertEquals("新款汉服上架，欢迎预约租借", title(a, 1));
        more(a);
        assertEquals(13, count(a));
        assertEquals("欢迎使用服装租借服务", title(a, 13));
        more(a);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, count(a));

        // Refresh replaces the list with the first page again rather than appending, so the count
        // drops back to 10.
        a.onRefresh();
        answered();
        assertEquals(10, count(a));
        more(a);
        assertEquals(13, count(a));
        assertEquals("演出服租借押金退还说明", title(a, 2));

        // Clicking row 2 starts WebViewActivity with that message's url, and the page shows the
        // message title.
        list(a).performItemClick(null, 2, 2);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("https://www.example.org/msg/12.html", web.getStringExtra("url"));
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("演出服租借押金退还说明", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void reopenShowsCacheAndEmptyServerShowsNoData() throws Exception {
        MyMsgActivity a = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        answered();
        try {
            // With the server stopped, a new screen shows the 10 messages from the previous load
            // at once; the failed request then toasts and leaves them in place.
            TestServer.stop();
            a = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
            assertEquals(10, count(a));
            answered();
            assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
            assertEquals(10, count(a));

            // A server rooted at an empty folder returns no messages, so the no-data view replaces
            // the hidden list.
            TestServer.start(TestServer.tempFolder("").getPath());
            a = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
            answered();
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
            assertEquals(View.GONE, list(a).getVisibility());
        } finally {
            // The default server is restored even on failure, because later tests in the class
            // rely on it.
            TestServer.stop();
            TestServer.start();
        }
    }

    @Test
    public void feedbackTagsAndSubmit() throws Exception {
        CallBackActivity a = Robolectric.buildActivity(CallBackActivity.class).setup().get();
        GridView tags = (GridView) a.findViewById(R.id.gv_tag);
        TextView text = (TextView) a.findViewById(R.id.et_data);
        // A tapped tag is appended to the text, joined with "/" and ended with ":"; tapping it
        // again removes it, and removing both leaves the text empty.
        tags.performItemClick(null, 0, 0);
        tags.performItemClick(null, 2, 2);
        assertEquals("流程繁琐/app故障:", text.getText().toString());
        tags.performItemClick(null, 0, 0);
        assertEquals("app故障:", text.getText().toString());
        tags.performItemClick(null, 2, 2);
        assertEquals("", text.getText().toString());

        // Empty text is refused with a toast; after a valid submit the answer brings a thanks
        // toast and the screen finishes.
        a.findViewById(R.id.btn_subimt).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        text.setText("体验问题:换尺码太慢");
        a.findViewById(R.id.btn_subimt).performClick();
        answered();
        assertEquals("您的宝贵意见已提交,我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}

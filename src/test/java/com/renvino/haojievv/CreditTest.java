/*
 * Covers the credit application form, the help centre and the update download under Robolectric.
 * The form test presses save after filling each field in turn and reads back one validation toast
 * per missing field. It fills the choice rows through list dialogs and picks a city from a
 * two-list dialog. It then checks that the activity finishes after a delay once the form is
 * submitted. The help test checks the expandable question list. The two download tests point
 * UpVersionUtil at a local HttpServer or at a closed port, then check the written file, the
 * install Intent, the progress dialog and the failure toast.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvino.haojievv.Utils.UpVersionUtil;
import com.renvino.haojievv.activity.HelpCenterActivity;
import com.renvino.haojievv.activity.MyCanLoanActivity;
import com.renvino.haojievv.bean.GloData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    /**
     * Clicks save and returns the newest toast text, which is how each validation message is read
     * back.
     */
    private static String save(MyCanLoanActivity a) {
        a.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens a choice row's list dialog, clicks entry item in its lv_data list and returns what the
     * row then shows; for example, item 2 picks the third entry, "企业主" for the job row.
     */
    private static String pick(MyCanLoanActivity a, int row, int item) {
        a.findViewById(row).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).performItemClick(null, item, item);
        return ((TextView) a.findViewById(row)).getText().toString();
    }

    /**
     * Walks the tree depth first and adds every view of class c to out in tree order, so index 0
     * is the first match; used on dialogs whose views have no ids to look up.
     */
    private static <T extends View> List<T> find(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), c, out);
        }
        return out;
    }

    @Test
    public void creditFormChecksPicksCityAndSaves() throws Exception {
        TestServer.start();
        // Clearing GloData's shared list keeps a list left over from an earlier test out of this
        // activity.
        GloData.setList(null);
        MyCanLoanActivity a = Robolectric.buildActivity(MyCanLoanActivity.class).setup().get();
        // Each save with a missing field must toast its message, in the fixed order name, mobile,
        // job, income, city.
        assertEquals("请输入姓名", save(a));
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        assertEquals("请输入手机号码", save(a));
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000000");
        assertEquals("请选择职业身份", save(a));
        assertEquals("企业主", pick(a, R.id.tv_job, 2));
        assertEquals("请选择收入金额", save(a));
        assertEquals("5000-8000元/月", pick(a, R.id.tv_income, 2));
        assertEquals("请选择城市", save(a));

        a.findViewById(R.id.tv_city).performClick();
        // The city dialog appears asynchronously, so the test waits for it through
        // TestServer.await.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog holds two ListViews found by the tree walk: provinces first, then the cities
        // of the checked province.
        List<ListView> lists = find(d.getWindow().getDecorView(), ListView.class, new ArrayList<>());
        ListView prov = lists.get(0), city = lists.get(1);
        assertEquals(5, prov.getAdapter().getCount());
        assertEquals("北京市", prov.getAdapter().getItem(0));
        // The province list starts with position 0 checked; clicking position 1 (广东省) reloads the
        // city list with that province's four cities.
        assertEquals(0, prov.getCheckedItemPosition());
        prov.performItemClick(null, 1, 1);
        assertEquals("广东省", prov.getAdapter().getItem(1));
        assertEquals(4, city.getAdapter().getCount());
        assertEquals("深圳市", city.getAdapter().getItem(1));
        city.performItemClick(null, 1, 1);
        // Confirming writes province and city joined with no separator into tv_city, which is
        // visible once the looper has run.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省深圳市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());

        a.findViewById(R.id.btn_save).performClick();
        // With every field valid, save shows a waiting dialog whose first TextView holds the
        // success message.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("信息提交成功，我们的专属客服将会联系您...",
                find(wait.getWindow().getDecorView(), TextView.class, new ArrayList<>()).get(0).getText().toString());
        // The activity must still be open at 2.9 s and finishing by 3.1 s, which brackets a delay
        // of about three seconds; the waiting dialog is closed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
        assertFalse(wait.isShowing());
    }

    @Test
    public void helpListOpensAnswer() {
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ExpandableListView el = (ExpandableListView) a.findViewById(R.id.el_help);
        // Eight questions are expected, and group 7, the last one, holds the return shipping
        // question.
        assertEquals(8, el.getExpandableListAdapter().getGroupCount());
        assertEquals("退货物流费用由谁承担？",
                ((TextView) el.getExpandableListAdapter().getGroupView(7, false, null, el)).getText().toString());
        // Clicking group 2 expands it, and its first child holds the answer text.
        el.performItemClick(null, 2, 2);
        assertTrue(el.isGroupExpanded(2));
        assertEquals("我们会在用户确定下单审核通过后支付预付款给用户。",
                ((TextView) el.getExpandableListAdapter().getChildView(2, 0, true, null, el)).getText().toString());
    }

    @Test
    public void downloadWritesFileAndInstalls() throws Exception {
        // Seed 1 makes the 5000 payload bytes repeatable; binding to port 0 lets the system choose
        // a free port.
        byte[] apk = new byte[5000];
        new Random(1).nextBytes(apk);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        try {
            MyCanLoanActivity a = Robolectric.buildActivity(MyCanLoanActivity.class).setup().get();
            UpVersionUtil.UpVersion(a, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", "app.apk", null);
            Dialog d = ShadowDialog.getLatestDialog();
            // While the download runs, a dialog containing the progress view R.id.pro is showing.
            assertTrue(d.isShowing() && d.findViewById(R.id.pro) != null);
            // A started activity means the download thread has finished, so waiting for it avoids
            // reading a partly written file.
            TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent i = shadowOf(a).getNextStartedActivity();
            // The file must land under tqq/ in external storage, byte for byte equal to what was
            // served, and be opened with an ACTION_VIEW Intent of the APK MIME type; the dialog
            // must be closed.
            File f = new File(Environment.getExternalStorageDirectory(), "tqq/app.apk");
            assertArrayEquals(apk, Files.readAllBytes(f.toPath()));
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(Uri.fromFile(f), i.getData());
            assertEquals("application/vnd.android.package-archive", i.getType());
            assertFalse(d.isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadFailureSaysSo() throws Exception {
        int port;
        // Binding a socket to port 0 and closing it again leaves a port with no listener, so the
        // download's connection fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        MyCanLoanActivity a = Robolectric.buildActivity(MyCanLoanActivity.class).setup().get();
        UpVersionUtil.UpVersion(a, "http://127.0.0.1:" + port + "/app.apk", "app.apk", null);
        Dialog d = ShadowDialog.getLatestDialog();
        // On failure the code toasts "下载失败", closes the dialog and starts no activity.
        TestServer.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }
}

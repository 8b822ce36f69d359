/*
 * Tests the lease flow and the address form under Robolectric. The first test starts from the
 * product detail page with a stored uid and sets size, address and dates on the lease screen. It
 * passes the AddressActivity and AddAddressActivity results back by hand with receiveResult. After
 * submit it reads the stored application back from the app's SQLite file jie_new.db. The second
 * test checks that AddAddressActivity validates its fields in order, treats blank input as missing
 * and stores nothing when a check fails. The static helpers wrap view lookup, clicks, form
 * filling, the newest toast and the date dialog.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.activity.AddAddressActivity;
import com.renvino.haojievv.activity.AddressActivity;
import com.renvino.haojievv.activity.MyCanLoanActivity;
import com.renvino.haojievv.activity.ProductDetailActivity;
import com.renvino.haojievv.activity.ProductLeasaActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void fill(Activity a, String name, String phone, String addr) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_addr)).setText(addr);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens a row's date dialog, sets the year, month and day pickers and confirms; the month is
     * 1-based, so 3 is shown as "03".
     */
    static void pick(Activity a, int row, int y, int m, int d) {
        click(a, row);
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((NumberPicker) dlg.findViewById(R.id.np_year)).setValue(y);
        ((NumberPicker) dlg.findViewById(R.id.np_month)).setValue(m);
        ((NumberPicker) dlg.findViewById(R.id.np_day)).setValue(d);
        dlg.findViewById(R.id.tv_date_ok).performClick();
    }

    @Test
    public void leaseWithSizeAddressAndDatesIsStored() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("pid", 5).putExtra("name", "红色汉服")).setup().get();
        // A stored uid lets the lease click open the lease screen, and 7 is later read back from
        // t_apply.
        SharedPreferencesUtil.putInt(detail, "custormer", "uid", 7);
        click(detail, R.id.tv_lease);
        ProductLeasaActivity lease = Robolectric.buildActivity(ProductLeasaActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Both dates start as today, in the yyyy年MM月dd日 pattern the lease screen uses.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals("红色汉服", text(lease, R.id.tv_proname));
        assertEquals(today, text(lease, R.id.tv_leasedate));
        assertEquals(today, text(lease, R.id.tv_revertdate));

        // Submit checks the size before the address, so the size toast comes first.
        click(lease, R.id.tv_send);
        assertEquals("请选择衣服尺寸", toast());
        click(lease, R.id.rl_cicun);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).performItemClick(null, 1, 1);
        assertEquals("M", text(lease, R.id.tv_cicun));
        click(lease, R.id.tv_send);
        assertEquals("请选择收货地址", toast());

        click(lease, R.id.rl_leaseaddr);
        // The address list is opened for a result, so its choice only reaches the lease screen
        // when the result is delivered by hand below.
        Intent toAddr = shadowOf(lease).getNextStartedActivityForResult().intent;
        AddressActivity addrs = Robolectric.buildActivity(AddressActivity.class, toAddr).setup().get();
        click(addrs, R.id.tv_add);
        Intent toAdd = shadowOf(addrs).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
        click(add, R.id.tv_add);
        assertEquals("请输入姓名", toast());
        fill(add, "张三", "13800000000", "郑州市中原路1号");
        click(add, R.id.tv_add);
        assertTrue(add.isFinishing());
        // Handing the add screen's result to the list makes it show exactly one entry with the
        // typed address.
        shadowOf(addrs).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = (ListView) addrs.findViewById(R.id.lv_address);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_addr_desc);
        assertEquals("郑州市中原路1号", row.getText().toString());
        // Clicking the row sets AddressActivity's result, and delivering it makes the lease screen
        // show the contact name.
        list.performItemClick(null, 0, 0);
        shadowOf(lease).receiveResult(toAddr, shadowOf(addrs).getResultCode(), shadowOf(addrs).getResultIntent());
        assertEquals("张三", text(lease, R.id.tv_lease_addr));

        pick(lease, R.id.rl_leasedate, 2030, 3, 7);
        pick(lease, R.id.rl_reverdate, 2030, 12, 25);
        assertEquals("2030年03月07日", text(lease, R.id.tv_leasedate));
        assertEquals("2030年12月25日", text(lease, R.id.tv_revertdate));
        // Reopening the lease date dialog starts from the chosen day 7, not today.
        click(lease, R.id.rl_leasedate);
        assertEquals(7, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_day)).getValue());
        ShadowDialog.getLatestDialog().dismiss();

        click(lease, R.id.tv_send);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(lease.getDatabasePath("jie_new.db").getPath(), null, 0);
        // t_apply rows link to t_addr through adid; dates are stored as yyyy-MM-dd, and remark
        // holds the size.
        Cursor c = db.rawQuery("select p.uid,pid,a.name,stardate,enddate,remark from t_apply p join t_addr a on a.id=p.adid", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("7 5 张三 2030-03-07 2030-12-25 M", c.getInt(0) + " " + c.getInt(1) + " "
                + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
        c.close();
        db.close();

        // After two seconds the waiting dialog is closed, MyCanLoanActivity has been started and
        // the lease screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(wait.isShowing());
        assertEquals(MyCanLoanActivity.class.getName(),
                shadowOf(lease).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lease.isFinishing());
    }

    @Test
    public void addAddressChecksEachFieldInOrder() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // A name of spaces counts as missing, so the name toast comes first even though the other
        // fields are filled.
        fill(add, "  ", "138", "路1号");
        click(add, R.id.tv_add);
        assertEquals("请输入姓名", toast());
        fill(add, "张三", " ", "");
        click(add, R.id.tv_add);
        assertEquals("请输入联系方式", toast());
        fill(add, "张三", "138", " ");
        click(add, R.id.tv_add);
        assertEquals("请输入收货地址", toast());
        assertFalse(add.isFinishing());
        // A fresh address list is empty, which shows that the failed checks stored nothing.
        AddressActivity addrs = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertEquals(0, ((ListView) addrs.findViewById(R.id.lv_address)).getAdapter().getCount());
    }
}

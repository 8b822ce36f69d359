/*
 * Robolectric tests that drive the account screens end to end: registering, logging in, resetting
 * a password, logging out and opening rows of the My tab. Helpers start activities, fill EditTexts
 * and click, then wait through TestServer.await. Robolectric only records started Intents, so the
 * helpers follow each one into the next activity by hand. Every registration uses a fresh mobile
 * number, so accounts from earlier tests don't collide on the shared server.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.activity.*;
import com.renvino.haojievv.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /**
     * Null when no toast has shown since the last ShadowToast.reset, which the wait in click
     * relies on.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * setup drives the activity through create, start and resume, so its views are ready for
     * findViewById.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks, then runs the looper until a toast shows or the screen closes. */
    static void click(Activity a, int id) throws Exception {
        // Resetting first makes the wait end on this click's toast, not an older one.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestServer.await(() -> a.isFinishing() || toast() != null);
    }

    /** Fills mobile and image code and asks for the SMS code; returns it. */
    static String sms(Activity a, String mobile) throws Exception {
        ImageView iv = a.findViewById(R.id.iv_code);
        // Waits until the image code is shown and TestServer has a value to type in.
        TestServer.await(() -> iv.getDrawable() != null && TestServer.imageCode() != null);
        set(a, R.id.et_mobile, mobile);
        set(a, R.id.et_img_code, TestServer.imageCode());
        click(a, R.id.tv_code);
        // Asserting the sent toast makes a rejected image code fail here, not later.
        assertEquals("短信已发送,请注意查收", toast());
        return TestServer.smsCode();
    }

    /**
     * Registers a new account through the login screen's register link, first with a wrong SMS
     * code and then the right one, and returns the mobile number.
     */
    static String register(String pwd) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // An 11-digit number starting with 13, with the remainder zero-padded to nine digits:
        // nanoTime ending in 123456789 gives 13123456789.
        String mobile = "13" + String.format("%09d", System.nanoTime() % 1000000000);
        String code = sms(reg, mobile);
        set(reg, R.id.et_pwd, pwd);
        set(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_register);
        assertEquals("短信验证码错误", toast());
        set(reg, R.id.et_code, code);
        click(reg, R.id.btn_register);
        assertEquals("恭喜您,注册成功", toast());
        // Success closes both the register screen and the login screen that opened it.
        assertTrue(reg.isFinishing() && login.isFinishing());
        return mobile;
    }

    /**
     * Returns the login activity, because whether it finished is how callers detect success.
     */
    static LoginActivity login(Intent i, String mobile, String pwd) throws Exception {
        LoginActivity a = start(LoginActivity.class, i);
        set(a, R.id.et_mobile, mobile);
        set(a, R.id.et_pwd, pwd);
        click(a, R.id.btn_login);
        return a;
    }

    static View myTab(Activity main) {
        main.findViewById(R.id.tv_my).performClick();
        // Idles the main looper so the fragment transaction commits before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return MyFragment.myFragment.getView();
    }

    /** The My tab shows the user (blank for null), and 承租 opens the lease screen, or login. */
    static void assertSignedIn(View my, String mobile) {
        // The expected name is 用户 plus the last four digits, so 13123456789 gives 用户6789.
        String name = mobile == null ? "" : "用户" + mobile.substring(7);
        assertEquals(name, ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(mobile == null ? "" : mobile, ((TextView) my.findViewById(R.id.tv_tel)).getText().toString());

        // Product 5's lease button must lead to the lease screen carrying pid 5 when signed in, or
        // to login with no pid (read as 0) when not.
        Activity detail = start(ProductDetailActivity.class, new Intent().putExtra("pid", 5));
        detail.findViewById(R.id.tv_lease).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals((mobile == null ? LoginActivity.class : ProductLeasaActivity.class).getName(), cls(next));
        assertEquals(mobile == null ? 0 : 5, next.getIntExtra("pid", 0));
    }

    @Test
    public void registerRefusesWrongSmsCodeThenClosesRegisterAndLogin() throws Exception {
        View my = myTab(start(MainActivity.class, null));
        assertSignedIn(my, register("pass123"));
    }

    @Test
    public void loginFillsMyTabAndLetsLease() throws Exception {
        String mobile = register("pass123");
        // Clears the stored customer that registering left behind, so the My tab starts signed
        // out.
        RuntimeEnvironment.getApplication().getSharedPreferences("custormer", 0).edit().clear().commit();
        View my = myTab(start(MainActivity.class, null));
        // Login closes its screen, and the My tab opened earlier must then show the user without
        // being reopened.
        assertTrue(login(null, mobile, "pass123").isFinishing());
        assertSignedIn(my, mobile);
    }

    @Test
    public void forgotPasswordResetsItAndClosesThreeScreens() throws Exception {
        String mobile = register("oldpw1");
        RuntimeEnvironment.getApplication().getSharedPreferences("custormer", 0).edit().clear().commit();
        View my = myTab(start(MainActivity.class, null));
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_forget).performClick();
        Activity m = start(MobileActivity.class, shadowOf(login).getNextStartedActivity());
        set(m, R.id.et_code, sms(m, mobile));
        // The next Intent is read right after the click, without waiting.
        m.findViewById(R.id.btn_next).performClick();
        Activity f = start(ForgetPwdActivity.class, shadowOf(m).getNextStartedActivity());
        set(f, R.id.et_password, "newpw2");
        click(f, R.id.btn_save);
        // Saving the new password closes the reset, mobile and login screens together.
        assertTrue(f.isFinishing() && m.isFinishing() && login.isFinishing());
        assertSignedIn(my, mobile);

        // The old password must now fail with the error toast and leave login open; the new one
        // must succeed.
        assertFalse(login(null, mobile, "oldpw1").isFinishing());
        assertEquals("手机号或密码错误", toast());
        assertTrue(login(null, mobile, "newpw2").isFinishing());
    }

    @Test
    public void logoutClearsCustomerClosesAllAndLoginReopensMain() throws Exception {
        String mobile = register("pass123");
        login(null, mobile, "pass123");
        // Kept as a controller so the finished main screen can be destroyed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = c.get();
        // A second open screen, to show that logout closes every activity, not just main.
        Activity other = start(ProductDetailActivity.class, null);
        myTab(main).findViewById(R.id.ll_logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) d.findViewById(R.id.tv_out)).getText().toString());
        d.findViewById(R.id.sure).performClick();
        // Logout leaves an empty string under the customer key, not a missing value.
        assertEquals("", SharedPreferencesUtil.getString(main, "custormer", "custormer", null));
        assertTrue(main.isFinishing() && other.isFinishing() && !d.isShowing());
        // Destroys the finished main screen before a new one starts, so the next My tab starts
        // fresh.
        c.destroy();
        assertSignedIn(myTab(start(MainActivity.class, null)), null);

        // After logout, main starts login, and logging in from that Intent must reopen main.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), cls(toLogin));
        LoginActivity again = login(toLogin, mobile, "pass123");
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), cls(shadowOf(again).getNextStartedActivity()));
        register("pass123"); // a new account from there: no stale My tab refresh
    }

    @Test
    public void registerAndResetRestoredWithoutEarlierScreensStillClose() throws Exception {
        LoginActivity.loginActivity = null; // the process was restored on the register screen
        Activity reg = start(RegisterActivity.class, null);
        String mobile = "13" + String.format("%09d", System.nanoTime() % 1000000000);
        set(reg, R.id.et_code, sms(reg, mobile));
        set(reg, R.id.et_pwd, "pass123");
        click(reg, R.id.btn_register);
        assertEquals("恭喜您,注册成功", toast());
        // With no login screen recorded, registration still closes its own screen.
        assertTrue(reg.isFinishing());

        Activity m = start(MobileActivity.class, null);
        set(m, R.id.et_code, sms(m, mobile));
        m.findViewById(R.id.btn_next).performClick();
        Intent toReset = shadowOf(m).getNextStartedActivity();
        MobileActivity.mobileActivity = null; // and again on the new password screen
        LoginActivity.loginActivity = null;
        // The Intent was captured before the statics were cleared, so the reset screen still gets
        // it unchanged.
        Activity f = start(ForgetPwdActivity.class, toReset);
        set(f, R.id.et_password, "newpw2");
        click(f, R.id.btn_save);
        assertTrue(f.isFinishing());
        assertTrue(login(null, mobile, "newpw2").isFinishing());
    }

    @Test
    public void myRowsOpenMessagesFeedbackAndLeaseRecords() {
        Activity main = start(MainActivity.class, null);
        View my = myTab(main);
        // Rows and target classes pair up by index; each click must start exactly that activity.
        int[] rows = {R.id.ll_msg, R.id.ll_bak, R.id.ll_huishou};
        Class<?>[] to = {MyMsgActivity.class, CallBackActivity.class, RecoveryActivity.class};
        for (int i = 0; i < 3; i++) {
            my.findViewById(rows[i]).performClick();
            assertEquals(to[i].getName(), cls(shadowOf(main).getNextStartedActivity()));
        }
    }

    @Test
    public void loginAsksForEmptyFields() throws Exception {
        // An empty mobile is checked first and keeps the login screen open.
        assertFalse(login(null, "", "x").isFinishing());
        assertEquals("请输入手机号码", toast());
        // With a mobile but no password, the password prompt shows instead.
        login(null, "13800000000", "");
        assertEquals("请输入密码", toast());
    }
}

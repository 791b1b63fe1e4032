package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlebex.face3d.common.webview.WebActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.login.setPsw.SetPswActivity;
import com.ixlebex.face3d.module.login.vertifyCode.VertifyCodeActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.mine.accountSecurity.AccountSecurityActivity;
import com.ixlebex.face3d.module.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account, from the app's start, against the stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String LILY = "13800000001", SEED_PSW = "face3d2024";
    private static Activity main;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.idle(100);
    }

    private static boolean toastIs(String message) throws InterruptedException {
        return AppStart.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static String freshPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static boolean loggedIn() {
        return UserSession.getInstance().getSession().isLogin();
    }

    /** Opens the next screen the app starts, which must be of the given class. */
    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = AppStart.nextStarted(10000);
        assertNotNull("no " + cls.getSimpleName() + " started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppStart.open(intent);
    }

    /** Starts the app (a new process: no session in memory) and taps the model library: the login gate opens. */
    private static LoginActivity loginGate() throws Exception {
        UserManager.getInstance().clear();
        AppStart.prepareDevice();
        Application app = RuntimeEnvironment.getApplication();
        AppStart.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        main = next(MainActivity.class); // as AppStart.launch(2), without waiting for a third screen
        click(main, R.id.material_library_iv); // the face screen's model library (BaseFragment's login gate)
        Intent intent = AppStart.nextStarted(5000);
        assertEquals(6004, intent.getIntExtra("loginResultCode", -101));
        return AppStart.open(intent);
    }

    /** Logs in with phone and password through the login gate; returns the closed login screen. */
    private static LoginActivity loginAsLily() throws Exception {
        LoginActivity login = loginGate();
        type(login, R.id.phone_et, LILY);
        type(login, R.id.psw_et, SEED_PSW);
        click(login, R.id.login_btn);
        assertTrue(AppStart.waitFor(() -> login.isFinishing() && loggedIn(), 10000));
        return login;
    }

    /** On the login screen's phone page: asks for a code and opens the code screen. */
    private static Activity sendCode(Activity login, String phone) throws Exception {
        type(login, R.id.register_phone_et, phone);
        click(login, R.id.get_verify_code_btn);
        return next(VertifyCodeActivity.class);
    }

    /** Clears the code cells with the keyboard's backspace, types the code and confirms. */
    private static void enterCode(Activity verify, String code) {
        ViewGroup cells = verify.findViewById(R.id.view_verification);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i) instanceof EditText) {
                InputConnection keyboard = cells.getChildAt(i).onCreateInputConnection(new EditorInfo());
                for (int n = 0; n < 4; n++) {
                    keyboard.deleteSurroundingText(1, 0);
                }
                for (char digit : code.toCharArray()) {
                    ((EditText) cells.getChildAt(i)).setText(String.valueOf(digit));
                }
            }
        }
        click(verify, R.id.verify_code_sure_btn);
    }

    private static void setPassword(Activity setPsw, String psw, String again) {
        type(setPsw, R.id.psw_et, psw);
        type(setPsw, R.id.psw_again_et, again);
        click(setPsw, R.id.psw_sure_btn);
    }

    /** The phone page, the code the server sent, then the password; returns the password screen. */
    private static Activity verifyAndSetPassword(Activity login, String phone, String psw) throws Exception {
        enterCode(sendCode(login, phone), AppStart.smsCode(phone));
        Activity setPsw = next(SetPswActivity.class);
        setPassword(setPsw, psw, psw);
        return setPsw;
    }

    /** Registers a new phone from the login gate; returns it, logged in. */
    private static String register(String psw) throws Exception {
        LoginActivity login = loginGate();
        click(login, R.id.register_txt);
        assertEquals("注册账号", text(login, R.id.register_tip_txt));
        click(login, R.id.agreement_tv);
        Intent terms = AppStart.nextStarted(10000);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("web_url").endsWith("member/terms?type=3"));
        String phone = freshPhone();
        Activity setPsw = verifyAndSetPassword(login, phone, psw);
        assertTrue(AppStart.waitFor(() -> setPsw.isFinishing() && login.isFinishing(), 10000));
        return phone;
    }

    /** Mine tab -> settings -> account and security, with the bind labels loaded. */
    private static Activity accountSecurity() throws Exception {
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(3).performClick();
        AppStart.idle(500);
        click(main, R.id.go_setting_rlyt);
        Activity setting = next(SettingActivity.class);
        click(setting, R.id.setting_account_security_llyt);
        Activity security = next(AccountSecurityActivity.class);
        assertTrue(AppStart.waitFor(() -> text(security, R.id.account_change_security_qq_tv).length() > 0, 10000));
        return security;
    }

    /** Logs out locally as the logout does, restarts the app and opens the login gate: the quick re-login page. */
    private static LoginActivity restartToQuickLogin() throws Exception {
        UserManager.getInstance().clear();
        LoginActivity login = loginGate();
        assertTrue(login.findViewById(R.id.oauth_btn) != null);
        return login;
    }

    /** Register a new phone with the code the server sent; the user is logged in and back where he was. */
    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = register("abc12345");
        assertTrue(loggedIn());
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
        assertEquals(phone, LoginModel.getLastPhone());
        assertEquals("abc12345", AesCipher.decode(LoginModel.getSavedPassword()));
    }

    /** The model library's login gate logs in with phone and password and returns there with its code. */
    @Test
    public void phoneLoginReturnsToTheGate() throws Exception {
        LoginActivity login = loginAsLily();
        assertEquals(6004, shadowOf(login).getResultCode());
        assertEquals("30.27", RequestManager.getInstance().getCommonHeaders().get("positionLatitude")); // GPS fix
        assertTrue(loggedIn());
        assertEquals(LILY, UserSession.getInstance().getSession().getPhone());
        assertEquals("0", LoginModel.getSavedLoginType());
        assertEquals(SEED_PSW, AesCipher.decode(LoginModel.getSavedPassword()));
    }

    /** Bad input gets the code's message (phone rule, server answers, password rules). */
    @Test
    public void badInputGetsTheCodesMessages() throws Exception {
        LoginActivity login = loginGate();
        type(login, R.id.psw_et, SEED_PSW);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled()); // empty phone: login can't be pressed
        type(login, R.id.phone_et, "12345678901");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_et, LILY);
        type(login, R.id.psw_et, "wrong12345");
        click(login, R.id.login_btn);
        assertTrue(toastIs("wrong password"));
        assertFalse(loggedIn());
        click(login, R.id.register_txt);
        type(login, R.id.register_phone_et, LILY);
        click(login, R.id.get_verify_code_btn);
        assertTrue(toastIs("this mobile number is already registered"));
        String phone = freshPhone();
        Thread.sleep(1000); // the phone page takes one tap a second (real time)
        Activity verify = sendCode(login, phone);
        String code = AppStart.smsCode(phone);
        enterCode(verify, code.equals("0000") ? "1111" : "0000");
        assertTrue(toastIs("wrong or expired verification code"));
        assertFalse(verify.findViewById(R.id.vertify_code_timer_tv).isEnabled());
        AppStart.idle(61000); // a new code can be asked for after 61 s
        click(verify, R.id.vertify_code_timer_tv);
        assertTrue(AppStart.waitFor(() -> !verify.findViewById(R.id.vertify_code_timer_tv).isEnabled(), 10000));
        enterCode(verify, AppStart.smsCode(phone));
        Activity setPsw = next(SetPswActivity.class);
        setPassword(setPsw, "abc12345", "abc12346");
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        setPassword(setPsw, "12345678", "12345678");
        assertEquals("密码请包含字母、数字的组合", ShadowToast.getTextOfLatestToast());
        assertFalse(setPsw.isFinishing());
    }

    /** With the session gone after a restart, the login page offers the remembered account; one tap logs in. */
    @Test
    public void quickReloginWithRememberedAccount() throws Exception {
        loginAsLily();
        LoginActivity login = restartToQuickLogin();
        assertEquals("138****0001", text(login, R.id.name_or_phone_tv));
        click(login, R.id.oauth_btn);
        assertTrue(AppStart.waitFor(() -> login.isFinishing(), 10000));
        assertEquals(LILY, UserSession.getInstance().getSession().getPhone());
    }

    /** A new QQ account ("0008") binds a new phone with a password; next time QQ logs in at once. */
    @Test
    public void qqLoginBindsANewPhone() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        LoginActivity login = loginGate();
        click(login, R.id.login_qq_img);
        assertTrue(AppStart.waitFor(() -> login.findViewById(R.id.register_tip_txt) != null, 10000));
        assertEquals("绑定手机", text(login, R.id.register_tip_txt));
        String phone = freshPhone();
        Activity setPsw = verifyAndSetPassword(login, phone, "qq123456");
        assertTrue(AppStart.waitFor(() -> setPsw.isFinishing() && login.isFinishing() && loggedIn(), 10000));
        assertEquals("3", LoginModel.getSavedLoginType());
        LoginActivity again = restartToQuickLogin();
        click(again, R.id.oauth_qq_img);
        assertTrue(AppStart.waitFor(() -> again.isFinishing(), 10000));
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
    }

    /** Binding a new WeChat account to a registered phone ("0013") logs in at once; quick re-login then works. */
    @Test
    public void wechatBindsARegisteredPhone() throws Exception {
        String phone = register("abc12345");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        LoginActivity login = restartToQuickLogin();
        click(login, R.id.oauth_wechat_img);
        assertTrue(AppStart.waitFor(() -> login.findViewById(R.id.register_tip_txt) != null, 10000));
        enterCode(sendCode(login, phone), AppStart.smsCode(phone));
        assertTrue(AppStart.waitFor(() -> login.isFinishing() && loggedIn(), 10000));
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
        LoginActivity again = restartToQuickLogin();
        click(again, R.id.oauth_btn);
        assertTrue(AppStart.waitFor(() -> again.isFinishing(), 10000));
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
    }

    /** A forgotten password is reset with a code; account security then shows the phone; the new one logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = register("abc12345");
        LoginActivity login = restartToQuickLogin();
        click(login, R.id.go_login_main_tv);
        click(login, R.id.forget_psw_txt);
        assertEquals("找回密码", text(login, R.id.register_tip_txt));
        Activity setPsw = verifyAndSetPassword(login, phone, "new12345");
        assertEquals("设置新的密码", text(setPsw, R.id.psw_tip_txt));
        assertTrue(AppStart.waitFor(() -> login.isFinishing() && loggedIn(), 10000));
        assertEquals(phone, UserManager.getInstance().getUserInfo().getPhone()); // what account security shows
        LoginActivity again = restartToQuickLogin();
        click(again, R.id.oauth_btn);
        assertTrue(AppStart.waitFor(() -> again.isFinishing(), 10000));
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
    }

    /** The password is changed from account security; the new one logs in. */
    @Test
    public void changePasswordFromAccountSecurity() throws Exception {
        String phone = register("abc12345");
        Activity security = accountSecurity();
        click(security, R.id.account_change_security_psw_llyt);
        LoginActivity change = next(LoginActivity.class);
        assertEquals("修改密码", text(change, R.id.register_tip_txt));
        verifyAndSetPassword(change, phone, "chg12345");
        assertTrue(toastIs("修改密码成功!"));
        assertTrue(AppStart.waitFor(() -> change.isFinishing(), 10000));
        assertEquals("chg12345", AesCipher.decode(LoginModel.getSavedPassword()));
        LoginActivity again = restartToQuickLogin();
        click(again, R.id.oauth_btn);
        assertTrue(AppStart.waitFor(() -> again.isFinishing(), 10000));
        assertEquals(phone, UserSession.getInstance().getSession().getPhone());
    }

    /** Account security binds a WeChat account and unbinds it after the confirm dialog. */
    @Test
    public void bindAndUnbindWechat() throws Exception {
        register("abc12345");
        Activity security = accountSecurity();
        assertEquals("未绑定", text(security, R.id.account_change_security_wechat_tv));
        click(security, R.id.account_change_security_wechat_llyt);
        assertTrue(toastIs("微信绑定成功！"));
        assertTrue(text(security, R.id.account_change_security_wechat_tv).startsWith("weixin_"));
        click(security, R.id.account_change_security_wechat_llyt);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(toastIs("取消微信绑定成功！"));
        assertEquals("未绑定", text(security, R.id.account_change_security_wechat_tv));
    }

    /** Log out from account security (mine -> settings): the session ends and the main screen shows. */
    @Test
    public void logoutFromAccountSecurity() throws Exception {
        loginAsLily();
        Activity security = accountSecurity();
        assertEquals(LILY, text(security, R.id.account_security_phone_tv));
        click(security, R.id.account_change_security_logout_tv);
        Intent intent = AppStart.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("mType", -1));
        assertFalse(loggedIn());
        assertEquals("0", LoginModel.getSavedLoginType()); // the account is remembered for quick re-login
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), AppStart.nextStarted(5000).getComponent().getClassName());
    }
}

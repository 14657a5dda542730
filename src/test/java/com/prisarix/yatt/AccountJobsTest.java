/*
 * Runs the account screens under Robolectric against the shared test server: each test types into
 * views, clicks, and waits for the resulting toast, then checks the user kept by App, the
 * "UserDet" preference, started intents and the server's own records. The helpers open and
 * giveBack follow one screen into the next and return its result as Android would.
 * modelsReadEveryReply instead points the models at a local HTTP server and records presenter
 * calls through dynamic proxies.
 */
package com.prisarix.yatt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prisarix.yatt.activity.ForgetPassActivity;
import com.prisarix.yatt.activity.LoginActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.RegisterActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.CreateLibarayBgContract;
import com.prisarix.yatt.contract.FeedBackContract;
import com.prisarix.yatt.contract.RegisterContract;
import com.prisarix.yatt.contract.SacrificeGiftContract;
import com.prisarix.yatt.contract.UserDetContract;
import com.prisarix.yatt.entity.ReqSacrificeGiftVO;
import com.prisarix.yatt.entity.ResCreateBuildBgVO;
import com.prisarix.yatt.entity.ResFeedBackVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResRegisterVO;
import com.prisarix.yatt.entity.ResUserDetVO;
import com.prisarix.yatt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends ServerTest {

    /**
     * The application Robolectric creates is the app's App class, which holds the logged-in user
     * in memory.
     */
    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static String stored() {
        // Reads the saved user JSON from the "yatt" file in private mode (0); the result is null
        // if the key was never written.
        return app().getSharedPreferences("yatt", 0).getString("UserDet", null);
    }

    private void click(Activity a, int id) {
        // idle is called after the click so that work the click posted has a chance to run before
        // the test checks.
        a.findViewById(id).performClick();
        idle();
    }

    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast the click brings (from the server's reply or a check). */
    private void expect(String toast, Activity a, int id) throws InterruptedException {
        // The toast is reset first so an identical toast from an earlier step cannot satisfy the
        // wait.
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> toast.equals(toast()));
    }

    /** Follows the screen that a clicks id to open, as the app starts it. */
    private <T extends Activity> T open(Activity a, int id, Class<T> cls) {
        click(a, id);
        // The started intent must target cls, and it is then reused to build the screen so its
        // extras reach it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the finished screen's result back to the login screen, as Android does. */
    private void giveBack(LoginActivity login, Class<?> cls, Activity done) {
        // The request intent is matched against those the login screen started for a result, and
        // the finished screen's code and data are delivered to onActivityResult.
        assertTrue(done.isFinishing());
        shadowOf(login).receiveResult(new Intent(login, cls), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j04LogInWithCode() throws Exception {
        String m = "13712340401";
        // setup drives the activity through create, start and resume, so it is ready for input.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone_value, m);
        expect("验证码已发送", a, R.id.code_btn);
        // While the resend countdown runs, the code button shows the remaining time and is
        // disabled.
        assertTrue(text(a, R.id.code_btn).endsWith("秒后重试"));
        assertFalse(a.findViewById(R.id.code_btn).isEnabled());
        // The code the test server issued for this number is typed back in.
        type(a, R.id.phone_code_value, server.lastCode(m));
        // With the remember box ticked, the saved user is expected to hold passWord 111111 after a
        // code login.
        click(a, R.id.remeber_checkbox);
        expect("登录成功", a, R.id.login_text);
        ResLoginUserVO.DataBean user = app().getUserDet();
        assertEquals(m, user.getMobile());
        assertEquals(server.user(m).get("loginauth").getAsString(), user.getLoginauth());
        assertTrue(stored().contains("\"passWord\":\"111111\""));
        // A successful login opens MainActivity and closes the login screen.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j05Register() throws Exception {
        String m = "13712340501";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registration is reached from the login screen so its result can be handed back below.
        RegisterActivity a = open(login, R.id.register_page, RegisterActivity.class);
        type(a, R.id.phone_value, m);
        expect("验证码已发送", a, R.id.code_btn);
        type(a, R.id.phone_code_value, server.lastCode(m));
        type(a, R.id.password_value, "abc123");
        expect("注册成功", a, R.id.register_btn);
        // The server's record holds the password as it was entered.
        assertEquals("abc123", server.user(m).get("password").getAsString());
        giveBack(login, RegisterActivity.class, a);
        // The returned result fills the new number into the login screen.
        assertEquals(m, text(login, R.id.phone_value));
    }

    @Test
    public void j06ResetPassword() throws Exception {
        String m = "13712340601";
        // logIn creates the account first, because a reset requires a registered number.
        logIn(m, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPassActivity a = open(login, R.id.forget_password, ForgetPassActivity.class);
        type(a, R.id.phone_value, m);
        // On this screen the code button is code_text and the submit button is for_get_text.
        expect("验证码已发送", a, R.id.code_text);
        type(a, R.id.phone_code_value, server.lastCode(m));
        type(a, R.id.password_value, "xyz789");
        expect("密码修改成功", a, R.id.for_get_text);
        // The old password is now refused with 201 and the new one is accepted with 200.
        assertEquals(201, post("User/Login", "{\"mobile\":\"" + m + "\",\"password\":\"abc123\"}").get("code").getAsInt());
        assertEquals(200, post("User/Login", "{\"mobile\":\"" + m + "\",\"password\":\"xyz789\"}").get("code").getAsInt());
        giveBack(login, ForgetPassActivity.class, a);
        assertEquals(m, text(login, R.id.phone_value));
        // The login screen then logs in at once, which stops at the empty code.
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void j07WeChatLogIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With WeChat not installed, the click stops at a toast instead of launching it.
        click(a, R.id.wx_login);
        assertEquals("您还未安装此应用", toast());
        // WeChat's answer ends at WXEntryActivity; a cancelled sign-in just closes it.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // ERR_USER_CANCEL is not ERR_OK, so onResp requests no token and only finishes.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void j10LogOut() throws Exception {
        String m = "13712341001";
        ResLoginUserVO.DataBean user = logIn(m, "abc123");
        // Only the mobile is saved as the stored user before MainActivity starts.
        app().getSharedPreferences("yatt", 0).edit().putString("UserDet", "{\"mobile\":\"" + m + "\"}").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main, R.id.user_rel);
        // The user entry switches the pager to its fourth page, index 3.
        assertEquals(3, main.getViewPager().getCurrentItem());
        click(main, R.id.exit_login);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否退出登录?", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        // The toast is reset so the wait below sees only the logout toast.
        ShadowToast.reset();
        // The dialog's right button confirms the logout.
        dialog.findViewById(R.id.alert_right_btn).performClick();
        waitFor(() -> "退出成功".equals(toast()));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("isExit", false) && exit.getBooleanExtra("isLoginPage", false)
                && exit.getBooleanExtra("isClearUserDet", false));
        // The exit intent is delivered back to MainActivity as a new intent, which is expected to
        // clear the stored user to an empty string, finish the screen and open the login screen.
        c.newIntent(exit);
        assertEquals("", stored());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The old loginauth is refused with 502, so logging out also ended the session on the
        // server.
        assertEquals(502, post("User/getTtb", "{\"uid\":" + user.getId() + ",\"loginauth\":\""
                + user.getLoginauth() + "\"}").get("code").getAsInt());
    }

    @Test
    public void loginChecks() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both buttons check for an empty phone number first.
        expect("请输入手机号码", a, R.id.code_btn);
        expect("请输入手机号码", a, R.id.login_text);
        type(a, R.id.phone_value, "1371234");
        expect("手机号码格式不正确", a, R.id.code_btn);
        // For login, an empty code is reported before a malformed number.
        expect("请输入验证码", a, R.id.login_text);
        type(a, R.id.phone_code_value, "123456");
        expect("手机号码格式不正确", a, R.id.login_text);
        type(a, R.id.phone_value, "13712340402");
        // A well-formed number with a code that was never issued is refused by the server.
        expect("验证码错误", a, R.id.login_text);
        assertFalse(a.isFinishing());
    }

    /** Coming from the introduction with a remembered user, the screen logs in by password, no code. */
    @Test
    public void autoLoginChecksPassword() throws Exception {
        String m = "13712340403";
        // logIn creates the account with 111111; then the in-memory user is cleared and only the
        // mobile is saved, so the stored number is all the screen has to log in with.
        logIn(m, "111111");
        app().setUserDet(null);
        app().getSharedPreferences("yatt", 0).edit().putString("UserDet", "{\"mobile\":\"" + m + "\"}").commit();
        Bundle b = new Bundle();
        b.putBoolean("isLogin", true);
        // The flag travels inside a Bundle stored under the "isLogin" extra, not as a plain
        // boolean extra.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("isLogin", b);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> "登录成功".equals(toast()));
        assertEquals(m, app().getUserDet().getMobile());
        // After this login the saved user is left empty.
        assertEquals("", stored());
        assertTrue(a.isFinishing());
        // Another password than the one the code sends is refused.
        logIn("13712340404", "abc123");
        app().getSharedPreferences("yatt", 0).edit().putString("UserDet", "{\"mobile\":\"13712340404\"}").commit();
        // The same intent is reused, so the second screen also logs in automatically.
        a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerChecks() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        expect("请输入手机号码", a, R.id.code_btn);
        expect("请输入手机号码", a, R.id.register_btn);
        type(a, R.id.phone_value, "1371234");
        expect("手机号码格式不正确", a, R.id.code_btn);
        expect("请输入验证码", a, R.id.register_btn);
        type(a, R.id.phone_code_value, "123456");
        // With a code present, the missing password is reported before the number's format is
        // checked.
        expect("请输入密码", a, R.id.register_btn);
        type(a, R.id.password_value, "ab");
        expect("手机号码格式不正确", a, R.id.register_btn);
        type(a, R.id.phone_value, "13712340502");
        // "ab" breaks the rule of 6 to 16 letters or digits.
        expect("只能是大小写字母.和数字", a, R.id.register_btn);
        type(a, R.id.password_value, "abc123");
        // Server refusals end with the reply's code, here 201.
        expect("验证码错误:201", a, R.id.register_btn);
        logIn("13712340502", "abc123");
        // Once the number is registered, the server reports that instead of the wrong code, so it
        // checks registration first.
        expect("该手机号已注册:201", a, R.id.register_btn);
        assertFalse(a.isFinishing());
    }

    /** A screen closed while its code countdown runs leaves its button as it was. */
    @Test
    public void codeCountdownsStopWithTheirScreen() throws Exception {
        // ForgetPassActivity sends codes only to registered numbers, so its number is registered
        // first, while RegisterActivity uses an unregistered one.
        logIn("13712340603", "abc123");
        ActivityController<?>[] screens = {Robolectric.buildActivity(RegisterActivity.class).setup(),
                Robolectric.buildActivity(ForgetPassActivity.class).setup()};
        String[] mobiles = {"13712340504", "13712340603"};
        int[] buttons = {R.id.code_btn, R.id.code_text};
        for (int k = 0; k < 2; k++) {
            Activity a = (Activity) screens[k].get();
            type(a, R.id.phone_value, mobiles[k]);
            expect("验证码已发送", a, buttons[k]);
            TextView code = a.findViewById(buttons[k]);
            // The screen is destroyed mid-countdown, and then the button's text and enabled state
            // are captured.
            screens[k].pause().stop().destroy();
            String shown = code.getText() + " " + code.isEnabled();
            // Three seconds of main-looper time would change a countdown shown in seconds if it
            // were still running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(shown, code.getText() + " " + code.isEnabled());
        }
    }

    /** A reply that is no JSON, such as a gateway's error page, ends each request in an error; a multipart upload's reply is read. */
    @Test
    public void modelsReadEveryReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below with getAddress.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", x -> {
            // /ok answers with a JSON reply carrying code 200 and one file name. Every other path
            // gets an HTML page, still with HTTP status 200, so a request can fail only while its
            // reply is parsed.
            byte[] body = (x.getRequestURI().getPath().equals("/ok") ? "{\"code\":200,\"msg\":\"ok\",\"data\":[\"a.png\"]}"
                    : "<html>502 Bad Gateway</html>").getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        page.start();
        try {
            String bad = "http://127.0.0.1:" + page.getAddress().getPort() + "/bad";
            List<String> calls = new ArrayList<>();
            new ResRegisterVO().requestRegister(bad, "{}", recorder(RegisterContract.Presenter.class, calls));
            new ResRegisterVO().requestCode(bad, "{}", recorder(RegisterContract.Presenter.class, calls));
            new ResUserDetVO().requestUserDetUpdate(bad, "{}", recorder(UserDetContract.Presenter.class, calls));
            new ResUserDetVO().requestImgUpload(bad, "{}", recorder(UserDetContract.Presenter.class, calls));
            new ResCreateBuildBgVO().requestCreateLibaray(bad, "{}", recorder(CreateLibarayBgContract.Presenter.class, calls));
            new ResCreateBuildBgVO().requestImgUpload(bad, "{}", recorder(CreateLibarayBgContract.Presenter.class, calls));
            new ReqSacrificeGiftVO().requestGiftList(bad, "{}", recorder(SacrificeGiftContract.Presenter.class, calls));
            // Seven requests go out, and each is expected to reach its presenter exactly once, as
            // onError and nothing else.
            waitFor(() -> calls.size() == 7);
            assertEquals(Collections.nCopies(7, "onError"), calls);

            calls.clear();
            File shot = new File(app().getCacheDir(), "shot.jpg");
            // Writes a three-byte file into the app cache to send as the upload part.
            Files.write(shot.toPath(), new byte[]{1, 2, 3});
            // The upload goes to /ok, whose JSON reply must reach the presenter as
            // uploadPicSuccess.
            new ResFeedBackVO().requestImgUpload(bad.replace("/bad", "/ok"), new HashMap<>(),
                    Collections.singletonMap("shot.jpg", shot), recorder(FeedBackContract.Presenter.class, calls));
            waitFor(() -> calls.size() == 1);
            assertEquals("uploadPicSuccess", calls.get(0));
        } finally {
            // Stops the local server with no delay, whether or not the asserts passed.
            page.stop(0);
        }
    }

    /** A presenter that notes the name of each call it gets. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The proxy implements only the given interface and returns null from every method.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        }));
    }

    @Test
    public void forgetChecks() throws Exception {
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        expect("请输入手机号码", a, R.id.code_text);
        expect("请输入手机号码", a, R.id.for_get_text);
        type(a, R.id.phone_value, "1371234");
        // The format message on this code button is worded differently from the one for_get_text
        // shows.
        expect("手机格式不正确", a, R.id.code_text);
        expect("请输入验证码", a, R.id.for_get_text);
        type(a, R.id.phone_code_value, "123456");
        // With a code present, a missing password is reported before the malformed number.
        expect("请输入密码", a, R.id.for_get_text);
        type(a, R.id.password_value, "ab");
        expect("手机号码格式不正确", a, R.id.for_get_text);
        type(a, R.id.phone_value, "13712340602");
        // Once the number is well-formed, the password rule is checked before any request is sent.
        expect("密码只能是大小写字母和数字", a, R.id.for_get_text);
        // The server refuses a code request for an unregistered number with 201.
        expect("该手机号未注册:201", a, R.id.code_text);
        logIn("13712340602", "abc123");
        // After registration the new password passes the local checks, so only the wrong code is
        // left to be refused.
        type(a, R.id.password_value, "abc456");
        expect("验证码错误:201", a, R.id.for_get_text);
        assertFalse(a.isFinishing());
    }
}

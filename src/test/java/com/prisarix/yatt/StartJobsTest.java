/*
 * Robolectric tests that run the real start screens against the test server that ServerTest
 * provides. splashWith() seeds the "yatt" preferences with isFirst and a saved mobile and
 * password, builds the splash, and waits for its login attempt to end in a user or a toast. It
 * then plays four seconds forward to read which screen the splash started. The introduction test
 * replays one intent through lastPageOf(), and the main-screen tests share backAndExit() to leave
 * through the exit dialog.
 */
package com.prisarix.yatt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;

import com.prisarix.yatt.activity.IntroduceActivity;
import com.prisarix.yatt.activity.LoginActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.SpalshActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.utils.SharePreUtils;
import com.prisarix.yatt.utils.URLConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 the splash and its auto-login, J02 the introduction, J03 the main screen's tabs and exit. */
public class StartJobsTest extends ServerTest {

    /** The screen the splash opens after its four seconds, with the given remembered user. */
    private Class<?> splashWith(String mobile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreUtils.put(context, "isFirst", true, "yatt");
        SharePreUtils.put(context, "UserDet", "{\"mobile\":\"" + mobile + "\",\"passWord\":\"111111\"}", "yatt");
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        // Waiting for a user or a toast lets the login reply land before the clock moves; a
        // leftover toast ends this wait at once.
        waitFor(() -> ((App) context).getUserDet() != null || toast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLogsInARememberedUserAndOpensMain() throws Exception {
        String m = "13500000101";
        logIn(m, "Lantern88");
        // The login screen sends its fixed password with the code, and remembers that one.
        post("User/Regcode", "{\"mobile\":\"" + m + "\"}");
        post("User/Login", "{\"mobile\":\"" + m + "\",\"password\":\"111111\",\"code\":\"" + server.lastCode(m) + "\"}");
        // Keeps the loginauth from the manual login so the last assertion can show the splash
        // logged in again and got a new one.
        String before = server.user(m).get("loginauth").getAsString();
        ((App) RuntimeEnvironment.getApplication()).setUserDet(null);
        assertEquals(MainActivity.class, splashWith(m));
        assertEquals(m, ((App) RuntimeEnvironment.getApplication()).getUserDet().getMobile());
        assertNotEquals(before, ((App) RuntimeEnvironment.getApplication()).getUserDet().getLoginauth());
    }

    @Test
    public void splashSendsAnUnknownOrNeverCodeLoggedUserToLogin() throws Exception {
        assertEquals(LoginActivity.class, splashWith("13500000102"));
        assertNull(((App) RuntimeEnvironment.getApplication()).getUserDet());
        // This user was created with Lantern88 and never logged in with the fixed 111111, so the
        // saved password fails and the splash shows the error toast.
        logIn("13500000104", "Lantern88");
        ((App) RuntimeEnvironment.getApplication()).setUserDet(null);
        // Drops any earlier toast, which would otherwise end splashWith's wait early and be read
        // by the check below.
        ShadowToast.reset();
        assertEquals(LoginActivity.class, splashWith("13500000104"));
        assertEquals("手机号或密码错误", toast());
        assertNull(((App) RuntimeEnvironment.getApplication()).getUserDet());
    }

    @Test
    public void firstRunShowsTheIntroductionWhoseLastPageLeadsOn() throws Exception {
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent intro = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());

        assertEquals(LoginActivity.class.getName(), lastPageOf(intro).getComponent().getClassName());
        // A Bundle stored under isLogin, holding isLogin true, turns the same last page toward
        // MainActivity instead of LoginActivity.
        Bundle loggedIn = new Bundle();
        loggedIn.putBoolean("isLogin", true);
        intro.putExtra("isLogin", loggedIn);
        assertEquals(MainActivity.class.getName(), lastPageOf(intro).getComponent().getClassName());
    }

    private Intent lastPageOf(Intent intro) {
        IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class, intro).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        idle();
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.immediate_experience).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainTabsSwitchAndBackAsksBeforeLeaving() throws Exception {
        logIn("13500000103", "111111");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        int[] tabs = {R.id.home_rel, R.id.sacrifice_rel, R.id.building_library_rel, R.id.user_rel};
        // Going from the last tab down means the first click cannot already match a pager still on
        // page 0.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i, main.getViewPager().getCurrentItem());
        }
        // Only back is kept; the volume keys go on to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        backAndExit(controller, 1);
    }

    /** Presses back the given times, taps the dialog's 退出 and hands its exit intent to the main screen. */
    private void backAndExit(ActivityController<MainActivity> controller, int backs) {
        MainActivity main = controller.get();
        for (int i = 0; i < backs; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // getLatestDialog is the dialog the back presses raised; its right button must read 退出
        // (exit) before it is pressed.
        Button exit = ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn);
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        // Tapping 退出 starts an activity; passing that intent back through newIntent hands it to
        // the main screen, which then finishes.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    /** The main screen closed (back, back, 退出) before its tabs' lists come back, for two users in a row. */
    @Test
    public void mainClosedWhileItsListsLoadTakesTheLateRepliesQuietly() throws Exception {
        for (String m : new String[]{"13500000105", "13500000106"}) {
            logIn(m, "111111");
            // Clears the previous user's logs so an old response line cannot end the wait below.
            ShadowLog.clear();
            ActivityController<MainActivity> controller;
            // Holding the server object's lock blocks any server code that synchronizes on it
            // until the screen is closed and destroyed, so replies come after the destroy.
            synchronized (server) {
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                backAndExit(controller, 2);
                controller.pause().stop().destroy();
            }
            // A log line starting with the embassy request's URL and " = response" shows that the
            // late reply was handled.
            waitFor(() -> ShadowLog.getLogs().stream()
                    .anyMatch(l -> l.msg.startsWith(URLConfig.EMBASSY_GETEMBASSY + " = response")));
            assertTrue(controller.get().isDestroyed());
        }
    }
}

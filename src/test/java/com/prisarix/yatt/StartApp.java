/*
 * Walks the app's start the way a first-time user would and prints every screen it reaches.
 * Robolectric builds SpalshActivity, and the main looper's clock is played forward so the splash's
 * delayed start fires. open() then turns each activity's next started intent into a live activity,
 * which show() prints through collect(). The login step depends on the test server handing out an
 * SMS code, and the second pass relies on the user that login remembered.
 */
package com.prisarix.yatt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarix.yatt.activity.SpalshActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: runs the launcher as a new user would, against the API server's stand-in, and prints
 * each screen it reaches with what it shows. Not part of the test suite: README's start command runs it.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        System.out.println("== First run");
        Activity splash = show(Robolectric.setupActivity(SpalshActivity.class));
        // Plays the main looper's clock forward four seconds so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity intro = open(splash);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        // Jumps to the third page without animation; the pager's last child is then taken to be
        // that freshly created page.
        pager.setCurrentItem(2, false);
        idle();
        show(intro);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.immediate_experience).performClick();
        Activity login = open(intro);

        String mobile = "13600000001";
        System.out.println("== A new number " + mobile + " logs in with an SMS code, remembered");
        ((EditText) login.findViewById(R.id.phone_value)).setText(mobile);
        login.findViewById(R.id.code_btn).performClick();
        // The code arrives asynchronously, so this polls the test server until it has recorded one
        // for the number.
        waitFor(() -> server.lastCode(mobile) != null);
        idle();
        ((EditText) login.findViewById(R.id.phone_code_value)).setText(server.lastCode(mobile));
        ((CheckBox) login.findViewById(R.id.remeber_checkbox)).setChecked(true);
        login.findViewById(R.id.login_text).performClick();
        // Peeking leaves the intent in place for open(login) below to consume.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        System.out.println("   toast: " + toast());
        open(login);

        System.out.println("== Next start, with the remembered user");
        splash = show(Robolectric.setupActivity(SpalshActivity.class));
        Thread.sleep(1000);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        open(splash);
    }

    /**
     * Consumes the intent that from last started and builds that class with it through
     * Robolectric's full setup; with none started, next is null and this throws.
     */
    private Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return show(activity);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println(activity.getClass().getSimpleName() + ":" + text);
        return activity;
    }

    /**
     * A hidden view drops its whole subtree; a TextView, buttons and edit fields included, adds
     * its text or else its hint; only ViewGroups are walked into.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                text.append(" [").append(shown).append(']');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

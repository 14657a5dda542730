package com.prisarix.yatt;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the API server's stand-in (the port that pom.xml names). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static ApiServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = ApiServer.start(Integer.getInteger("yatt.port"));
        }
    }

    /** Runs the main looper's tasks, among them ButterKnife's re-arming of clicks. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric drops the main looper's queue between tests but keeps Glide: a load still under way would stay
     * in Glide's table of running jobs and hold back a later load of the same image.
     */
    @After
    public void finish() {
        idle();
        Glide.tearDown();
    }

    /** Clicks and runs what the click queued. */
    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, as its adapter makes it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger drawn across the view from its centre by dx, dy: down, two moves, up. */
    protected void drag(View v, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2},
                {MotionEvent.ACTION_UP, 2}};
        for (int[] s : steps) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], v.getWidth() / 2 + s[1] * dx / 2f,
                    v.getHeight() / 2 + s[1] * dy / 2f, 0));
        }
        idle();
    }

    /**
     * Scrolls the list of 20 rows to its end and pulls it up. The server's next page is empty; once the screen has
     * taken it, the 20 rows still show.
     */
    protected void pullUpToAnEmptyPage(AbsListView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        list.setSelection(19);
        idle();
        ShadowLog.clear();
        drag((View) list.getParent(), 0, -300);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("当前数量:")));
        assertEquals(20, list.getAdapter().getCount());
    }

    protected interface Job {
        void run() throws Exception;
    }

    /** Runs the job with copies of the seed list's first row added, each with an id of its own, then removes them. */
    protected static void withCopies(String list, int copies, Job job) throws Exception {
        JsonArray rows = server.seed.getAsJsonArray(list);
        int size = rows.size();
        for (int k = 1; k <= copies; k++) {
            JsonObject copy = rows.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", size + k);
            rows.add(copy);
        }
        try {
            job.run();
        } finally {
            while (rows.size() > size) rows.remove(size);
        }
    }

    /** Taps the share icon, then the sheet's item, whose message reaches the WeChat SDK, which finds no WeChat app. */
    protected void shareAndSend(Activity a, int shareId, int item, String name) throws Exception {
        ShadowLog.clear();
        click(a.findViewById(shareId));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ViewPager pager = sheet.findViewById(R.id.share_viewpager);
        GridView grid = pager.getChildAt(0).findViewById(R.id.share_gridview);
        View share = grid.getAdapter().getView(item, null, grid);
        assertEquals(name, text(share, R.id.share_type_txt));
        click(share.findViewById(R.id.share_item));
        assertFalse(sheet.isShowing());
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    /** Idles the main looper until the condition holds, as the server's reply arrives. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts one json field to the server, as the app does, and returns the reply. */
    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers the number with the given password and logs it in; App then holds the user. */
    protected static ResLoginUserVO.DataBean logIn(String mobile, String password) throws Exception {
        post("User/Regcode", "{\"mobile\":\"" + mobile + "\"}");
        post("User/Register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"code\":\"" + server.lastCode(mobile) + "\"}");
        JsonObject reply = post("User/Login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
        ResLoginUserVO.DataBean user = GsonImpl.get().toObject(reply.get("data").toString(), ResLoginUserVO.DataBean.class);
        ((App) RuntimeEnvironment.getApplication()).setUserDet(user);
        return user;
    }
}

package com.prisarix.yatt;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

    /** Taps the share icon, then the sheet's item, whose message reaches the WeChat SDK, which finds no WeChat app. */
    protected void shareAndSend(Activity a, int shareId, int item, String name) throws Exception {
        ShadowLog.clear();
        click(a.findViewById(shareId));
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.share_viewpager);
        GridView grid = pager.getChildAt(0).findViewById(R.id.share_gridview);
        View share = grid.getAdapter().getView(item, null, grid);
        assertEquals(name, text(share, R.id.share_type_txt));
        click(share.findViewById(R.id.share_item));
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

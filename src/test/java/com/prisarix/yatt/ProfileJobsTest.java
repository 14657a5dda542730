/*
 * Drives the me tab of the main screen, the profile form, the about page and their error paths
 * against the server that ServerTest starts. Tests log in through logIn, build MainActivity, open
 * the me tab with meTab and follow each started intent by building the next activity from it.
 * Picker dialogs are answered by pick, which sets NumberPicker values and fires their change
 * listeners so the form sees the choice. Each pick call waits for a dialog other than the one the
 * previous call returned, so calls are chained in the order the pickers open. Results are checked
 * on screen, in the App's user and in the server's stored user.
 */
package com.prisarix.yatt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.AboutMeActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.SpalshActivity;
import com.prisarix.yatt.activity.UserDetActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.fragment.UserFragment;
import com.prisarix.yatt.utils.URLConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends ServerTest {

    /** Opens the app's main screen and its "me" tab, and returns the tab's view. */
    private View meTab(MainActivity main) {
        // Clicking the tab adds a UserFragment; the loop finds it among the fragments, and null
        // means none was added.
        click(main.findViewById(R.id.user_rel));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return f.getView();
        }
        return null;
    }



    /** Clicks the view of the latest dialog that shows the text. */
    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole window for views showing the text and clicks the first; if
        // none shows it, get(0) throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** Turns the wheels of the newest picker that is not `old` to the values given, then presses 确定. */
    private AlertDialog pick(AlertDialog old, int... values) throws Exception {
        // The previous picker stays the latest dialog until the new one shows, so this waits for a
        // different one; pass null for the first picker.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The wheels sit in the first child of the dialog's custom area; other views there are
        // skipped.
        ViewGroup row = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        // w counts the wheels set, so values fill wheels in order and any wheel beyond them keeps
        // its value; with no values the call only confirms the defaults.
        for (int i = 0, w = 0; i < row.getChildCount() && w < values.length; i++) {
            if (row.getChildAt(i) instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) row.getChildAt(i);
                int old2 = wheel.getValue();
                wheel.setValue(values[w++]);
                // setValue does not call the listener, so it is called here with the old and new
                // values as a user's turn would.
                NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
                if (l != null) l.onValueChange(wheel, old2, wheel.getValue());
            }
        }
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        return d;
    }

    @Test
    public void j08SeeMyProfile() throws Exception {
        logIn("13712346001", "111111");
        server.user("13712346001").addProperty("acount", 35);
        // Logging in again after the server's balance was set to 35 gives the App a user carrying
        // that balance.
        logIn("13712346001", "111111");
        View me = meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("13712346001", text(me, R.id.user_name));
        assertEquals("13712346001", text(me, R.id.user_phone));
        assertEquals("35", text(me, R.id.user_balance));
    }

    @Test
    public void j09EditMyProfileAndUploadAnAvatar() throws Exception {
        logIn("13712346002", "111111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        click(me.findViewById(R.id.user_det_rel));
        Intent open = shadowOf(main).getNextStartedActivity();
        UserDetActivity det = Robolectric.buildActivity(UserDetActivity.class, open).setup().get();
        View form = det.getWindow().getDecorView();
        assertEquals("13712346002", text(form, R.id.phone_name_value));
        ((EditText) det.findViewById(R.id.nick_name_value)).setText("小林");
        click(det.findViewById(R.id.sex_woman_value));
        click(det.findViewById(R.id.birthday_rel));
        // Year, month and day wheels set to 1985, 6, 9 show as 1985年06月09日; the profession and
        // address picks follow, checked below by their texts.
        AlertDialog d = pick(null, 1985, 6, 9);
        click(det.findViewById(R.id.profession_rel));
        d = pick(d, 2);
        click(det.findViewById(R.id.address_rel));
        pick(d, 1, 0, 2);
        assertEquals("1985年06月09日", text(form, R.id.birthday_name_value));
        assertEquals("教师", text(form, R.id.profession_name_value));
        assertEquals("广东省 - 广州市 - 天河区", text(form, R.id.address_name_value));

        // The avatar: 选择图片 → 图库 → permissions → the system picker → upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(det.findViewById(R.id.user_head));
        tap("图库");
        Intent picker = shadowOf(det).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File jpeg = new File(det.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(det).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        View headRel = det.findViewById(R.id.user_head_rel);
        // The head layout's tag holds the uploaded URL once the upload returns; its last path
        // segment is the key of the stored bytes, which must equal the file.
        waitFor(() -> headRel.getTag() != null && !"".equals(headRel.getTag()));
        String url = (String) headRel.getTag();
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), server.uploads.get(url.substring(url.lastIndexOf('/') + 1)));

        View head = det.findViewById(R.id.user_head);
        // Glide keeps its request in the view's tag; saving waits until that load is complete.
        waitFor(() -> ((Request) head.getTag()).isComplete()); // Glide shows the uploaded head
        click(det.findViewById(R.id.update_text));
        waitFor(det::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject u = server.user("13712346002");
        assertEquals("小林", u.get("username").getAsString());
        // Choosing the woman button stores sex as "2".
        assertEquals("2", u.get("sex").getAsString());
        assertEquals("1985年06月09日", u.get("birth").getAsString());
        assertEquals("教师", u.get("occupaction").getAsString());
        assertEquals("广东省 - 广州市 - 天河区", u.get("region").getAsString());
        assertEquals(url, u.get("imgUrl").getAsString());
        // A fresh login on the server returns the new nickname too.
        assertEquals("小林", post("User/Login", "{\"mobile\":\"13712346002\",\"password\":\"111111\"}")
                .getAsJsonObject("data").get("username").getAsString());
        assertEquals("小林", ((App) RuntimeEnvironment.getApplication()).getUserDet().getUsername());
        // Handing the form's result back to the main screen makes the me tab show the new name.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(det).getResultIntent());
        idle();
        assertEquals("小林", text(me, R.id.user_name));
    }

    @Test
    public void j38AboutPage() throws Exception {
        logIn("13712346003", "111111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(meTab(main).findViewById(R.id.about_me_rel));
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.top_title));
        // Robolectric's WebView records the URL without loading it, so the test fetches the same
        // URL itself to check the page.
        String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(URLConfig.ABOUT_URL, url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
        }
        // Item 0 of the share sheet is sending to a WeChat friend.
        shareAndSend(about, R.id.top_func_image, 0, "微信好友");
    }

    @Test
    public void profileChecks() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).setUserDet(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user in App, opening the me tab toasts and the main screen starts the splash
        // screen.
        meTab(main);
        assertEquals("用户信息异常", toast());
        // With nobody logged in the main screen also hands back to the splash screen.
        assertEquals(SpalshActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("13712346004", "111111");
        // Built without an intent; the form checks its fields in order, nickname, birthday,
        // profession, region, avatar, and toasts the first one missing.
        UserDetActivity det = Robolectric.buildActivity(UserDetActivity.class).setup().get();
        ((EditText) det.findViewById(R.id.nick_name_value)).setText("");
        click(det.findViewById(R.id.update_text));
        assertEquals("请填写昵称", toast());
        ((EditText) det.findViewById(R.id.nick_name_value)).setText("阿明");
        click(det.findViewById(R.id.update_text));
        assertEquals("请选择出生日期", toast());
        click(det.findViewById(R.id.birthday_rel));
        // With no values, pick just confirms the picker's defaults, which is enough to fill the
        // field.
        AlertDialog d = pick(null);
        click(det.findViewById(R.id.update_text));
        assertEquals("请选择职业", toast());
        click(det.findViewById(R.id.profession_rel));
        d = pick(d);
        click(det.findViewById(R.id.update_text));
        assertEquals("请选择地区", toast());
        click(det.findViewById(R.id.address_rel));
        pick(d);
        click(det.findViewById(R.id.update_text));
        assertEquals("请选择头像", toast());

        // Storage granted, the camera denied: the screen's toast and the settings prompt, and no picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(det.findViewById(R.id.user_head));
        tap("拍照");
        // Answers request 1001 with -1, PERMISSION_DENIED, for the camera.
        det.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        idle();
        assertEquals("相机权限申请失败", toast());
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "权限提示", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // The first started activity is the permission request; nothing follows it, so no camera
        // was opened.
        shadowOf(det).getNextStartedActivity(); // the system's camera permission request
        assertNull(shadowOf(det).getNextStartedActivity());
        // None of the refused submissions reached the server, whose stored birthday is still
        // blank.
        assertEquals("", server.user("13712346004").get("birth").getAsString());
    }
}

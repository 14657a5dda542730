/*
 * Robolectric tests that drive the hall screens against the test server and check both what the
 * app shows and what the server stores. Most tests log in, seed halls through `hall`, then click
 * through the screens and dialogs and read back rows, toasts and stored JSON. `openMyHalls` fills
 * the shared fields `main`, `list` and `tab`, which `row` and the list checks need, so it must run
 * first in any test that reads rows. `next` and `finish` chain the screens the way the app does:
 * build each started screen from its intent, then hand its result back to the caller. `pick` and
 * `sheet` search the latest dialog's view tree for wheels or sheet entries.
 */
package com.prisarix.yatt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.BgmouldActivity;
import com.prisarix.yatt.activity.CreateLibarayActivity;
import com.prisarix.yatt.activity.CreateLibarayBgActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.fragment.BuildingLibraryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, my halls: J16 list, J17 create, J18 background templates, J19 edit, J20 delete. */
public class MyHallJobsTest extends ServerTest {
    /**
     * Built by `openMyHalls`; tests read the screens it starts through its shadow.
     */
    private MainActivity main;
    /**
     * List inside the hall fragment; stays null until `openMyHalls` runs, so `row` needs that call
     * first.
     */
    private ListView list;
    /**
     * Root view of that fragment, which also holds the refresh image and the create button.
     */
    private View tab;

    @Test
    public void j16ListsMyHallsInPagesOf20() throws Exception {
        ResLoginUserVO.DataBean u = logIn("13712340816", "abc123");
        // With the hall under review and the one for 张三, 21 halls exist, but only 20 rows are
        // expected: one page.
        for (int k = 1; k <= 19; k++) hall(u, 3, "馆" + k);
        // `server.hall` returns the stored JSON, so setting status 2 here marks the hall as under
        // review without going through the app.
        server.hall(hall(u, 3, "审核馆")).addProperty("status", 2);
        hall(u, 1, "张三");
        openMyHalls(20);
        assertEquals("张三", text(row(0), R.id.sacrifice_person_leave_name_value));
        assertEquals("审核中", text(row(1), R.id.sacrifce_org_status));
        click(row(1).findViewById(R.id.sacrifice_org_content));
        assertEquals("审核状态", toast());
        // Tapping a hall under review only shows a toast; no screen may start.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(0).findViewById(R.id.sacrifice_person_content));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SacrificePeopleActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("json").contains("张三"));

        // This hall is added after the list loaded, so it shows only once the list reloads.
        hall(u, 2, "新馆");
        click(tab.findViewById(R.id.no_data_image));
        // The count stays 20 after the reload, so the reload replaces page one instead of
        // appending to it.
        waitFor(() -> ((ResBuildLibaraVO.DataBean) list.getAdapter().getItem(0)).getType() == 2);
        assertEquals("新馆", text(row(0), R.id.sacrifice_animal_leave_name_value));
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void j17CreatesAPersonHall() throws Exception {
        logIn("13712340817", "abc123");
        openMyHalls(0);
        // The create button opens the first form step.
        click(tab.findViewById(R.id.top_func_image));
        CreateLibarayActivity c = (CreateLibarayActivity) next(main);
        click(c.findViewById(R.id.sacrifice_type_rel));
        // Type index 1 swaps in the object form; index 0 below brings back the person form and
        // hides the object form again.
        pick(1);
        assertEquals(View.VISIBLE, c.findViewById(R.id.obj_type).getVisibility());
        click(c.findViewById(R.id.sacrifice_type_rel));
        pick(0);
        assertEquals(View.VISIBLE, c.findViewById(R.id.person_type).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.obj_type).getVisibility());
        type(c, R.id.person_sacrifce_name_value, "王五");
        click(c.findViewById(R.id.person_sex_woman));
        click(c.findViewById(R.id.person_sacrifce_date_value));
        // Sets year, month and day on the three wheels; the server later stores this as
        // 1930年03月05日.
        pick(1930, 3, 5);
        click(c.findViewById(R.id.person_sacrifce_leve_date_value));
        pick(2010, 1, 2);
        click(c.findViewById(R.id.person_sacrifce_profesion_text_value));
        // Index 2 of the occupation wheel is saved as 教师, and index 1 of the religion wheel below
        // is saved as 佛教.
        pick(2);
        click(c.findViewById(R.id.person_sacrifce_religion_text_value));
        pick(1);
        click(c.findViewById(R.id.person_address_text_value));
        // The address picker is not shown at once after the tap, so the test waits for a visible
        // AlertDialog before `pick` grabs it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // No values are given, so every wheel keeps its first entry, giving 北京市 - 北京市 - 东城区.
        pick();
        assertEquals("北京市 - 北京市 - 东城区", text(c, R.id.person_address_text_value));
        type(c, R.id.person_introduce_value, "一生勤劳");
        click(c.findViewById(R.id.next_btn));

        CreateLibarayBgActivity bg = (CreateLibarayBgActivity) next(c);
        assertEquals("完成创建", text(bg, R.id.exit_login));
        // Permissions are granted before the avatar tap so the gallery path can start a screen for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(bg.findViewById(R.id.head));
        sheet("图库");
        // Feeds back the file from `jpeg` as if the gallery had returned it.
        shadowOf(bg).receiveResult(shadowOf(bg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> "上传头像图片成功".equals(toast()));
        finish(bg, c);
        assertEquals("创建成功", toast());
        finish(c, main);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("王五", text(row(0), R.id.sacrifice_person_leave_name_value));

        // `hall` uses the hall count as an id, so the count here points at the hall just created.
        JsonObject h = server.hall(server.halls.size());
        assertEquals("13712340817", h.get("phone").getAsString());
        // Sex 2 comes from the tap on the woman option.
        assertEquals(2, h.get("sex").getAsInt());
        assertEquals("1930年03月05日", h.get("birthday").getAsString());
        assertEquals("2010年01月02日", h.get("dieday").getAsString());
        assertEquals("教师", h.get("occupation").getAsString());
        assertEquals("佛教", h.get("religion").getAsString());
        assertEquals("北京市 - 北京市 - 东城区", h.get("position").getAsString());
        // No background was chosen, so the stored background is the server's default image.
        assertEquals(server.baseUrl() + "bg.png", h.get("bgpic").getAsString());
        assertTrue(h.get("userpic").getAsString().startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void j18PicksOrBuysABackground() throws Exception {
        logIn("13712340818", "abc123");
        // 60 coins: too few for the 100-coin template, enough for the 50-coin one.
        server.user("13712340818").addProperty("acount", 60);
        CreateLibarayBgActivity bg = bgStep();
        click(bg.findViewById(R.id.replace_bg));
        sheet("系统模板");
        BgmouldActivity m = (BgmouldActivity) next(bg);
        GridView grid = m.findViewById(R.id.no_move_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("免费", price(grid, 0));
        assertEquals("50天堂币", price(grid, 1));
        assertEquals("100天堂币", price(grid, 2));

        // Position 2 costs 100 coins, so confirming the purchase must fail with the top-up toast.
        grid.performItemClick(null, 2, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn));
        waitFor(() -> "天堂币不足,请充值".equals(toast()));
        grid.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn));
        waitFor(() -> "购买成功".equals(toast()));
        // 60 − 50 = 10, and both the server and the app's cached user must show it.
        assertEquals(10, server.user("13712340818").get("acount").getAsInt());
        assertEquals("10", ((App) RuntimeEnvironment.getApplication()).getUserDet().getAcount());
        assertEquals("已购买", price(grid, 1));

        // The template is now bought, so tapping it returns its url and closes the grid screen
        // without a purchase dialog.
        grid.performItemClick(null, 1, 1);
        assertTrue(m.isFinishing());
        Intent picked = shadowOf(m).getResultIntent();
        assertEquals(server.baseUrl() + "bg_stars.png", picked.getStringExtra("url"));
        // Passes the result back to the background step as the framework would for a
        // started-for-result screen.
        shadowOf(bg).receiveResult(m.getIntent(), Activity.RESULT_OK, picked);
        assertEquals("上传背景图片成功", toast());
    }

    @Test
    public void backgroundsKeepTheirRowsWhenNoMoreCome() throws Exception {
        logIn("13712340823", "abc123");
        // Runs the inherited pull-up check on the grid of a freshly built template screen.
        withCopies("backgrounds", 17, () -> pullUpToAnEmptyPage(
                Robolectric.buildActivity(BgmouldActivity.class).setup().get().findViewById(R.id.no_move_gridview)));
    }

    @Test
    public void j19EditsAHall() throws Exception {
        ResLoginUserVO.DataBean u = logIn("13712340819", "abc123");
        int id = hall(u, 1, "李四");
        openMyHalls(1);
        // A long press on a person hall opens a menu with edit and delete options.
        row(0).findViewById(R.id.sacrifice_person_content).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sacrifice_editor_rel));
        CreateLibarayActivity c = (CreateLibarayActivity) next(main);
        assertEquals("李四", text(c, R.id.person_sacrifce_name_value));
        assertEquals("人", text(c, R.id.sacrifice_type_value));
        // While editing, the hall type is shown but cannot be changed.
        assertFalse(c.findViewById(R.id.sacrifice_type_rel).isEnabled());
        type(c, R.id.person_sacrifce_name_value, "李四光");
        click(c.findViewById(R.id.next_btn));
        CreateLibarayBgActivity bg = (CreateLibarayBgActivity) next(c);
        assertEquals("完成修改", text(bg, R.id.exit_login));
        finish(bg, c);
        assertEquals("修改成功", toast());
        finish(c, main);
        waitFor(() -> "李四光".equals(text(row(0), R.id.sacrifice_person_leave_name_value)));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四光", server.hall(id).get("diename").getAsString());
        // Sex stays 1, the value `hall` sent at creation, because the edit did not touch it.
        assertEquals(1, server.hall(id).get("sex").getAsInt());
    }

    @Test
    public void j20DeletesAHall() throws Exception {
        ResLoginUserVO.DataBean u = logIn("13712340820", "abc123");
        int id = hall(u, 3, "删馆");
        openMyHalls(1);
        row(0).findViewById(R.id.sacrifice_org_content).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sacrifice_delete_rel));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", toast());
        // A deleted hall stays on the server with a deleted mark.
        assertTrue(server.hall(id).has("deleted"));
        // Prefix of a hall-list request body; it ends at "publish": so the text appended below
        // completes the JSON.
        String mine = "{\"uid\":" + u.getId() + ",\"loginauth\":\"" + u.getLoginauth() + "\",\"currentPage\":1,\"publish\":";
        // Even a direct search by name must not return the deleted hall.
        assertFalse(post("Embassy/GetEmbassy", mine + "1,\"search\":\"删馆\"}").toString().contains("删馆"));
    }

    @Test
    public void createFormChecksAndDefaults() throws Exception {
        logIn("13712340821", "abc123");
        CreateLibarayActivity c = Robolectric.buildActivity(CreateLibarayActivity.class).setup().get();
        // With nothing filled in, the name is checked first, then the intro.
        click(c.findViewById(R.id.next_btn));
        assertEquals("请填写祭祀名称", toast());
        type(c, R.id.person_sacrifce_name_value, "赵六");
        click(c.findViewById(R.id.next_btn));
        assertEquals("请补充简介信息", toast());
        // Types 1 and 2 each check their own name field, then their intro, in the same order.
        for (int t = 1; t <= 2; t++) {
            click(c.findViewById(R.id.sacrifice_type_rel));
            pick(t);
            click(c.findViewById(R.id.next_btn));
            assertEquals("请填写名称", toast());
            type(c, t == 1 ? R.id.obj_type_name_value : R.id.org_type_name_value, "名");
            click(c.findViewById(R.id.next_btn));
            assertEquals("请补充简介", toast());
        }
        // No failed submit may start the next step.
        assertNull(shadowOf(c).getNextStartedActivity());
        click(c.findViewById(R.id.sacrifice_type_rel));
        pick(0);
        type(c, R.id.person_introduce_value, "简介");
        click(c.findViewById(R.id.next_btn));
        String json = shadowOf(c).getNextStartedActivity().getBundleExtra("bundle").getString("json");
        for (String k : new String[]{"birthday", "dieday", "occupation", "religion", "position"}) {
            // Person fields left blank are sent as 不详 in the json passed to the next step.
            assertTrue(k, json.contains("\"" + k + "\":\"不详\""));
        }
    }

    @Test
    public void backgroundStepErrors() throws Exception {
        logIn("13712340822", "abc123");
        // Started with no extras, the background step shows an error toast and closes itself.
        CreateLibarayBgActivity none = Robolectric.buildActivity(CreateLibarayBgActivity.class).setup().get();
        assertEquals("信息传递异常", toast());
        assertTrue(none.isFinishing());

        CreateLibarayBgActivity bg = bgStep();
        // `bgStep` makes a group hall, and that type shows no avatar.
        assertEquals(View.GONE, bg.findViewById(R.id.head).getVisibility());
        click(bg.findViewById(R.id.replace_bg));
        sheet("拍照");
        assertEquals(Manifest.permission.CAMERA, shadowOf(bg).getLastRequestedPermission().requestedPermissions[0]);
        // 1001 is the request code this test answers; a denied camera permission must yield the
        // failure toast.
        bg.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("相机权限申请失败"));

        // Changing the stored token makes the submit fail with code 502, and the screen must stay
        // open.
        server.user("13712340822").addProperty("loginauth", "gone");
        click(bg.findViewById(R.id.exit_login));
        waitFor(() -> "登录已失效,请重新登录:502".equals(toast()));
        assertFalse(bg.isFinishing());
    }

    /** Creates a hall of the user's on the server and returns its id. */
    private int hall(ResLoginUserVO.DataBean u, int type, String name) throws Exception {
        // Sex 1 and the intro are fixed for every seeded hall; only owner, type and name vary.
        post("Embassy/CreateEmbassy", "{\"uid\":" + u.getId() + ",\"loginauth\":\"" + u.getLoginauth() + "\",\"type\":" + type
                + ",\"sex\":1,\"diename\":\"" + name + "\",\"detail\":\"简介\"}");
        // The hall count after creation is used as the new hall's id, which holds only while halls
        // are numbered in creation order.
        return server.halls.size();
    }

    /** Opens the app's main screen on its tab 建馆 and waits for the given number of rows. */
    private void openMyHalls(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.building_library_rel));
        BuildingLibraryFragment f = null;
        // If several fragments of that type are attached, the last one found is used.
        for (Object o : main.getSupportFragmentManager().getFragments()) {
            if (o instanceof BuildingLibraryFragment) f = (BuildingLibraryFragment) o;
        }
        tab = f.getView();
        list = tab.findViewById(R.id.listview);
        // The list has no adapter until the fragment's first load, so the wait checks for the
        // adapter before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    private View row(int i) {
        // Under Robolectric the list has no child rows until items are populated, so rows are
        // built first.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    /** The first step of a group hall, then its second step. */
    private CreateLibarayBgActivity bgStep() throws Exception {
        // Type index 2 gives the group form, which needs only a name and an intro.
        CreateLibarayActivity c = Robolectric.buildActivity(CreateLibarayActivity.class).setup().get();
        click(c.findViewById(R.id.sacrifice_type_rel));
        pick(2);
        type(c, R.id.org_type_name_value, "群");
        type(c, R.id.org_introduce_value, "简介");
        click(c.findViewById(R.id.next_btn));
        return (CreateLibarayBgActivity) next(c);
    }

    /** Starts the screen the given one started. */
    private Activity next(Activity from) throws Exception {
        // Builds the screen with the very intent that was started, so its extras reach the new
        // screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                .setup().get();
    }

    /** Submits the second step and hands its result back to the first, as the app's screens do. */
    private void finish(Activity done, Activity caller) throws Exception {
        // Only the background step needs its submit pressed and awaited; the first step should
        // already be finishing after it got the second step's result.
        if (done instanceof CreateLibarayBgActivity) {
            click(done.findViewById(R.id.exit_login));
            waitFor(done::isFinishing);
        }
        assertTrue(done.isFinishing());
        // Uses the finished screen's own intent as the request and forwards its result code and
        // data.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }


    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    private static String price(GridView grid, int i) {
        // Renders the cell with no view to reuse, so it always reflects the adapter's current
        // data.
        return text(grid.getAdapter().getView(i, null, grid), R.id.bg_money);
    }

    /** Turns the wheels of the picker on screen and presses 确定. */
    private void pick(int... values) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Collects wheels depth-first in layout order; values go to them in that order, and wheels
        // without a value keep their current one.
        List<View> wheels = views(d.getWindow().getDecorView(), new ArrayList<>());
        wheels.removeIf(v -> !(v instanceof NumberPicker));
        for (int k = 0; k < values.length; k++) ((NumberPicker) wheels.get(k)).setValue(values[k]);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the item of the sheet on screen. */
    private void sheet(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The first TextView whose text matches exactly is tapped; if none matches, the test fails
        // with the item's name.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof TextView && item.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError(item);
    }

    private static List<View> views(View v, List<View> all) {
        // Pre-order: a parent is added before its children.
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) views(((ViewGroup) v).getChildAt(k), all);
        }
        return all;
    }

    private static File jpeg() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8×8 bitmap saved as JPEG at quality 90 gives a small real image; the same cache
            // file is overwritten on each call.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}

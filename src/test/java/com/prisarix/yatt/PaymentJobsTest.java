/*
 * Drives the recharge, recharge-record, payment-result and feedback screens under Robolectric
 * against the server that ServerTest starts, and checks both what the screens show and what the
 * server stores. Each test logs in a fresh number, which sets the App's user. It then opens a
 * screen, acts on it through clicks, item clicks or returned activity results, and uses waitFor to
 * idle the main looper until the server's reply shows. Orders are read back from server.orders,
 * whose last element is the newest. PayTask.answerPaidForTest decides whether a payment reports
 * success, and it is reset to unpaid after every test.
 */
package com.prisarix.yatt;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.AliPayResultActivity;
import com.prisarix.yatt.activity.FeedBackActivity;
import com.prisarix.yatt.activity.HeavenCurrencyActivity;
import com.prisarix.yatt.activity.RechargeRecordActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.entity.ResLoginUserVO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentJobsTest extends ServerTest {
    /**
     * User logged in by the current test; order() reads its id and loginauth from here, so a test
     * must set it before calling order().
     */
    private ResLoginUserVO.DataBean user;

    @After
    public void unpaid() {
        // Runs after every test so a test that switched payments to succeed does not carry that
        // into the next test.
        PayTask.answerPaidForTest(false);
    }

    private App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the recharge screen as the me tab does, with the balance in coinValue. */
    private HeavenCurrencyActivity currency() throws InterruptedException {
        // The balance goes in as text taken from the App's user, so a user must be logged in
        // before currency() is called.
        HeavenCurrencyActivity a = open(HeavenCurrencyActivity.class, new Intent(app(), HeavenCurrencyActivity.class)
                .putExtra("coinValue", app().getUserDet().getAcount() + ""));
        AdapterView<?> grid = a.findViewById(R.id.no_gridview);
        // The grid is filled from the server's reply, so the screen counts as ready only once it
        // holds three amounts; the tests use rows 0 and 1.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return a;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject lastOrder() {
        // Throws on an empty list, so it is only called after at least one order exists.
        return server.orders.get(server.orders.size() - 1);
    }

    /** Rows of a list or grid as the adapter draws them. */
    private View row(AdapterView<?> list, int i) {
        // Each call builds a fresh row with no view to recycle, so a check sees the adapter's
        // current data rather than a view already on screen.
        return list.getAdapter().getView(i, null, (ViewGroup) list);
    }

    private String rowText(AdapterView<?> list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** A recharge order made on the server as the recharge screen makes it. */
    private String order(String money) throws Exception {
        // The amount goes into the JSON unquoted, so money must be a number literal such as "6" or
        // "30".
        post("Alipay/getalipayorder", "{\"uid\":" + user.getId() + ",\"loginauth\":\"" + user.getLoginauth()
                + "\",\"money\":" + money + ",\"source\":1}");
        // Relies on the server appending the new order to server.orders.
        return lastOrder().get("order_no").getAsString();
    }

    @Test
    public void j34RechargeWithAlipay() throws Exception {
        user = logIn("13712340001", "abc123");
        HeavenCurrencyActivity a = currency();
        // A new account has no balance, so the label shows 0.
        assertEquals("(0天堂币)", text(a, R.id.blance_value));
        AdapterView<?> grid = a.findViewById(R.id.no_gridview);
        // Row 1 buys 300 coins for 30 yuan, ten coins per yuan.
        assertEquals("300天堂币", rowText(grid, 1, R.id.virtual_value));
        assertEquals("充值30元", rowText(grid, 1, R.id.meony_value));
        shadowOf(grid).performItemClick(1);
        idle();
        assertEquals("充值(30元)", text(a, R.id.heav_blance));
        // The selected row shows its check icon.
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.cion_icon).getVisibility());
        // Without storage permission the screen asks for it instead of paying (see
        // rechargeChecks), so both are granted before the tap.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int before = server.orders.size();
        click(a, R.id.heav_blance);
        // With payments still answering unpaid the payment fails, yet the order was already made:
        // one more order, in state 1, titled by the coins it buys, and no result screen started.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(before + 1, server.orders.size());
        assertEquals(1, lastOrder().get("state").getAsInt());
        assertEquals("300天堂币", lastOrder().get("title").getAsString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The second tap pays successfully and starts the payment result screen.
        PayTask.answerPaidForTest(true);
        click(a, R.id.heav_blance);
        waitFor(() -> "支付成功".equals(toast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AliPayResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j35PaymentResultShowsTheServersBalance() throws Exception {
        user = logIn("13712340002", "abc123");
        HeavenCurrencyActivity a = currency();
        // Marks a 6-yuan order paid directly on the server, so the result screen should find 6 ×
        // 10 = 60 coins.
        server.markPaid(order("6"));
        AliPayResultActivity r = open(AliPayResultActivity.class, new Intent(a, AliPayResultActivity.class));
        // Once the reply is in, the result screen has updated the App's user and the recharge
        // screen's label as well as its own text.
        waitFor(() -> text(r, R.id.pay_balance_value).contains("60"));
        assertEquals("当前余额: 60天堂币", text(r, R.id.pay_balance_value));
        assertEquals("60", app().getUserDet().getAcount());
        assertEquals(60, server.user("13712340002").get("acount").getAsInt());
        assertEquals("(60天堂币)", text(a, R.id.blance_value));

        // Opened with no user logged in, the screen says so instead of closing the app.
        app().setUserDet(null);
        // Clearing the toast record lets the next check see only a toast shown by this second
        // opening.
        ShadowToast.reset();
        open(AliPayResultActivity.class, new Intent(a, AliPayResultActivity.class));
        assertNotNull(toast());
    }

    @Test
    public void j36RechargeRecordsAndPayAgain() throws Exception {
        user = logIn("13712340003", "abc123");
        // One paid 6-yuan order, then one unpaid 30-yuan order; the list shows the newer unpaid
        // one in row 0.
        server.markPaid(order("6"));
        String unpaid = order("30");
        Activity a = open(RechargeRecordActivity.class, new Intent(app(), RechargeRecordActivity.class));
        AdapterView<?> list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        TextView state = row(list, 0).findViewById(R.id.recharge_record_title);
        assertEquals("未支付", state.getText().toString());
        assertEquals(Color.parseColor("#de214b"), state.getCurrentTextColor());
        assertEquals("+30元", rowText(list, 0, R.id.recharge_record_money));
        assertEquals("充值300天堂币", rowText(list, 0, R.id.recharge_record_ttb));
        assertEquals("已支付", rowText(list, 1, R.id.recharge_record_title));
        // The paid order is second last in server.orders because the unpaid one was made after it;
        // its row shows the finish time the server stored.
        assertEquals(server.orders.get(server.orders.size() - 2).get("finish_time").getAsString(),
                rowText(list, 1, R.id.recharge_record_timer));

        // Tapping a paid row only toasts and starts no payment.
        shadowOf(list).performItemClick(1);
        assertEquals("您已经支付", toast());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int before = server.orders.size();
        // Tapping the unpaid row pays that same order again, first failing and then succeeding;
        // the order count is unchanged, so no new order is made.
        shadowOf(list).performItemClick(0);
        waitFor(() -> "支付失败".equals(toast()));
        PayTask.answerPaidForTest(true);
        shadowOf(list).performItemClick(0);
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals(before, server.orders.size());
        assertEquals(unpaid, lastOrder().get("order_no").getAsString());
        assertEquals("已支付", rowText(list, 0, R.id.recharge_record_title));
        assertEquals(AliPayResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** An unpaid order whose amount the server sends as text, not a number, is refused with the reason. */
    @Test
    public void payAgainWithAnAmountThatIsNoNumber() throws Exception {
        user = logIn("13712340009", "abc123");
        order("30");
        // With money stored as text, the screen's number parsing fails and the toast shows the
        // exception's message.
        lastOrder().addProperty("money", "30元");
        AdapterView<?> list = open(RechargeRecordActivity.class, new Intent(app(), RechargeRecordActivity.class))
                .findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("For input string: \"30元\"", toast());
    }

    /** Writes small JPEGs and answers the gallery with their file Uris. */
    private void pick(Activity a, int n) throws Exception {
        // Answers the request the screen started for a result, after checking it is a gallery
        // request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            File f = new File(a.getCacheDir(), "shot" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // An 8×8 bitmap written as JPEG gives a real image file the screen can read and
                // upload.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The first image creates the ClipData and the rest are added to it, so the reply
            // carries n items.
            if (i == 0) data.setClipData(new ClipData("images", new String[]{"image/jpeg"}, item));
            else data.getClipData().addItem(item);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Taps the add tile and then 拍照 (0) or 图库 (1) in the sheet. */
    private void addTile(AdapterView<?> grid, int item) {
        // Row 0 of the grid is the add tile; clicking its image opens the option sheet.
        row(grid, 0).findViewById(R.id.feed_back_image).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.llayout_content);
        // Checks the child at that index is the expected option before clicking it.
        assertEquals(item == 0 ? "拍照" : "图库", ((TextView) items.getChildAt(item)).getText().toString());
        items.getChildAt(item).performClick();
        idle();
    }

    private Activity feedBack() {
        // Camera and storage permissions are granted up front so the sheet's options lead straight
        // to the camera or the gallery.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(FeedBackActivity.class, new Intent(app(), FeedBackActivity.class));
    }

    @Test
    public void j37FeedbackWithImages() throws Exception {
        user = logIn("13712340004", "abc123");
        Activity a = feedBack();
        AdapterView<?> g = a.findViewById(R.id.no_move_gridview);
        addTile(g, 1);
        pick(a, 2);
        // Two picked images give the add tile plus two items, each a URL under the server's upload
        // path.
        waitFor(() -> g.getAdapter().getCount() == 3);
        String first = (String) g.getAdapter().getItem(1);
        assertTrue(first.startsWith(server.baseUrl() + "upload/"));
        assertEquals(View.VISIBLE, row(g, 1).findViewById(R.id.delete_image).getVisibility());
        // Deleting the image in row 2 leaves the tile and the first image.
        row(g, 2).findViewById(R.id.delete_image).performClick();
        assertEquals(2, g.getAdapter().getCount());

        ((EditText) a.findViewById(R.id.feed_content)).setText("图片打不开");
        // The counter shows the number of characters typed: 图片打不开 has five.
        assertEquals("5", text(a, R.id.chinese_tat));
        click(a, R.id.update_text);
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject f = server.feedback.get(server.feedback.size() - 1);
        assertEquals("图片打不开", f.get("title").getAsString());
        assertEquals(user.getId(), f.get("uid").getAsInt());
        // The submitted feedback carries only the image that was kept.
        assertEquals(first, f.getAsJsonArray("imgfile").get(0).getAsString());
        assertEquals(1, f.getAsJsonArray("imgfile").size());
    }

    @Test
    public void rechargeChecks() throws Exception {
        user = logIn("13712340005", "abc123");
        HeavenCurrencyActivity a = currency();
        click(a, R.id.heav_blance);
        // With nothing chosen the amount is 0, which the screen refuses.
        assertEquals("充值不能低于0元", toast());

        AdapterView<?> grid = a.findViewById(R.id.no_gridview);
        shadowOf(grid).performItemClick(0);
        idle();
        EditText amount = a.findViewById(R.id.amount_edit);
        amount.setText("12.34");
        amount.getText().append("5");
        // A third decimal is refused, so 12.34 with 5 appended stays 12.34.
        assertEquals("12.34", amount.getText().toString());
        assertEquals("充值(12.34元)", text(a, R.id.heav_blance));
        // Typing an amount clears the grid's selection, so row 0 shows no check icon.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.cion_icon).getVisibility());

        int before = server.orders.size();
        click(a, R.id.wxpay_icon_rel);
        click(a, R.id.heav_blance);
        click(a, R.id.alipay_icon_rel);
        click(a, R.id.heav_blance);
        // No storage permission was granted here; answering request 1001 with a denial shows the
        // toast, and neither pay choice made an order.
        a.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(ShadowToast.showedToast("内存卡写入权限获取失败"));
        assertEquals(before, server.orders.size());
    }

    @Test
    public void rechargeRecordsPageBy20() throws Exception {
        user = logIn("13712340006", "abc123");
        // 21 orders fill one page of 20 and leave one for the next page.
        for (int i = 0; i < 21; i++) order("1");
        RechargeRecordActivity a = open(RechargeRecordActivity.class, new Intent(app(), RechargeRecordActivity.class));
        AdapterView<?> list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 20);
        list.setSelection(19);
        idle();
        // Scrolling to the last row and dragging up 300 pixels on the refresh layout asks for the
        // next page.
        drag(a.findViewById(R.id.swiperefresh), 0, -300);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // After the last page the screen toasts that all data is loaded.
        assertEquals("数据加载完了", toast());
    }

    @Test
    public void rechargeRecordsKeepTheirRowsWhenNoMoreCome() throws Exception {
        user = logIn("13712340008", "abc123");
        // Exactly 20 orders fill the first page, so the pull-up gets an empty page.
        for (int i = 0; i < 20; i++) order("1");
        pullUpToAnEmptyPage(open(RechargeRecordActivity.class, new Intent(app(), RechargeRecordActivity.class))
                .findViewById(R.id.listview));
    }

    @Test
    public void feedbackChecks() throws Exception {
        user = logIn("13712340007", "abc123");
        Activity a = feedBack();
        AdapterView<?> g = a.findViewById(R.id.no_move_gridview);
        click(a, R.id.update_text);
        // Submitting with no text, then with text but no image, each stops at its own toast.
        assertEquals("请输入反馈信息", toast());
        EditText content = a.findViewById(R.id.feed_content);
        content.setText("好");
        click(a, R.id.update_text);
        assertEquals("请上传图片", toast());
        // Builds 300 copies of one character; appending one more at the end is refused with a
        // toast and the length stays 300.
        content.setText(new String(new char[300]).replace('\0', '字'));
        content.setSelection(300);
        content.getText().append("多");
        assertEquals("你的字数超出限制", toast());
        assertEquals(300, content.length());

        addTile(g, 0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's reply carries a bitmap in the data extra; the grid then holds the tile and
        // one image.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor(() -> g.getAdapter().getCount() == 2);
        addTile(g, 1);
        pick(a, 5);
        // Five images were picked, but the grid stops at five items, the tile plus four images; a
        // further tap on the tile toasts the limit.
        waitFor(() -> g.getAdapter().getCount() == 5);
        addTile(g, 1);
        assertEquals("最多上传4张图片", toast());

        // Logging the user out on the server makes the submit fail with the expired-login toast;
        // the grid keeps its items, with the tile's default still at position 0.
        post("User/logout", "{\"uid\":" + user.getId() + ",\"loginauth\":\"" + user.getLoginauth() + "\"}");
        click(a, R.id.update_text);
        waitFor(() -> "登录已失效,请重新登录".equals(toast()));
        assertEquals(5, g.getAdapter().getCount());
        assertEquals("default", g.getAdapter().getItem(0));
    }
}

/*
 * Drives the business screens end to end under Robolectric against the test server, with each test
 * logging in under its own mobile number first. A test builds the business list screen, taps into
 * a detail screen through the intent the tap started, and then checks the screen text alongside
 * server state such as busyFavs. openList stores the list activity in the field list, and
 * open(list, i) and the intent reads in several tests depend on it. openList must therefore run
 * earlier in the same test.
 */
package com.prisarix.yatt;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.ExequyActivity;
import com.prisarix.yatt.activity.ExequyDetActivity;
import com.prisarix.yatt.activity.RecruitmentActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.activity.SacrificeUserDetActivity;
import com.prisarix.yatt.activity.ShopFavoriteActivity;
import com.prisarix.yatt.entity.ResLoginUserVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28–J33: businesses, their favourites, calling them, the merchant page and sharing to WeChat. */
public class BusinessJobsTest extends ServerTest {

    /**
     * Set only by openList. Later calls reuse it to open more rows or to read the intents it
     * started, so it always refers to the latest list built in the test.
     */
    private ExequyActivity list;

    /**
     * The business list and the favourite-business screen both use R.id.listview, so one lookup
     * serves ExequyActivity and ShopFavoriteActivity alike.
     */
    private ListView rows(android.app.Activity a) {
        return a.findViewById(R.id.listview);
    }




    /** The home tile's screen with the businesses loaded. */
    private ExequyActivity openList() throws Exception {
        list = Robolectric.buildActivity(ExequyActivity.class).setup().get();
        // The wait expects exactly three business rows from the server. If the server's businesses
        // change count, this wait never succeeds.
        waitFor(() -> rows(list).getAdapter().getCount() == 3);
        return list;
    }

    /** Opens a business as a row tap on the given screen does, and waits for its details. */
    private ExequyDetActivity open(android.app.Activity from, int i) throws Exception {
        // getNextStartedActivity takes the oldest unread started intent. The intent read here is
        // the one this click produced only if nothing else was started and left unread before it.
        click(row(rows(from), i).findViewById(R.id.card_view));
        Intent next = shadowOf(from).getNextStartedActivity();
        ExequyDetActivity d = Robolectric.buildActivity(ExequyDetActivity.class, next).setup().get();
        // The favourite icon gets a tag only after the detail has loaded from the server, and j31
        // shows 2 for not favoured and 1 for favoured. A non-null tag is therefore the sign that
        // loading finished.
        waitFor(() -> d.findViewById(R.id.top_func_image).getTag() != null);
        return d;
    }

    /**
     * Builds a fresh list each time, which replaces the field list.
     */
    private ExequyDetActivity open(int i) throws Exception {
        return open(openList(), i);
    }

    /**
     * Returns an opening brace plus uid and loginauth but leaves the object unclosed. Callers
     * append the rest, for example ",\"bid\":1}".
     */
    private static String auth(ResLoginUserVO.DataBean me) {
        return "{\"uid\":" + me.getId() + ",\"loginauth\":\"" + me.getLoginauth() + "\"";
    }

    /**
     * Works on the shadow application's permission set, so the detail screen's call icon either
     * leads to the dialing dialog or asks for CALL_PHONE, as callChecks shows.
     */
    private void allowCalls(boolean yes) {
        Application app = RuntimeEnvironment.getApplication();
        if (yes) {
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        }
    }

    @Test
    public void j29BrowseBusinesses() throws Exception {
        logIn("13710100001", "abc123");
        ListView lv = rows(openList());
        View first = row(lv, 0), second = row(lv, 1);
        assertEquals("福寿殡仪服务", text(first, R.id.exequy_title));
        assertEquals("广东省广州市天河区中山大道1号", text(first, R.id.exequy_address));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.ratingbar)).getRating(), 0);
        // Only the first business shows its tag view, and the second one has it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tag).getVisibility());
        assertEquals("安宁礼仪", text(second, R.id.exequy_title));
        assertEquals(View.GONE, second.findViewById(R.id.tag).getVisibility());
        // The toast appears because all three rows arrived and there is no further page.
        assertEquals("数据加载完了", toast());
        click(second.findViewById(R.id.card_view));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ExequyDetActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the tapped row's JSON inside a bundle extra named "json", under
        // the key "json".
        assertTrue(next.getBundleExtra("json").getString("json").contains("安宁礼仪"));
    }

    @Test
    public void j30BusinessAndItsPhone() throws Exception {
        logIn("13710100002", "abc123");
        // Calls are granted first, so confirming in the dialog starts an ACTION_CALL intent
        // instead of a permission request.
        allowCalls(true);
        ExequyDetActivity d = open(0);
        assertEquals("福寿殡仪服务", text(d.getWindow().getDecorView(), R.id.title));
        assertEquals("广东省广州市天河区中山大道1号", text(d.getWindow().getDecorView(), R.id.address));
        assertEquals("商家已认证", text(d.getWindow().getDecorView(), R.id.cert_truely));
        assertEquals("联系电话:13812345678", text(d.getWindow().getDecorView(), R.id.phone_text));
        assertEquals("王建国", text(d.getWindow().getDecorView(), R.id.faren_value));
        assertEquals("提供殡葬一条龙服务。", text(d.getWindow().getDecorView(), R.id.text).trim());
        assertEquals(5f, ((RatingBar) d.findViewById(R.id.ratingbar)).getRating(), 0);
        click(d.findViewById(R.id.call_phone_icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拨打电话", text(dialog.getWindow().getDecorView(), R.id.alert_title));
        assertEquals("13812345678", text(dialog.getWindow().getDecorView(), R.id.alert_msg));
        click(dialog.findViewById(R.id.alert_right_btn));
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13812345678", call.getDataString());
    }

    @Test
    public void j31FavouriteBusiness() throws Exception {
        ResLoginUserVO.DataBean me = logIn("13710100003", "abc123");
        ExequyDetActivity d = open(1);
        ImageView fav = d.findViewById(R.id.top_func_image);
        // The second business starts not favoured (tag 2). After one tap the tag becomes 1 and the
        // server's set for this user holds business id 2.
        assertEquals(2, fav.getTag());
        click(fav);
        waitFor(() -> fav.getTag().equals(1));
        assertEquals("收藏成功", toast());
        assertEquals(R.drawable.favorite_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // busyFavs maps a user id to the set of business ids that user has favourited.
        assertTrue(server.busyFavs.get(me.getId()).contains(2));
        click(fav);
        waitFor(() -> fav.getTag().equals(2));
        assertEquals("取消收藏成功", toast());
        assertFalse(server.busyFavs.get(me.getId()).contains(2));
    }

    @Test
    public void j32MyFavouriteBusinesses() throws Exception {
        ResLoginUserVO.DataBean me = logIn("13710100004", "abc123");
        // Both favourites are made through the API before the screen is built, so it opens with
        // two rows.
        post("Embassy/CollectBusy", auth(me) + ",\"bid\":1}");
        post("Embassy/CollectBusy", auth(me) + ",\"bid\":2}");
        ShopFavoriteActivity shop = Robolectric.buildActivity(ShopFavoriteActivity.class).setup().get();
        ListView lv = rows(shop);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("安宁礼仪", text(row(lv, 1), R.id.exequy_title));
        ExequyDetActivity d = open(shop, 1);
        assertEquals("安宁礼仪", text(d.getWindow().getDecorView(), R.id.title));
        // On the detail screen this icon is the favourite toggle. Tapping it unfavourites business
        // 2, and the favourites list behind it reloads to one row.
        click(d.findViewById(R.id.top_func_image));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("福寿殡仪服务", text(row(lv, 0), R.id.exequy_title));
        assertEquals(Set.of(1), server.busyFavs.get(me.getId()));
    }

    @Test
    public void j33MerchantSignUpPage() throws Exception {
        logIn("13710100005", "abc123");
        // On the list screen the same top icon id leads to merchant sign-up instead of the
        // favourite toggle.
        click(openList().findViewById(R.id.top_func_image));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RecruitmentActivity.class.getName(), next.getComponent().getClassName());
        RecruitmentActivity r = Robolectric.buildActivity(RecruitmentActivity.class, next).setup().get();
        assertEquals("商家入驻", text(r.getWindow().getDecorView(), R.id.top_title));
    }

    @Test
    public void j28ShareBusinessToWeChat() throws Exception {
        logIn("13710100006", "abc123");
        // The thumbnail comes from the stand-in; the message then reaches the SDK, which finds no WeChat app.
        shareAndSend(open(0), R.id.share_icon, 0, "微信好友");
        // A business with no link and no picture is shared too.
        JsonObject b = server.seed.getAsJsonArray("businesses").get(2).getAsJsonObject();
        // remove returns the removed elements so the finally block can put them back. The server
        // object is shared, so later tests would otherwise see this business with no link or
        // picture.
        JsonElement url = b.remove("busyurl"), pic = b.remove("pic_url");
        try {
            // Reuses the list that open(0) built, and the detail for row 2 loads from the server
            // after the fields were removed.
            shareAndSend(open(list, 2), R.id.share_icon, 1, "微信朋友圈");
        } finally {
            b.add("busyurl", url);
            b.add("pic_url", pic);
        }
    }

    @Test
    public void shareHallWithoutPortrait() throws Exception {
        ResLoginUserVO.DataBean me = logIn("13710100008", "abc123");
        post("Embassy/CreateEmbassy", auth(me) + ",\"type\":1,\"diename\":\"张三\",\"detail\":\"音容宛在\"}");
        // server.hall(server.halls.size()) is the hall just created, because hall ids match the
        // count of halls. Its portrait is dropped before the app reads it.
        server.hall(server.halls.size()).remove("userpic");
        // publish 2 lists the user's own halls, and this user has only the one just made.
        String row = post("Embassy/GetEmbassy", auth(me) + ",\"publish\":2,\"currentPage\":1}").getAsJsonArray("data")
                .get(0).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SacrificePeopleActivity.class).putExtra("json", row);
        SacrificePeopleActivity p = Robolectric.buildActivity(SacrificePeopleActivity.class, intent).setup().get();
        idle();
        // No picture at all: the thumbnail is the app's logo, from the hall page's sheet and from its 查看更多 page's.
        shareAndSend(p, R.id.share_image, 1, "微信朋友圈");
        // Fragment 0 of the hall screen is its details page, and its more button starts
        // SacrificeUserDetActivity.
        click(p.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.more_det_rel));
        shareAndSend(Robolectric.buildActivity(SacrificeUserDetActivity.class, shadowOf(p).getNextStartedActivity())
                .setup().get(), R.id.top_func_image, 0, "微信好友");
    }

    @Test
    public void businessesKeepTheirRowsWhenNoMoreCome() throws Exception {
        logIn("13710100009", "abc123");
        // The list screen is built inside the withCopies callback, so it loads while that larger
        // set of businesses is in place.
        withCopies("businesses", 17, () -> pullUpToAnEmptyPage(rows(Robolectric.buildActivity(ExequyActivity.class).setup().get())));
    }

    @Test
    public void callChecks() throws Exception {
        logIn("13710100007", "abc123");
        // Business 2 is unverified. Its phone is masked, the legal person shows as asterisks, and
        // the call icon gives a licence toast instead of dialing.
        ExequyDetActivity d = open(1);
        assertEquals("商家未认证", text(d.getWindow().getDecorView(), R.id.cert_truely));
        assertEquals("联系电话:139****4321", text(d.getWindow().getDecorView(), R.id.phone_text));
        assertEquals("***", text(d.getWindow().getDecorView(), R.id.faren_value));
        click(d.findViewById(R.id.call_phone_icon));
        assertEquals("营业执照审核未通过", toast());
        // Business 3 has no phone, so calling stops at the empty-number toast.
        click(open(list, 2).findViewById(R.id.call_phone_icon));
        assertEquals("手机号码不能为空", toast());
        allowCalls(false);
        ExequyDetActivity v = open(list, 0);
        click(v.findViewById(R.id.call_phone_icon));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(v).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is only recorded, so the denial is delivered by hand with request
        // code 1001.
        v.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("申请拨打电话权限失败", toast());
    }
}

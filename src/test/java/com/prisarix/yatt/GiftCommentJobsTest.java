/*
 * Tests giving gifts to a memorial hall and reading, liking and writing its comments. openHall
 * logs in, creates a person hall through the API, reads it back from the user's own hall list and
 * opens the hall screen with that row. It stores the user in me and the hall id in eid, and
 * comment, openGifts and the assertions read both fields. openHall must therefore run first in
 * each test. The gift screen is reached through the hall's worship button and the comments screen
 * through the hall's third fragment. Tests check screens against server records (giftRecords,
 * comments, likes) and against the user held by App.
 */
package com.prisarix.yatt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.HeavenCurrencyActivity;
import com.prisarix.yatt.activity.SacrificeCommentActivity;
import com.prisarix.yatt.activity.SacrificeGiftActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.activity.WriterCommentActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeCommentVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 give a gift, J25 read comments, J26 like a comment, J27 write a comment. */
public class GiftCommentJobsTest extends ServerTest {

    /**
     * Set by openHall and used by comment and the assertions on likes and iszan.
     */
    private ResLoginUserVO.DataBean me;
    /**
     * The id of the hall openHall created. It must match the eid extra on the gift intent and the
     * id in the comment bundle.
     */
    private int eid;

    /** Logs in, creates a person hall through the server and opens its screen as a hall row does. */
    private SacrificePeopleActivity openHall(String mobile) throws Exception {
        me = logIn(mobile, "abc123");
        // Unlike the other test classes' auth helpers, this fragment has no braces, so each
        // request body adds its own.
        String auth = "\"uid\":" + me.getId() + ",\"loginauth\":\"" + me.getLoginauth() + "\"";
        post("Embassy/CreateEmbassy", "{" + auth + ",\"type\":1,\"diename\":\"李四\",\"detail\":\"纪念\"}");
        // publish 2 returns the caller's own halls. Each test logs in with a fresh number, so
        // data[0] is the hall just created.
        JsonObject row = post("Embassy/GetEmbassy", "{" + auth + ",\"publish\":2,\"currentPage\":1}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        eid = row.get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SacrificePeopleActivity.class);
        SacrificePeopleActivity hall = Robolectric.buildActivity(SacrificePeopleActivity.class,
                intent.putExtra("json", row.toString())).setup().get();
        // The empty-worship-record text shows that the hall's record page has loaded.
        waitFor(() -> shows(hall.getWindow().getDecorView(), "暂无祭拜记录"));
        return hall;
    }

    /**
     * content goes into the JSON unescaped, so it must hold no quotes or backslashes. The comments
     * used here contain only plain characters.
     */
    private void comment(String content) throws Exception {
        post("Embassy/commentEmbassy", "{\"uid\":" + me.getId() + ",\"loginauth\":\"" + me.getLoginauth()
                + "\",\"eid\":" + eid + ",\"content\":\"" + content + "\"}");
    }

    /** Clicks 更多 on the hall's comment page and opens the comments screen it starts. */
    private SacrificeCommentActivity openComments(SacrificePeopleActivity hall) {
        // Fragment 2 of the hall screen is its comment page, after details (0) and records (1).
        click(hall.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.more_det_rel));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals("评论", next.getStringExtra("menuName"));
        return Robolectric.buildActivity(SacrificeCommentActivity.class, next).setup().get();
    }


    /**
     * Wraps findText as a boolean for assertions.
     */
    private static boolean shows(View v, String text) {
        return findText(v, text) != null;
    }


    /** The gift list of tab k (Glide adds a fragment of its own after the pages). */
    private static ListView page(SacrificeGiftActivity gifts, int k) {
        // Tab index k maps to fragment k only because Glide's own fragment is added after the
        // pages.
        return gifts.getSupportFragmentManager().getFragments().get(k).getView().findViewById(R.id.listview);
    }


    /** The gift screen opened from the hall's 祭拜 button, its first tab loaded. */
    private SacrificeGiftActivity openGifts(SacrificePeopleActivity hall) throws Exception {
        click(hall.findViewById(R.id.worship_image_value));
        // The worship button starts the gift screen for a result, so its intent is read from the
        // for-result queue.
        Intent next = shadowOf(hall).getNextStartedActivityForResult().intent;
        assertEquals(eid, next.getIntExtra("eid", 0));
        SacrificeGiftActivity gifts = Robolectric.buildActivity(SacrificeGiftActivity.class, next).setup().get();
        // Requiring more than two fragments makes sure both tabs exist before page(gifts, 0) is
        // read. A count above zero means the first tab has loaded.
        waitFor(() -> gifts.getSupportFragmentManager().getFragments().size() > 2 && page(gifts, 0).getCount() > 0);
        return gifts;
    }

    /** Taps the gift row and confirms 购买 in the dialog it asks. */
    private void buy(ListView l, int position, String question) {
        // The row view, its position and an id equal to the position are passed, as a real tap
        // would. The tap opens a confirmation dialog, and the right button confirms it.
        l.performItemClick(row(l, position), position, position);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(question, text(ask.getWindow().getDecorView(), R.id.alert_msg));
        click(ask.findViewById(R.id.alert_right_btn));
    }

    @Test
    public void j24GiveGift() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349001");
        // A balance of 100 is set so that the lily, priced at 10, leaves 90, which is checked both
        // on the server and in App.
        server.user("13712349001").addProperty("acount", 100);
        SacrificeGiftActivity gifts = openGifts(hall);
        View tabs = gifts.findViewById(R.id.magic_indicator);
        assertTrue(shows(tabs, "鲜花") && shows(tabs, "供品"));
        ListView flowers = page(gifts, 0);
        View free = row(flowers, 0), lily = row(flowers, 1);
        assertEquals("菊花 免费 永久", text(free, R.id.sacrifice_value) + " " + text(free, R.id.acount_value)
                + " " + text(free, R.id.valid_date_value));
        assertEquals("百合 10 7天", text(lily, R.id.sacrifice_value) + " " + text(lily, R.id.acount_value)
                + " " + text(lily, R.id.valid_date_value));

        // The second tab loads its own category when it is chosen.
        ListView candles = page(gifts, 1);
        // The second tab is empty until it is chosen, because it loads its own category only then.
        assertEquals(0, candles.getCount());
        click(findText(tabs, "香烛"));
        waitFor(() -> candles.getCount() == 2);
        assertEquals("长明灯", text(row(candles, 0), R.id.sacrifice_value));

        buy(flowers, 1, "是否购买百合?");
        waitFor(() -> "敬献成功".equals(toast()));
        assertEquals(90, server.user("13712349001").get("acount").getAsInt());
        // The newest gift record is at the end of the list.
        JsonObject record = server.giftRecords.get(server.giftRecords.size() - 1);
        assertEquals(eid + " 百合", record.get("eid").getAsInt() + " " + record.get("giftname").getAsString());
        // App's cached user holds the balance as a string, updated to "90" after the purchase.
        assertEquals("90", ((App) RuntimeEnvironment.getApplication()).getUserDet().getAcount());
        // The hall screen already shows the new record without being reopened.
        assertTrue(shows(hall.getWindow().getDecorView(), "敬献百合(7天)"));
    }

    @Test
    public void giftsKeepTheirRowsWhenNoMoreCome() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349007");
        // openGifts runs inside the withCopies callback, so the first tab loads while that larger
        // set of gifts is in place.
        withCopies("gifts", 18, () -> pullUpToAnEmptyPage(page(openGifts(hall), 0)));
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the given text,
     * or null when none does. It is used to click tabs by their label.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = findText(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void giftShortBalanceOpensRecharge() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349002");
        SacrificeGiftActivity gifts = openGifts(hall);
        buy(page(gifts, 0), 1, "是否购买百合?");
        // A new user's balance is 0, as the coinValue extra confirms, so buying the 10-coin lily
        // sends the user to recharge.
        waitFor(() -> "天堂币不足,请充值".equals(toast()));
        Intent next = shadowOf(gifts).getNextStartedActivity();
        assertEquals(HeavenCurrencyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("coinValue"));
        assertTrue(server.giftRecords.stream().noneMatch(r -> r.get("eid").getAsInt() == eid));

        // With the user gone (logged out meanwhile), buying says so instead of closing the app.
        ((App) RuntimeEnvironment.getApplication()).setUserDet(null);
        // Resetting the toasts first means a non-null toast() can only come from the second
        // attempt.
        ShadowToast.reset();
        buy(page(gifts, 0), 1, "是否购买百合?");
        assertNotNull(toast());
    }

    /** A tab whose view went is made visible before its view is back, as the pager does; chosen, it loads. */
    @Test
    public void giftTabMadeAnewLoadsWhenChosen() throws Exception {
        SacrificeGiftActivity gifts = openGifts(openHall("13712349008"));
        // Fragment 1 is the second gift tab.
        Fragment tab = gifts.getSupportFragmentManager().getFragments().get(1);
        // Detaching destroys the tab's view, and the visible hint is then set while no view
        // exists, before attach makes a new one.
        gifts.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.setUserVisibleHint(true);
        gifts.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        click(findText(gifts.findViewById(R.id.magic_indicator), "香烛"));
        // Reads tab.getView() inside the wait because the view was replaced when the tab was
        // attached again.
        waitFor(() -> ((ListView) tab.getView().findViewById(R.id.listview)).getCount() == 2);
    }

    private static ResSacrificeCommentVO.DataBean item(ListView l, int position) {
        return (ResSacrificeCommentVO.DataBean) l.getAdapter().getItem(position);
    }

    @Test
    public void j25ReadComments() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349003");
        // There are 21 comments in total: twenty short ones, then a long one made of 60 repeats of
        // four characters, 240 characters in all.
        for (int k = 1; k <= 20; k++) comment("留言" + k);
        String longText = new String(new char[60]).replace("\0", "一路走好");
        comment(longText);
        // The likes map is locked on server while it is filled, because the server's own code
        // reads it too.
        synchronized (server) {
            // The ids 1000 through 2000 give 1001 likers, plus the current user, so the count
            // shown is capped as "+999".
            Set<Integer> fans = IntStream.rangeClosed(1000, 2000).boxed().collect(Collectors.toSet());
            fans.add(me.getId());
            // The key comments.size() is the id of the last comment, the long one.
            server.likes.put(server.comments.size(), fans);
        }
        SacrificeCommentActivity c = openComments(hall);
        ListView l = c.findViewById(R.id.listview);
        waitFor(() -> l.getCount() == 20);
        View top = row(l, 0);
        assertEquals("+999", text(top, R.id.dianzan_count_value));
        assertEquals(1, item(l, 0).getIszan());
        // Newest first with 20 per page: row 0 is the long comment, row 1 is 留言20, and row 19 is
        // 留言2, which leaves 留言1 for page 2.
        assertEquals("留言2", text(row(l, 19), R.id.comment_content_value));

        TextView content = top.findViewById(R.id.comment_content_value);
        assertEquals(longText, content.getText().toString());
        // Collapsed content is limited to 3 lines. The show row toggles it to Integer.MAX_VALUE
        // and back.
        assertEquals(3, content.getMaxLines());
        click(top.findViewById(R.id.comment_show_rel));
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        click(top.findViewById(R.id.comment_show_rel));
        assertEquals(3, content.getMaxLines());

        // Scrolled to its end, the list loads page 2 when pulled up.
        l.setSelection(19);
        idle();
        drag(c.findViewById(R.id.swiperefresh), 0, -300);
        waitFor(() -> l.getCount() == 21);
        assertEquals("留言1 0", text(row(l, 20), R.id.comment_content_value) + " " + text(row(l, 20), R.id.dianzan_count_value));
    }

    @Test
    public void j26LikeComment() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349004");
        comment("一路走好");
        // Comment ids match the count of comments, so this is the id of the comment just made.
        int cid = server.comments.size();
        SacrificeCommentActivity c = openComments(hall);
        ListView l = c.findViewById(R.id.listview);
        waitFor(() -> l.getCount() == 1);
        click(row(l, 0).findViewById(R.id.dianzan_rel));
        waitFor(() -> "点赞成功".equals(toast()));
        assertEquals("1 1", text(row(l, 0), R.id.dianzan_count_value) + " " + item(l, 0).getIszan());
        assertTrue(server.likes.get(cid).contains(me.getId()));

        click(row(l, 0).findViewById(R.id.dianzan_rel));
        waitFor(() -> "取消点赞".equals(toast()));
        assertEquals("0 0", text(row(l, 0), R.id.dianzan_count_value) + " " + item(l, 0).getIszan());
        // Unliking empties the user id from the set but leaves the set in the map.
        assertTrue(server.likes.get(cid).isEmpty());
    }

    @Test
    public void j27WriteComment() throws Exception {
        SacrificePeopleActivity hall = openHall("13712349005");
        SacrificeCommentActivity c = openComments(hall);
        // An empty hall shows the no-data layout.
        waitFor(() -> c.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        click(c.findViewById(R.id.writer_comment));
        // Writing a comment starts for a result and carries the hall id and the "评论" menu name in
        // the "comment" bundle.
        Intent next = shadowOf(c).getNextStartedActivityForResult().intent;
        Bundle extra = next.getBundleExtra("comment");
        assertEquals(eid + " 评论", extra.getInt("id") + " " + extra.getString("menuName"));
        WriterCommentActivity w = Robolectric.buildActivity(WriterCommentActivity.class, next).setup().get();
        ((EditText) w.findViewById(R.id.comment_content)).setText("永远怀念");
        // comment_tat shows the character count of the text, 4 here.
        assertEquals("4", text(w.getWindow().getDecorView(), R.id.comment_tat));
        click(w.findViewById(R.id.update_text));
        waitFor(w::isFinishing);
        assertEquals("评论成功", toast());
        JsonObject stored = server.comments.get(server.comments.size() - 1);
        assertEquals(eid + " 永远怀念", stored.get("eid").getAsInt() + " " + stored.get("content").getAsString());

        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        // The written comment's result is handed back to the comment screen by hand, which makes
        // it reload its list.
        shadowOf(c).receiveResult(next, Activity.RESULT_OK, shadowOf(w).getResultIntent());
        ListView l = c.findViewById(R.id.listview);
        waitFor(() -> l.getCount() == 1);
        assertEquals("永远怀念", text(row(l, 0), R.id.comment_content_value));
        assertEquals(View.GONE, c.findViewById(R.id.no_data_layout).getVisibility());
        assertTrue(shows(hall.getWindow().getDecorView(), "永远怀念"));
    }

    @Test
    public void writeCommentChecks() throws Exception {
        logIn("13712349006", "abc123");
        int before = server.comments.size();
        Bundle b = new Bundle();
        // Only the hall id is put in the bundle, which is enough for the checks below, since
        // neither sends a comment.
        b.putInt("id", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriterCommentActivity.class).putExtra("comment", b);
        WriterCommentActivity w = Robolectric.buildActivity(WriterCommentActivity.class, intent).setup().get();
        click(w.findViewById(R.id.update_text));
        assertEquals("请填写评论", toast());

        EditText edit = w.findViewById(R.id.comment_content);
        // The 300 characters fill the limit, so inserting two more at the end is refused with a
        // toast. The length and counter both stay at 300.
        edit.setText(new String(new char[300]).replace("\0", "念"));
        edit.setSelection(300);
        edit.getText().insert(300, "安好");
        assertEquals("你的字数超出限制", toast());
        assertEquals(300, edit.length());
        assertEquals("300", text(w.getWindow().getDecorView(), R.id.comment_tat));
        assertFalse(w.isFinishing());
        assertEquals(before, server.comments.size());
    }
}

/*
 * Covers the home page and its banner, the public hall list with search and paging, hall
 * favourites, the three kinds of hall screen, hall details and gift records. Each test first
 * creates halls and gifts as an owner user through the API. It then logs in as the app's user with
 * me(), so App holds that user before screens are built. Screens are built with Robolectric and
 * their loading is awaited. Tests that add banner slides change the shared server.seed and remove
 * them again in finally blocks.
 */
package com.prisarix.yatt;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prisarix.yatt.activity.AboutMeActivity;
import com.prisarix.yatt.activity.ExequyActivity;
import com.prisarix.yatt.activity.FavoriteSacrificeActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.activity.SacrificeRecordActivity;
import com.prisarix.yatt.activity.SacrificeUserDetActivity;
import com.prisarix.yatt.adapter.HomePagerAdapter;
import com.prisarix.yatt.entity.ResLoginUserVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 home, J12 banner, J13 public halls, J14 favourite, J15 my favourites, J21 hall, J22 details, J23 records. */
public class HallJobsTest extends ServerTest {

    /**
     * These are the auth fragments, without braces, of the owner and the app's user. hall and give
     * post as owner, while open and favourites post as mine.
     */
    private String owner, mine;
    private ResLoginUserVO.DataBean me;

    /** The second user, who builds the halls, gives the gifts and writes the comments. */
    private void owner(String mobile) throws Exception {
        // The owner also logs in, so me must be called after owner for App to end up holding the
        // app's user.
        owner = auth(logIn(mobile, "abc123"));
    }

    /** The user who uses the app: logged in last, so App holds them. */
    private void me(String mobile) throws Exception {
        me = logIn(mobile, "abc123");
        mine = auth(me);
    }

    private static String auth(ResLoginUserVO.DataBean u) {
        return "\"uid\":" + u.getId() + ",\"loginauth\":\"" + u.getLoginauth() + "\"";
    }

    /**
     * Every hall gets the same server picture for portrait and background. The returned
     * halls.size() serves as the new hall's id, since ids match the count of halls.
     */
    private int hall(int type, String name) throws Exception {
        post("Embassy/CreateEmbassy", "{" + owner + ",\"type\":" + type + ",\"diename\":\"" + name
                + "\",\"birthday\":\"1930年1月1日\",\"dieday\":\"2000年1月1日\",\"position\":\"广东省 - 广州市\""
                + ",\"religion\":\"佛教\",\"occupation\":\"教师\",\"detail\":\"" + name + "简介\",\"userpic\":\"" + server.baseUrl()
                + "bg.png\",\"bgpic\":\"" + server.baseUrl() + "bg.png\"}");
        return server.halls.size();
    }

    private void give(int eid, int gift) throws Exception {
        // Gift 1 costs nothing and gift 2 costs 10, as j23's record texts show.
        post("Embassy/buyGiftEmbassy", "{" + owner + ",\"eid\":" + eid + ",\"gift_id\":" + gift + "}");
    }

    /** Opens a hall screen with the hall's row from the public list, as the list does. */
    private <T extends Activity> T open(Class<T> cls, String name) throws Exception {
        // publish 1 searches the public halls. The name must be unique to the test, or data[0] may
        // be another test's hall.
        JsonArray rows = post("Embassy/GetEmbassy", "{" + mine + ",\"publish\":1,\"currentPage\":1,\"search\":\""
                + name + "\"}").getAsJsonArray("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("json", rows.get(0).toString());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View page(MainActivity main, int tab) {
        // Pages are read from the adapter's fragment list: 0 is home, 1 is 祭祀 and 2 is 建馆.
        return ((HomePagerAdapter) main.getViewPager().getAdapter()).getFragmentList().get(tab).getView();
    }

    private static View frag(AppCompatActivity a, int index) {
        // On hall screens, fragment 0 is details and fragment 1 is records.
        return a.getSupportFragmentManager().getFragments().get(index).getView();
    }


    /** Tab 祭祀, chosen on the main screen. */
    private View hallTab(MainActivity main) {
        click(main.findViewById(R.id.sacrifice_rel));
        return page(main, 1);
    }

    private void search(View tab, String text) {
        ((EditText) tab.findViewById(R.id.search_value)).setText(text);
        click(tab.findViewById(R.id.search_btn));
    }



    private static void opens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** The intent opens the hall's screen with its row. */
    private static void opensHall(Class<?> cls, int id, Intent intent) {
        opens(cls, intent);
        // The trailing comma keeps id 1 from matching a row whose id is 12.
        assertTrue(intent.getStringExtra("json").contains("\"id\":" + id + ","));
    }

    private static int bgWidth(View hall) {
        // Defaults are 48 pixels wide and the server picture is 64, so the width shows which one
        // is loaded.
        return hall.findViewById(R.id.bg_image).getBackground().getIntrinsicWidth();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (shows(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

    /** The stand-in server's home slides (its seed data), to add slides as its operator would. */
    private static JsonArray slides() {
        return server.seed.getAsJsonObject("home").getAsJsonArray("slide");
    }

    /**
     * A slide is described by render, type and renderUrl, with renderUrl set to a hall id. render
     * 2 with types 1 to 3 opens the three hall screens, while render 3 or type 4 gives 未知状态.
     */
    private static JsonObject slide(int render, int type, int id) {
        JsonObject s = new JsonObject();
        s.addProperty("render", render);
        s.addProperty("type", type);
        s.addProperty("renderUrl", id);
        s.addProperty("diename", "馆" + id);
        return s;
    }

    private static ViewPager banner(View home) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Turns the banner to the slide and taps it. */
    private Intent tapSlide(MainActivity main, ViewPager banner, int position) {
        // Jumps without animation, then sends a down and an up at the same point 20 ms apart,
        // which the banner takes as a tap. The result is null when the slide starts nothing.
        banner.setCurrentItem(position, false);
        idle();
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 50, 0));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void j11HomePage() throws Exception {
        me("13712347001");
        MainActivity main = main();
        View home = page(main, 0);
        waitFor(() -> banner(home).getAdapter() != null);
        // The server starts with two slides, and the first one opens the about page.
        assertEquals(2, banner(home).getAdapter().getCount());
        for (int id : new int[]{R.id.funeral_parlour, R.id.sacrifice, R.id.building_library}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // Pulling down asks the server again and shows what it holds now.
        JsonArray slides = slides();
        slides.add(slide(1, 0, 0));
        try {
            drag(home.findViewById(R.id.refreshLayout), 0, 300);
            waitFor(() -> banner(home).getAdapter().getCount() == 3);
        } finally {
            // The added slide sits at index 2, after the two existing ones, and removing it
            // restores the list for later tests.
            slides.remove(2);
        }
        click(home.findViewById(R.id.funeral_parlour));
        opens(ExequyActivity.class, shadowOf(main).getNextStartedActivity());
        click(home.findViewById(R.id.sacrifice));
        // The home tiles for halls and building switch the main pager to pages 1 and 2 instead of
        // starting screens.
        assertEquals(1, main.getViewPager().getCurrentItem());
        click(home.findViewById(R.id.building_library));
        assertEquals(2, main.getViewPager().getCurrentItem());
    }

    @Test
    public void j12Banner() throws Exception {
        owner("13712347011");
        int[] ids = {hall(1, "J12人"), hall(2, "J12物"), hall(3, "J12群")};
        me("13712347012");
        JsonArray slides = slides();
        // The slides are added at indexes 2 to 4, and tapSlide(k + 2) below taps each one.
        for (int k = 0; k < 3; k++) slides.add(slide(2, k + 1, ids[k]));
        try {
            MainActivity main = main();
            ViewPager banner = banner(page(main, 0));
            waitFor(() -> banner.getAdapter() != null);
            Intent about = tapSlide(main, banner, 0);
            opens(AboutMeActivity.class, about);
            assertEquals("关于我们", about.getStringExtra("title"));
            assertEquals(server.baseUrl() + "Tadmin/Hfive/about.html", about.getStringExtra("url"));
            Class<?>[] screens = {SacrificePeopleActivity.class, SacrificeObjActivity.class, SacrificeOrgActivity.class};
            for (int k = 0; k < 3; k++) opensHall(screens[k], ids[k], tapSlide(main, banner, k + 2));
        } finally {
            // Removing index 2 three times drops all three added slides, since each removal shifts
            // the rest down.
            for (int k = 0; k < 3; k++) slides.remove(2);
        }
    }

    @Test
    public void j13BrowseAndSearchHalls() throws Exception {
        owner("13712347031");
        // 1 + k % 3 cycles the types: k = 21 gives 1, k = 20 gives 3 and k = 19 gives 2.
        for (int k = 1; k <= 21; k++) hall(1 + k % 3, "J13-" + k);
        me("13712347032");
        MainActivity main = main();
        View tab = hallTab(main);
        ListView list = tab.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 20);
        // Newest first, each type in its own row layout: 21 a person, 20 a group, 19 an object.
        View person = row(list, 0), group = row(list, 1), object = row(list, 2);
        // A person row shows the owner's mobile as the creator.
        assertEquals("J13-21 13712347031 1930年1月1日 2000年1月1日", text(person, R.id.sacrifice_person_leave_name_value)
                + " " + text(person, R.id.sacrifce_person_value) + " " + text(person, R.id.sacrifice_person_brithday_value)
                + " " + text(person, R.id.sacrifice_person_leave_brithday_value));
        assertEquals("J13-20 J13-20简介", text(group, R.id.sacrifice_org_leave_name_value)
                + " " + text(group, R.id.sacrifice_org_introduce_value));
        assertEquals("J13-19", text(object, R.id.sacrifice_animal_leave_name_value));

        // Paging holds 20 rows, so after scrolling to the end the pull-up fetches the oldest hall,
        // J13-1, a type-2 hall shown in the object layout.
        list.setSelection(19);
        idle();
        drag(tab.findViewById(R.id.swiperefresh), 0, -300);
        waitFor(() -> list.getCount() > 20);
        assertEquals("J13-1", text(row(list, 20), R.id.sacrifice_animal_leave_name_value));
        list.setSelection(0);
        idle();
        // Pulling down from the top reloads only page 1, back to 20 rows.
        drag(tab.findViewById(R.id.swiperefresh), 0, 300);
        waitFor(() -> list.getCount() == 20);

        // The search matches J13-2, J13-20 and J13-21, newest first.
        search(tab, "J13-2");
        waitFor(() -> list.getCount() == 3);
        assertEquals("J13-21", text(row(list, 0), R.id.sacrifice_person_leave_name_value));
        click(row(list, 0).findViewById(R.id.sacrifice_person_content));
        // J13-21 was created last, so its id is server.halls.size().
        opensHall(SacrificePeopleActivity.class, server.halls.size(), shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hallSearchKeepsItsRowsWhenNoMoreCome() throws Exception {
        owner("13712347101");
        // 20 matching halls fill exactly one page, plus one non-matching hall, so the next page of
        // the search is empty.
        for (int k = 1; k <= 20; k++) hall(1, "甲松柏" + k);
        hall(1, "乙松柏");
        me("13712347102");
        View tab = hallTab(main());
        ListView list = tab.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 20);
        search(tab, "甲松柏");
        // The wait is on the first row's name and not the count, because the count is already 20
        // before the search.
        waitFor(() -> "甲松柏20".equals(text(row(list, 0), R.id.sacrifice_person_leave_name_value)));
        pullUpToAnEmptyPage(list);
    }

    /** Long-presses the first row and returns the menu it opens. */
    private View longPress(ListView list) {
        assertTrue(row(list, 0).findViewById(R.id.sacrifice_person_content).performLongClick());
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void j14FavouriteHall() throws Exception {
        owner("13712347041");
        int id = hall(1, "J14馆");
        me("13712347042");
        MainActivity main = main();
        click(main.findViewById(R.id.sacrifice_rel));
        View tab = page(main, 1);
        ListView list = tab.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        search(tab, "J14馆");
        waitFor(() -> list.getCount() == 1);

        View menu = longPress(list);
        // The long-press menu's title is the hall's create_time from the server.
        assertEquals(server.hall(id).get("create_time").getAsString(), text(menu, R.id.alert_title));
        assertEquals("加入收藏", text(menu, R.id.join_colloction_value));
        click(menu.findViewById(R.id.join_collection_rel));
        waitFor(() -> "收藏成功".equals(toast()));
        // hallFavs maps a user id to the set of hall ids that user has favourited.
        assertEquals(Collections.singleton(id), server.hallFavs.get(me.getId()));

        menu = longPress(list);
        assertEquals("取消收藏", text(menu, R.id.join_colloction_value));
        click(menu.findViewById(R.id.join_collection_rel));
        waitFor(() -> "取消收藏成功".equals(toast()));
        assertTrue(server.hallFavs.get(me.getId()).isEmpty());

        click(longPress(list).findViewById(R.id.sacrifice_look_rel));
        opensHall(SacrificePeopleActivity.class, id, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j15MyFavouriteHalls() throws Exception {
        owner("13712347051");
        int a = hall(1, "J15甲"), b = hall(3, "J15乙");
        me("13712347052");
        // Both halls are favourited through the API before the favourites screen is built.
        for (int id : new int[]{a, b}) post("Embassy/CollectEmbassy", "{" + mine + ",\"eid\":" + id + "}");
        FavoriteSacrificeActivity fav = Robolectric.buildActivity(FavoriteSacrificeActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 2);
        // Idling lays out the list so that getChildAt(0) returns a row view.
        idle();
        View row = list.getChildAt(0);
        // The newer hall, J15乙, comes first.
        assertEquals("J15乙", text(row, R.id.sacrifice_org_leave_name_value));
        // Dragging left by 150 pixels opens the row's swipe menu, which shows as a positive
        // scrollX.
        drag(row.findViewById(R.id.swipemenu), -150, 0);
        assertTrue(row.findViewById(R.id.swipemenu).getScrollX() > 0);
        click(row.findViewById(R.id.tv_del_rel));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否删除J15乙纪念馆?", text(ask, R.id.alert_msg));
        click(ask.findViewById(R.id.alert_right_btn));
        waitFor(() -> "取消收藏成功".equals(toast()));
        assertEquals(1, list.getCount());
        assertEquals(Collections.singleton(a), server.hallFavs.get(me.getId()));

        click(row(list, 0).findViewById(R.id.sacrifice_person_content));
        opensHall(SacrificePeopleActivity.class, a, shadowOf(fav).getNextStartedActivity());
    }

    @Test
    public void j21VisitHall() throws Exception {
        owner("13712347061");
        int[] ids = {hall(1, "J21人"), hall(2, "J21物"), hall(3, "J21群")};
        // Each hall gets a free gift and a comment from the owner, so every hall screen has a
        // record and a comment to show.
        for (int id : ids) {
            give(id, 1);
            post("Embassy/commentEmbassy", "{" + owner + ",\"eid\":" + id + ",\"content\":\"怀念" + id + "\"}");
        }
        me("13712347062");
        // This is the line between name and introduction in the person and object headers.
        String det = "\n(1930年1月1日 - 2000年1月1日)\n";

        View person = decor(open(SacrificePeopleActivity.class, "J21人"));
        // A free gift's record reads with a 0-day validity.
        waitFor(() -> shows(person, "敬献菊花(0天)"));
        assertTrue(shows(person, "J21人" + det + "J21人简介") && shows(person, "怀念" + ids[0]));
        assertTrue(shows(person, "13712347061"));
        // The server's 64-pixel picture replaces the 48-pixel defaults of head and background.
        ImageView head = person.findViewById(R.id.head_value);
        waitFor(() -> bgWidth(person) == 64 && head.getDrawable().getIntrinsicWidth() != 48);

        SacrificeObjActivity obj = open(SacrificeObjActivity.class, "J21物");
        waitFor(() -> shows(decor(obj), "敬献菊花(0天)"));
        assertTrue(shows(decor(obj), "J21物" + det + "J21物简介"));
        // The object hall's details page hides its more button.
        assertEquals(View.GONE, frag(obj, 0).findViewById(R.id.more_det_rel).getVisibility());

        View group = decor(open(SacrificeOrgActivity.class, "J21群"));
        waitFor(() -> shows(group, "敬献菊花(0天)"));
        assertEquals("J21群 J21群简介", text(group, R.id.sacrifce_det_title_value)
                + " " + text(group, R.id.sacrifce_det_content_value));
        assertTrue(shows(group, "怀念" + ids[2]));
        waitFor(() -> bgWidth(group) == 64);
    }

    @Test
    public void j22HallDetails() throws Exception {
        owner("13712347071");
        hall(1, "J22人");
        me("13712347072");
        SacrificePeopleActivity hall = open(SacrificePeopleActivity.class, "J22人");
        waitFor(() -> shows(decor(hall), "暂无祭拜记录"));
        click(frag(hall, 0).findViewById(R.id.more_det_rel));
        Intent next = shadowOf(hall).getNextStartedActivity();
        View det = Robolectric.buildActivity(SacrificeUserDetActivity.class, next).setup().get().getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        // Each title and value pair is joined and then followed by a space, giving the expected
        // string below.
        for (int[] ids : new int[][]{{R.id.name_title, R.id.name_value}, {R.id.birthday_title, R.id.birthday_value},
                {R.id.die_title, R.id.die_value}, {R.id.country_title, R.id.country_value},
                {R.id.religion_title, R.id.religion_value}, {R.id.occupation_title, R.id.occupation_value},
                {R.id.detail_title, R.id.detail_value}}) {
            shown.append(text(det, ids[0])).append(text(det, ids[1])).append(' ');
        }
        assertEquals("名称:J22人 生辰:1930年1月1日 逝世:2000年1月1日 籍贯:广东省 - 广州市 宗教:佛教 职业:教师 简介:J22人简介 ",
                shown.toString());
    }

    @Test
    public void j23GiftRecords() throws Exception {
        owner("13712347081");
        int id = hall(1, "J23人");
        // Twenty free gifts followed by one lily make 21 records. Newest first, the lily is row 0
        // and the oldest free gift is alone on page 2.
        for (int k = 0; k < 20; k++) give(id, 1);
        // A balance of exactly 10 is set so the owner can afford gift 2.
        server.user("13712347081").addProperty("acount", 10);
        give(id, 2);
        me("13712347082");
        SacrificePeopleActivity hall = open(SacrificePeopleActivity.class, "J23人");
        waitFor(() -> shows(decor(hall), "敬献百合(7天)"));
        click(frag(hall, 1).findViewById(R.id.more_det_rel));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(id, next.getIntExtra("eid", 0));
        SacrificeRecordActivity records = Robolectric.buildActivity(SacrificeRecordActivity.class, next).setup().get();
        ListView list = records.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 20);
        View lily = row(list, 0);
        assertEquals("敬献百合 13712347081 有效期：7天 天堂币: ￥10", text(lily, R.id.gift_name) + " "
                + text(lily, R.id.user_name) + " " + text(lily, R.id.valid_timer) + " " + text(lily, R.id.ttb_value));
        list.setSelection(19);
        idle();
        drag(records.findViewById(R.id.swiperefresh), 0, -300);
        waitFor(() -> list.getCount() == 21);
        assertEquals("敬献菊花 天堂币: ￥免费", text(row(list, 20), R.id.gift_name) + " " + text(row(list, 20), R.id.ttb_value));
        // The toast appears because page 2 was the last one.
        assertEquals("数据加载完了", toast());
    }

    @Test
    public void searchChecksAndEmptyResult() throws Exception {
        me("13712347091");
        MainActivity main = main();
        click(main.findViewById(R.id.sacrifice_rel));
        View tab = page(main, 1);
        search(tab, "");
        // An empty search gives a toast.
        assertEquals("请输入搜索条件", toast());
        search(tab, "无此纪念馆");
        waitFor(() -> tab.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) tab.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void bannerSlidesOfUnknownKind() throws Exception {
        me("13712347092");
        JsonArray slides = slides();
        slides.add(slide(3, 1, 1));
        slides.add(slide(2, 4, 1));
        try {
            MainActivity main = main();
            ViewPager banner = banner(page(main, 0));
            waitFor(() -> banner.getAdapter() != null);
            for (int k = 3; k > 1; k--) {
                // Slides at indexes 3 and 2 are the added ones. Neither starts a screen, and each
                // gives 未知状态.
                assertNull(tapSlide(main, banner, k));
                assertEquals("未知状态", toast());
            }
        } finally {
            // Index 3 is removed before index 2 so the second removal still finds its slide.
            slides.remove(3);
            slides.remove(2);
        }
    }

    /** A hall of a kind the app does not know takes the person row, on 祭祀 and on 建馆 alike. */
    @Test
    public void hallOfAnUnknownKindShowsAsAPerson() throws Exception {
        owner("13712347097");
        // The hall's type is changed to 4 after creation. The app's user has the owner's mobile,
        // so 建馆 lists this one hall.
        server.hall(hall(1, "J新类")).addProperty("type", 4);
        me("13712347097");
        MainActivity main = main();
        ListView halls = page(main, 1).findViewById(R.id.listview), mine = page(main, 2).findViewById(R.id.listview);
        waitFor(() -> halls.getCount() > 0 && mine.getCount() == 1);
        assertEquals("J新类", text(row(halls, 0), R.id.sacrifice_person_leave_name_value));
        assertEquals("J新类", text(row(mine, 0), R.id.sacrifice_person_leave_name_value));
    }

    /** The 祭祀 and 建馆 tabs show their rows again when their views are made anew. */
    @Test
    public void tabsMadeAnewShowTheirRows() throws Exception {
        owner("13712347098");
        hall(1, "J重建");
        me("13712347098");
        MainActivity main = main();
        for (int tab : new int[]{1, 2}) {
            Fragment f = ((HomePagerAdapter) main.getViewPager().getAdapter()).getFragmentList().get(tab);
            waitFor(() -> ((ListView) f.getView().findViewById(R.id.listview)).getCount() > 0);
            // Detaching and attaching again recreates the fragment's view, which must then show
            // rows again.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            // The list is looked up again because the view was replaced.
            ListView list = f.getView().findViewById(R.id.listview);
            waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        }
    }

    @Test
    public void emptyListsShowNoData() throws Exception {
        owner("13712347093");
        hall(1, "J空人");
        me("13712347094");
        // A new user has no favourites, so the no-data layout must show.
        FavoriteSacrificeActivity fav = Robolectric.buildActivity(FavoriteSacrificeActivity.class).setup().get();
        waitFor(() -> fav.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        SacrificePeopleActivity hall = open(SacrificePeopleActivity.class, "J空人");
        waitFor(() -> shows(decor(hall), "暂无祭拜记录"));
        assertTrue(shows(decor(hall), "暂无祭祀留言"));
        click(frag(hall, 1).findViewById(R.id.more_det_rel));
        Intent next = shadowOf(hall).getNextStartedActivity();
        SacrificeRecordActivity records = Robolectric.buildActivity(SacrificeRecordActivity.class, next).setup().get();
        waitFor(() -> records.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deletedHallAndExpiredLogin() throws Exception {
        owner("13712347095");
        int id = hall(1, "J删人");
        me("13712347096");
        MainActivity main = main();
        click(main.findViewById(R.id.sacrifice_rel));
        View tab = page(main, 1);
        ListView list = tab.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        search(tab, "J删人");
        waitFor(() -> list.getCount() == 1);
        // The owner deletes the hall after the list loaded, so the row still shows while the
        // server no longer has it.
        post("Embassy/fakeDel", "{" + owner + ",\"eid\":" + id + "}");

        click(longPress(list).findViewById(R.id.join_collection_rel));
        // Favouriting a deleted hall gives the server's message with code 201 and leaves the
        // favourites empty.
        waitFor(() -> "纪念馆不存在:201".equals(toast()));
        assertTrue(server.hallFavs.get(me.getId()).isEmpty());
        click(row(list, 0).findViewById(R.id.sacrifice_person_content));
        Robolectric.buildActivity(SacrificePeopleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> "纪念馆不存在".equals(toast()));

        // Logging out makes this user's loginauth invalid, so the next refresh of the list reports
        // the expired login.
        post("User/logout", "{" + mine + "}");
        drag(tab.findViewById(R.id.swiperefresh), 0, 300);
        waitFor(() -> "登录已失效,请重新登录".equals(toast()));
    }
}

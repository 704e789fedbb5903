/*
 * Walks each main content screen of the app end to end under Robolectric and checks its rows, taps
 * and launched intents against the stub server's data. Screens are hosted with hostFragment or
 * start, then the tests wait for the asynchronous loads before reading adapters, views or the next
 * started activity from the Robolectric shadows. Expected values come from the same API the app
 * calls, through news and getFromApi, so the tests follow the seeded data rather than fixed
 * strings where they can. Small helpers reach into the views: the banner's models by reflection,
 * cell centers for a synthetic drag, and the lists inside nested fragments.
 */
package com.ralvitec.assistant.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.ConfucianismActivity;
import com.ralvitec.assistant.activity.GoodsDetailsActivity;
import com.ralvitec.assistant.activity.PostShiHuaActivity;
import com.ralvitec.assistant.activity.VideoActivity;
import com.ralvitec.assistant.activity.WebViewActivity;
import com.ralvitec.assistant.activity.WebViewActivity2;
import com.ralvitec.assistant.adapter.GridViewAdapter;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.entity.AdItem;
import com.ralvitec.assistant.entity.AdItemViewBinder;
import com.ralvitec.assistant.entity.MyStd;
import com.ralvitec.assistant.entity.TextImage2ItemViewBinder;
import com.ralvitec.assistant.entity.TextImage3ItemViewBinder;
import com.ralvitec.assistant.entity.TextImageItemViewBinder;
import com.ralvitec.assistant.entity.TextItem;
import com.ralvitec.assistant.entity.TextItemViewBinder;
import com.ralvitec.assistant.entity.VideoItemViewBinder;
import com.ralvitec.assistant.fragment.CommunistFragment;
import com.ralvitec.assistant.fragment.ConfucianismFragment;
import com.ralvitec.assistant.fragment.JiangConfuFragment;
import com.ralvitec.assistant.fragment.TopicFragment;
import com.ralvitec.assistant.topicchild.FollowFragment;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.view.DragGridView;
import com.ralvitec.assistant.view.TransformCircle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** One test per content job: 讲堂 news, Confucianism articles, feed, 识花 post, web pages, video. */
public class ContentJobsTest extends ContentTestSupport {

    /**
     * The three arrays are read by the same index: tab i's title, its news category and its ad
     * space.
     */
    static final int[] CATEGORIES = {10, 16, 9, 11, 12, 13, 14};
    static final int[] SPACES = {31, 38, 32, 33, 34, 35, 36};
    static final String[] TABS = {"儒学讲堂", "通知公告", "党的建设", "妇联工作", "学术研究", "居民健康", "在线教育"};

    /**
     * Needs the fragment's view to exist; getView is null until then, which is why the waits below
     * check it first.
     */
    static RecyclerView newsList(CommunistFragment page) {
        return page.getView().findViewById(R.id.list_view_node);
    }

    @Test
    public void jiangTangTabShowsSevenNewsPagesWithAdsArticlesAndVideos() throws Exception {
        FragmentActivity a = hostFragment(JiangConfuFragment.class, "讲堂", new Bundle());
        ViewPager pager = a.findViewById(R.id.view_pager);
        SmartTabLayout tabs = a.findViewById(R.id.viewpagertab);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // Seven pages, one for each entry of the arrays above.
        assertEquals(7, pages.getCount());
        for (int i = 6; i >= 0; i--) {
            assertEquals(TABS[i], ((TextView) tabs.getTabAt(i)).getText().toString());
            pager.setCurrentItem(i);
            CommunistFragment page = (CommunistFragment) pages.getItem(i);
            String first = news(CATEGORIES[i], 1).getJSONObject(0).getString("title");
            // The view is checked first because newsList would throw on a null view; 11 rows is
            // the ad row plus ten news items.
            waitFor(TABS[i] + " news", () -> page.getView() != null && adapterOf(newsList(page)).getItemCount() == 11);
            List<?> items = adapterOf(newsList(page)).getItems();
            // On each tab row 0 is the ad row carrying that tab's space number, and row 1 is the
            // category's first news item.
            assertEquals(SPACES[i], ((AdItem) items.get(0)).ad);
            assertEquals(first, ((TextItem) items.get(1)).text);
        }

        // 儒学讲堂: rows laid out by their images (0 to 3) or as a video, after the ad row.
        RecyclerView list = newsList((CommunistFragment) pages.getItem(0));
        MultiTypeAdapter adapter = adapterOf(list);
        Class<?>[] binders = {AdItemViewBinder.class, TextItemViewBinder.class, TextImageItemViewBinder.class,
                TextImage2ItemViewBinder.class, TextImage3ItemViewBinder.class, VideoItemViewBinder.class};
        // Row k must be bound by binders[k]: ad, text only, one, two and three images, then video,
        // so the seeded page 1 of category 10 has to keep that order.
        for (int k = 0; k < binders.length; k++) {
            assertEquals(binders[k], adapter.getTypePool().getItemViewBinder(adapter.getItemViewType(k)).getClass());
        }
        JSONArray page1 = news(10, 1);

        // A tap on an article opens it rendered from the template.
        JSONObject article = page1.getJSONObject(1);
        row(list, 2).performClick();
        WebViewActivity2 web = follow(a, WebViewActivity2.class);
        String html = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The page is built from a template around the article's title, content, source and
        // author.
        assertTrue(html.contains("<h2 style='margin-bottom:-30px;'>" + article.getString("title") + "</h2>"));
        assertTrue(html.contains(article.getString("content")));
        assertTrue(html.contains("来源：" + article.getString("from")));
        assertTrue(html.contains("作者：" + article.getString("author")));

        // The video row plays its file in the Jzvd player.
        String[] temp = page1.getJSONObject(4).getString("temp").split(",");
        MyStd player = row(list, 5).findViewById(R.id.jz_video);
        assertEquals(RetrofitServiceManager.getBaseFileUrl() + temp[1], player.jzDataSource.getCurrentUrl());

        // The ad row: the space's ads from the server on the banner; a tap opens what the type says.
        JSONArray ads = getFromApi("advertisingspace/31/advertising", null).getJSONArray("data");
        TransformCircle banner = row(list, 0).findViewById(R.id.banner_main_alpha);
        // The banner fills asynchronously, so the test waits until its count matches the server's
        // list.
        waitFor("ads", () -> banner.getItemCount() == ads.size());
        assertEquals(ads.getJSONObject(1).getString("title"), banner.getTips().get(1));
        AdItemViewBinder binder = (AdItemViewBinder) adapter.getTypePool().getItemViewBinder(adapter.getItemViewType(0));
        // The banner's own models are passed so the click handler receives the same beans the app
        // bound.
        List<AdvertisingBean> models = models(banner);
        // Clearing earlier starts lets each getNextStartedActivity below see only what the latest
        // click opened.
        shadowOf(a).clearNextStartedActivities();
        binder.onBannerItemClick(banner, banner.getItemImageView(0), models.get(0), 0);
        assertNull("an image ad opens nothing", shadowOf(a).getNextStartedActivity());
        // Ad 1 is a link ad: it opens WebViewActivity with a fixed title and the ad's link as the
        // URL.
        binder.onBannerItemClick(banner, banner.getItemImageView(1), models.get(1), 1);
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("儒学讲堂活动", link.getStringExtra("web_title"));
        assertEquals(ads.getJSONObject(1).getJSONObject("data").getString("link"), link.getStringExtra("web_url"));
        // Shop and goods ads are built by hand; their string id arrives as an int extra or inside
        // the parcelable goods bean, 12 and 34 here.
        binder.onBannerItemClick(banner, banner.getItemImageView(0), ad("shop", "12"), 0);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(12, shop.getIntExtra("shop_id", 0));
        binder.onBannerItemClick(banner, banner.getItemImageView(0), ad("goods", "34"), 0);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(34, ((BusinessShopItemBean.Good) goods.getParcelableExtra("goods_info")).id);
    }

    /**
     * Builds an ad with only a type and a link id, enough for the click handler's shop and goods
     * branches; other fields keep their defaults.
     */
    static AdvertisingBean ad(String type, String id) {
        AdvertisingBean ad = new AdvertisingBean();
        ad.setType(type);
        ad.setData(new AdvertisingBean.AdLink());
        ad.getData().id = id;
        return ad;
    }

    /**
     * Reads the private mModels list from the banner's superclass by reflection; if the superclass
     * has no such field, getDeclaredField throws NoSuchFieldException, and the cast to the list
     * type is unchecked.
     */
    @SuppressWarnings("unchecked")
    static List<AdvertisingBean> models(TransformCircle banner) throws Exception {
        Field f = banner.getClass().getSuperclass().getDeclaredField("mModels");
        f.setAccessible(true);
        return (List<AdvertisingBean>) f.get(banner);
    }

    /**
     * Like newsList, valid only once the fragment has a view.
     */
    static ListView articleList(ConfucianismFragment page) {
        return page.getView().findViewById(R.id.list_view);
    }

    @Test
    public void confucianismArticlesOpenTheirHtml() throws Exception {
        ConfucianismActivity tabs = start(ConfucianismActivity.class, new Intent());
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        PagerAdapter pages = pager.getAdapter();
        // types and titles pair by index: tab i shows titles[i] and lists category types[i].
        int[] types = {3, 4, 5, 6, 7, 2};
        String[] titles = {"儒学要闻", "儒学经典", "学者解读", "特邀名家", "互动论坛", "其他"};
        assertEquals(6, pages.getCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(titles[i], shows(tabs, titles[i]));
            pager.setCurrentItem(i);
            ConfucianismFragment page = (ConfucianismFragment) ((android.support.v4.app.FragmentPagerAdapter) pages).getItem(i);
            String first = news(types[i], 1).getJSONObject(0).getString("title");
            // Each tab waits for a page of ten articles, then expects the category's first item at
            // index 0.
            waitFor(titles[i], () -> page.getView() != null && articleList(page).getAdapter().getCount() == 10);
            assertEquals(first, ((com.ralvitec.assistant.bean.ConfucianismBean) articleList(page).getAdapter().getItem(0)).title);
        }

        // 综合资讯: the same fragment hosted by ABFragmentActivity with news_type 1.
        Bundle args = new Bundle();
        args.putInt("news_type", 1);
        FragmentActivity host = hostFragment(ConfucianismFragment.class, "综合资讯", args);
        assertTrue(shows(host, "综合资讯"));
        // The hosted fragment is read back as the first one in the activity's fragment manager.
        ConfucianismFragment page = (ConfucianismFragment) host.getSupportFragmentManager().getFragments().get(0);
        waitFor("综合资讯 articles", () -> articleList(page).getAdapter().getCount() == 10);
        JSONObject article = news(1, 1).getJSONObject(2);
        ListView list = articleList(page);
        // A fresh row view for position 2 is built from the adapter, so the click does not depend
        // on what the ListView has laid out.
        View rowView = list.getAdapter().getView(2, null, list);
        assertTrue(texts(rowView).contains(article.getString("title")));
        clearClickGuard();
        rowView.findViewById(R.id.ll_item).performClick();
        // The article opens in WebViewActivity with its title shown and its content loaded as HTML
        // data, not as a URL.
        WebViewActivity web = follow(host, WebViewActivity.class);
        assertTrue(shows(web, article.getString("title")));
        assertEquals(article.getString("content"),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Steps from the hosted TopicFragment through its pager to the first page, a FollowFragment,
     * and returns its recycler view; the views of both fragments must already exist.
     */
    static RecyclerView feedList(FragmentActivity host) {
        TopicFragment topic = (TopicFragment) host.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = topic.getView().findViewById(R.id.view_pager);
        FollowFragment follow = (FollowFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        return follow.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void feedShowsThePostsInBigImageCells() throws Exception {
        // Read before the screen opens, so the expected count and texts are the server's full
        // list.
        JSONArray feeds = getFromApi("feeds", null).getJSONArray("feeds");
        FragmentActivity host = hostFragment(TopicFragment.class, "话题", new Bundle());
        assertTrue(shows(host, "关注"));
        RecyclerView list = feedList(host);
        waitFor("feeds", () -> adapterOf(list).getItemCount() == feeds.size());
        for (int i = 0; i < feeds.size(); i++) {
            JSONObject feed = feeds.getJSONObject(i);
            List<String> shown = texts(row(list, i));
            String nickname = feed.getJSONObject("user").getString("nickname");
            // A user with no nickname is shown as 无名之士.
            assertTrue(shown.toString(), shown.contains(nickname == null ? "无名之士" : nickname));
            assertTrue(shown.toString(), shown.contains(feed.getString("feed_content")));
        }
    }

    @Test
    public void postShiHuaWithPhotosShowsInTheFeed() throws Exception {
        logInNewUser();
        PostShiHuaActivity post = start(PostShiHuaActivity.class, new Intent());
        DragGridView grid = post.findViewById(R.id.grid_tips);
        GridViewAdapter photos = (GridViewAdapter) grid.getAdapter();
        // Publishing with no photo stops at once with a toast.
        post.findViewById(R.id.btn_publish).performClick();
        assertEquals("至少上传一张图片", toast());

        // The add cell opens the picker; three photos come back.
        grid.performItemClick(null, photos.getCount() - 1, photos.getCount() - 1);
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        assertNotNull("picker", picker);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image("p1"));
        paths.add(image("p2"));
        paths.add(image("p3"));
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // Four cells: the three picked photos plus the add cell.
        idleFor(100);
        assertEquals(4, photos.getCount());

        // Long press, then drag the first photo onto the second: p3,p2,p1 becomes p2,p3,p1.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertTrue(grid.isTouchMode());
        drag(grid, grid.getChildAt(0), grid.getChildAt(1));
        assertEquals(paths.get(1), photos.getItem(0));
        assertEquals(paths.get(2), photos.getItem(1));
        // Deleting the first tag leaves p3, p1 and the add cell.
        photos.onDelete(grid.getChildAt(0));
        assertEquals(3, photos.getCount());

        // The nano time makes the text unique, so the newest feed can be matched to this post.
        String text = "院里的玉兰开了 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.content)).setText(text);
        post.findViewById(R.id.btn_publish).performClick();
        // The activity finishing is the sign that publishing succeeded.
        waitFor("published", post::isFinishing);
        assertEquals("发布成功", toast());
        JSONObject feed = getFromApi("feeds", null).getJSONArray("feeds").getJSONObject(0);
        assertEquals(text, feed.getString("feed_content"));
        JSONArray images = feed.getJSONArray("images");
        // The uploaded images keep the grid's order after the drag and the delete: p3, then p1.
        assertEquals("p3.png", server.store().file(images.getJSONObject(0).getIntValue("file")).name);
        assertEquals("p1.png", server.store().file(images.getJSONObject(1).getIntValue("file")).name);

        // A fresh 话题 screen shows the new post first, under the placeholder name.
        FragmentActivity host = hostFragment(TopicFragment.class, "话题", new Bundle());
        RecyclerView list = feedList(host);
        waitFor("feeds", () -> adapterOf(list).getItemCount() > 0);
        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("无名之士") && shown.contains(text));
    }

    /**
     * Sends down at the first view's center, one move to the second's and up there, 50 ms apart
     * and sharing one down time, so the grid sees a single gesture.
     */
    static void drag(View grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float[] a = center(grid, from);
        float[] b = center(grid, to);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, b[0], b[1], 0));
    }

    /**
     * getLeft and getTop are relative to the parent, so for a direct child of the grid this is in
     * the grid's own touch coordinates; a cell at left 100 and width 80 gives x 140.
     */
    static float[] center(View grid, View child) {
        return new float[]{child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f};
    }

    @Test
    public void webPagesLoadTheirUrlOrHtmlAndTheBrowserChooserOpens() throws Exception {
        String url = server.baseUrl() + "api/v2/static/fuwuxieyi";
        Intent byUrl = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_title", "服务协议").putExtra("web_url", url);
        // A plain URL is loaded as a page address.
        WebViewActivity page = start(WebViewActivity.class, byUrl);
        assertTrue(shows(page, "服务协议"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        String html = "<p>仁者爱人</p>";
        WebViewActivity text = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_title", "仁").putExtra("web_url", html).putExtra("is_text_content", true));
        // With is_text_content the same extra is treated as HTML and loaded as data.
        assertEquals(html, shadowOf((WebView) text.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        // No browser installed: the app says so; with one, the chooser opens on the page.
        UIHelper.openBrowser(page, url);
        assertEquals("请下载浏览器", toast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registering a browser for this exact VIEW intent makes it resolvable, so the next call
        // starts a chooser around it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        shadowOf(page).clearNextStartedActivities();
        UIHelper.openBrowser(page, url);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(url), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void videoLinkPlays() {
        String file = RetrofitServiceManager.getBaseFileUrl() + "7";
        Intent link = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("ralvitec").authority("video")
                .appendQueryParameter("url", file).appendQueryParameter("title", "论语导读").build());
        // Resolving through the package manager checks the manifest's intent filter, not just that
        // the activity class exists.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest routes the link", target);
        assertEquals(VideoActivity.class.getName(), target.activityInfo.name);
        // The resolved component is set so start launches exactly that activity with the link's
        // data.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        VideoActivity video = start(VideoActivity.class, link);
        PLVideoTextureView player = video.findViewById(R.id.PLVideoTextureView);
        assertEquals(file, player.getVideoPath());
        // The player was given the file URL and has started playing.
        assertTrue(player.isPlaying());
    }
}

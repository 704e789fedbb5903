/*
 * Puts the news, banner, post and web screens through their edge paths under Robolectric and
 * compares what they show with what the test reads straight from the same stub API through news
 * and getFromApi. Each test builds its screen, triggers a user action such as load-more, refresh
 * or publish, then waits for the result on the main thread before asserting. The banner test
 * writes to the shared CacheManager singleton and empties that key again in a finally block, so
 * later tests start with no cached ads. The upload test counts the server's feeds before and
 * after, so a failed publish must leave that count unchanged.
 */
package com.ralvitec.assistant.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.PostShiHuaActivity;
import com.ralvitec.assistant.activity.WebViewActivity;
import com.ralvitec.assistant.bean.ConfucianismBean;
import com.ralvitec.assistant.entity.TextItem;
import com.ralvitec.assistant.entity.VideoItem;
import com.ralvitec.assistant.fragment.CommunistFragment;
import com.ralvitec.assistant.fragment.ConfucianismFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.view.DragGridView;
import com.ralvitec.assistant.view.TransformCircle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The branches the content jobs rest on: the paging end, the cache shown before the answer, no network. */
public class ContentBranchTest extends ContentTestSupport {

    /**
     * Hosts a CommunistFragment with the given news category and ad space as its arguments; the
     * tests check the page's news against that category and its first row's ads against that
     * space.
     */
    static FragmentActivity newsPage(int category, int space) {
        Bundle args = new Bundle();
        args.putInt(CommunistFragment.ARG_NEWS_TYPE, category);
        args.putInt(CommunistFragment.ARG_AD_TYPE, space);
        return hostFragment(CommunistFragment.class, "讲堂", args);
    }

    /**
     * Reads the text of a news row, which must be a TextItem or a VideoItem; any other row type,
     * such as the ad row at position 0, fails with a ClassCastException, so callers pass positions
     * 1 and up.
     */
    static String title(RecyclerView list, int position) {
        Object item = adapterOf(list).getItems().get(position);
        return item instanceof TextItem ? ((TextItem) item).text : ((VideoItem) item).text;
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsAgain() throws Exception {
        // 讲堂 news: ad row + 10, then + 2, then an empty page; refresh gives page 1 alone again.
        FragmentActivity a = newsPage(12, 34);
        RecyclerView list = a.findViewById(R.id.list_view_node);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        waitFor("page 1", () -> adapterOf(list).getItemCount() == 11);
        // Page 2 of category 12 is read first so the test knows it holds exactly two items, which
        // the count of 13 below depends on: 11 + 2.
        JSONArray page2 = news(12, 2);
        assertEquals(2, page2.size());
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> adapterOf(list).getItemCount() == 13);
        // Position 0 is the ad row and 1 to 10 are page 1, so the first item of page 2 must land
        // at 11.
        assertEquals(page2.getJSONObject(0).getString("title"), title(list, 11));
        // An empty page 3 is the end signal; the next load-more should add no rows and show the
        // no-more-data toast instead.
        assertTrue(news(12, 3).isEmpty());
        assertTrue(refresh.autoLoadMore());
        waitFor("the end", () -> "没有更多数据了".equals(toast()));
        assertEquals(13, adapterOf(list).getItemCount());
        // The old toast is cleared so a later toast check cannot pass on the end-of-list message.
        ShadowToast.reset();
        assertTrue(refresh.autoRefresh());
        // Dropping back to 11 shows refresh replaced the list instead of appending to it; the
        // isRefreshing check also waits for the refresh to finish.
        waitFor("page 1 again", () -> adapterOf(list).getItemCount() == 11 && !refresh.isRefreshing());
        // Positions 1 and 10 hold the first and last items of page 1, so none of the rows from
        // page 2 remain.
        assertEquals(news(12, 1).getJSONObject(0).getString("title"), title(list, 1));
        assertEquals(news(12, 1).getJSONObject(9).getString("title"), title(list, 10));

        // Confucianism articles page the same way.
        Bundle args = new Bundle();
        args.putInt("news_type", 5);
        FragmentActivity b = hostFragment(ConfucianismFragment.class, "学者解读", args);
        ListView articles = b.findViewById(R.id.list_view);
        SmartRefreshLayout more = b.findViewById(R.id.refresh_layout);
        // The article ListView has no ad row, so one full page is exactly 10 and page 2 brings it
        // to 12.
        waitFor("articles", () -> articles.getAdapter().getCount() == 10);
        more.autoLoadMore();
        waitFor("articles page 2", () -> articles.getAdapter().getCount() == 12);
        // Index 11 is the second item of page 2: 10 from page 1 plus one.
        assertEquals(news(5, 2).getJSONObject(1).getString("title"), ((ConfucianismBean) articles.getAdapter().getItem(11)).title);
        more.autoLoadMore();
        waitFor("articles end", () -> "没有更多数据了".equals(toast()));
        more.autoRefresh();
        waitFor("articles page 1 again", () -> articles.getAdapter().getCount() == 10 && !more.isRefreshing());
    }

    @Test
    public void theCachedBannerShowsBeforeTheServersAds() throws Exception {
        // The key the home banner is cached under; the finally block below writes an empty string
        // to it when the test ends.
        String key = "home_fragment_banner";
        JSONObject cached = new JSONObject(true);
        cached.put("id", 1);
        cached.put("title", "缓存的广告");
        cached.put("type", "image");
        cached.put("data", new JSONObject().fluentPut("image", server.baseUrl() + "api/v2/files/1"));
        // The cache holds a JSON array string with one ad whose image points at a file on the stub
        // server.
        CacheManager.getInstance().saveCache(key, "[" + cached.toJSONString() + "]");
        AtomicReference<String> stored = new AtomicReference<>();
        // The read-back loop keeps asking the cache until the saved value comes back, so the page
        // is only built once the cached ad can be found.
        waitFor("cache written", () -> {
            CacheManager.getInstance().loadCache(key, c -> {
                stored.set(c);
                return null;
            });
            // idleFor gives the load callback time to run before the stored value is checked.
            idleFor(10);
            return stored.get() != null && stored.get().contains("缓存的广告");
        });
        try {
            FragmentActivity a = newsPage(13, 35);
            RecyclerView list = a.findViewById(R.id.list_view_node);
            TransformCircle banner = row(list, 0).findViewById(R.id.banner_main_alpha);
            // One main-thread task at a time: the cache's answer comes before the request starts.
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // The loop stops at the first banner item or after 15 seconds; sleeping 2 ms while the
            // looper is idle gives background work time to post its next task.
            long deadline = System.currentTimeMillis() + 15000;
            while (banner.getItemCount() == 0 && System.currentTimeMillis() < deadline) {
                if (!main.isIdle()) {
                    main.runOneTask();
                } else {
                    Thread.sleep(2);
                }
            }
            // Exactly one item with the cached title shows the cache reached the banner before the
            // server's list replaced it.
            assertEquals(1, banner.getItemCount());
            assertEquals("缓存的广告", banner.getTips().get(0));
            // Space 35 is the one passed to newsPage above; its list from the server then replaces
            // the cached ad.
            JSONArray ads = getFromApi("advertisingspace/35/advertising", null).getJSONArray("data");
            waitFor("the server's ads", () -> banner.getItemCount() == ads.size());
            assertEquals(ads.getJSONObject(0).getString("title"), banner.getTips().get(0));
        } finally {
            // Resetting in finally keeps the cached ad out of later tests even when an assertion
            // fails.
            CacheManager.getInstance().saveCache(key, "");
        }
    }

    @Test
    public void aFailedUploadStopsThePost() throws Exception {
        logInNewUser();
        PostShiHuaActivity post = start(PostShiHuaActivity.class, new Intent());
        DragGridView grid = post.findViewById(R.id.grid_tips);
        // The last grid cell is the add cell, which starts the photo picker.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        // The path names a file in the cache directory that the test never creates, so the upload
        // cannot succeed.
        paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getAbsolutePath());
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // The feed count before publishing; the same count afterwards means no post was created.
        int feeds = getFromApi("feeds?size=1000", null).getJSONArray("feeds").size();
        post.findViewById(R.id.btn_publish).performClick();
        waitFor("the failure", () -> "error".equals(toast()));
        // The activity not finishing shows that publishing stopped at the failed upload.
        assertFalse(post.isFinishing());
        assertEquals(feeds, getFromApi("feeds?size=1000", null).getJSONArray("feeds").size());
    }

    @Test
    public void withoutNetworkAWebPageIsNotLoadedButHtmlTextIs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = server.baseUrl() + "api/v2/static/yinsizhengce";
        WebViewActivity page = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_title", "隐私政策").putExtra("web_url", url));
        assertTrue(shows(page, "隐私政策"));
        // No URL was ever loaded, even though the title shows and the page stays open.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // Text content needs no network: it is still loaded through loadDataWithBaseURL while
        // offline.
        String html = "<p>礼之用，和为贵</p>";
        WebViewActivity text = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_title", "礼").putExtra("web_url", html).putExtra("is_text_content", true));
        assertEquals(html, shadowOf((WebView) text.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}

package com.ralvitec.assistant.content;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.ralvitec.assistant.AppTestBase;

import me.drakeet.multitype.MultiTypeAdapter;

/** Shared steps of the content tests: reading the server's news, the lists' adapters. */
public abstract class ContentTestSupport extends AppTestBase {

    /** The server's news of one category and page, as the app asks for it. */
    static JSONArray news(int category, int page) throws Exception {
        // Asks for the same pages as the app: pages start at 1, 10 items each.
        return getFromApi("news?cate_id=" + category + "&page=" + page + "&size=10", null).getJSONArray("data");
    }

    static MultiTypeAdapter adapterOf(RecyclerView list) {
        return (MultiTypeAdapter) list.getAdapter();
    }
}

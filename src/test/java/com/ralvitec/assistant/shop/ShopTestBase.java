package com.ralvitec.assistant.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Shared steps of the shopping tests: server calls as the logged-in user, view lookups. */
public abstract class ShopTestBase extends AppTestBase {

    /**
     * One add_cart post per time, so times is the quantity added; the responses are not checked.
     */
    protected void addToCart(int goodsId, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            postAsUser("business/add_cart", new FormBody.Builder().add("goods_id", String.valueOf(goodsId)).build());
        }
    }

    protected JSONObject addAddress(String name, String city, String area, String address) throws Exception {
        JSONObject a = new JSONObject().fluentPut("name", name).fluentPut("mobile", "13800138000")
                .fluentPut("city", city).fluentPut("area", area).fluentPut("address", address);
        // The address goes as a JSON body, unlike the form posts; the created address comes back
        // under data.
        return postAsUser("address/address_add", RequestBody.create(MediaType.parse("application/json"), a.toJSONString()))
                .getJSONObject("data");
    }

    /** The shown TextView whose text equals text, or null. */
    protected static TextView text(View root, String text) {
        // A hidden or gone subtree gives null, even if it holds a match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Depth-first, in child order, so the first match wins when several views share the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The nearest ancestor of v that is a direct child of the given list view. */
    protected static View row(View v, ViewGroup list) {
        // v must lie inside list; the walk only stops at a direct child of it.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}

package com.ralvitec.assistant.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

import javax.imageio.ImageIO;

import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the content tests: hosting fragments, reading the server's API, a logged-in user. */
public abstract class ContentTestSupport extends AppTestBase {

    private static final OkHttpClient client = new OkHttpClient();

    @After
    public void logout() {
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
    }

    /** The fragment hosted in ABFragmentActivity as UIHelper.gotoABFragmentActivity does it. */
    static FragmentActivity host(Class<? extends Fragment> type, String title, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABFragmentActivity.class);
        intent.putExtra("title_name", title);
        intent.putExtra("fragment_tag", type.getName());
        intent.putExtra("fragment_args", args);
        FragmentActivity a = start(ABFragmentActivity.class, intent);
        idleFor(1);
        return a;
    }

    static JSONObject get(String path) throws Exception {
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "api/v2/" + path).build())
                .execute().body().string();
        return JSON.parseObject(body);
    }

    /** The server's news of one category and page, as the app asks for it. */
    static JSONArray news(int category, int page) throws Exception {
        return get("news?cate_id=" + category + "&page=" + page + "&size=10").getJSONArray("data");
    }

    static MultiTypeAdapter adapterOf(RecyclerView list) {
        return (MultiTypeAdapter) list.getAdapter();
    }

    /** Creates and binds the row at the position with the list's own adapter, as the list does. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        MultiTypeAdapter adapter = adapterOf(list);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Lets the next tap pass the app's fast-click guard without waiting. */
    static void allowClick() throws Exception {
        Field f = ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /** Registers a new user over the server's API and logs in the way LoginActivity does. */
    static String login() throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        String api = server.baseUrl() + "api/v2/";
        client.newCall(new Request.Builder().url(api + "verifycodes/register")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(api + "users")
                .post(new FormBody.Builder().add("phone", phone).add("password", "secret1")
                        .add("verifiable_type", "sms").add("verifiable_code", server.store().smsCode(phone)).build())
                .build()).execute().body().string();
        String token = JSON.parseObject(body).getJSONObject("data").getString("token");
        String user = client.newCall(new Request.Builder().url(api + "user").header("Authorization", "Bearer " + token)
                .build()).execute().body().string();
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setTokenType("Bearer");
        UserManager.getInstance().setUserBean(JSON.parseObject(user).getJSONObject("data").toJavaObject(UserBean.class));
        return phone;
    }

    /** A small real image in the app's cache dir, as the picker would hand back. */
    static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            img.setRGB(x, x % 48, 0x2E8B57);
        }
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }
}

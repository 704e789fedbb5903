/*
 * Settings screen backed by SPHelper booleans and UserManager. initData2 sets the three push
 * switches from stored values before attaching their listener, shows log out only for a logged-in
 * user and starts an asynchronous cache-size lookup. Each switch change is written straight back
 * to storage, and the main push switch also stops or resumes JPush. The password and mobile rows
 * open their screens for a logged-in user and the login screen otherwise. Clearing the cache
 * reloads the size label, and log out calls the server, then ends the local session on both
 * success and error.
 */
package com.ralvitec.assistant.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheSizeCallback;
import com.ralvitec.assistant.util.cache.CleanCacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 设置: push switches (read by DyApplication at start), cache size and clearing, account rows,
 * about, and log out (shown only when logged in).
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.sw_push)
    SwitchCompat swPush;
    @BindView(R.id.sw_push_sound)
    SwitchCompat swPushSound;
    @BindView(R.id.sw_push_shake)
    SwitchCompat swPushShake;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.rl_change_mobile)
    RelativeLayout rlChangeMobile;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        // Same keys and defaults as DyApplication.
        swPush.setChecked(SPHelper.getBoolean("push_switch", true));
        swPushSound.setChecked(SPHelper.getBoolean("push_sound", true));
        swPushShake.setChecked(SPHelper.getBoolean("push_shake", true));
        // Listeners are attached only after setChecked, so restoring the stored values does not
        // fire onCheckedChanged, rewrite the values or call JPush.
        swPush.setOnCheckedChangeListener(this);
        swPushSound.setOnCheckedChangeListener(this);
        swPushShake.setOnCheckedChangeListener(this);

        // Read once here. A later login is picked up through onMessageEvent, and a logout closes
        // the screen through logoutLocal.
        tvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);

        ivBack.setOnClickListener(this);
        rlModifyPassword.setOnClickListener(this);
        rlChangeMobile.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // The size arrives through a callback, so the label keeps whatever text it had until
        // CacheManager answers.
        getCacheSize();
    }

    private void getCacheSize() {
        CacheManager.getInstance().getAppCacheSize(new CacheSizeCallback() {
            @Override
            public void onGetCacheSize(String size) {
                tvCacheSize.setText(size);
            }
        });
    }

    private void cleanCache() {
        CacheManager.getInstance().cleanAppCache(new CleanCacheCallback() {
            @Override
            public void onSuccess() {
                UIHelper.showToast("清除成功");
                // The size is asked for again after clearing, so the label shows what is left
                // rather than the old figure.
                getCacheSize();
            }
        });
    }

    /**
     * The local session ends whatever the server answers.
     */
    private void logout() {
        // Bound to DESTROY, so leaving the screen before the reply arrives ends the stream without
        // either consumer running, and no local logout takes place.
        addDisposable(HttpLoader.getInstance().logout()
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        logoutLocal();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logoutLocal();
                    }
                }));
    }

    private void logoutLocal() {
        // UserManager.logout() clears the session and posts the logout event 1004.
        UserManager.getInstance().logout();
        UIHelper.showToast("已退出登录");
        // Closing the screen right away also removes the account rows and log out button, which no
        // longer match the session.
        finish();
    }

    /**
     * A login made from one of the account rows shows the log out button.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Other events are ignored. Nothing here hides the button again, because logging out
        // closes this screen.
        if (event.what == EventWhat.EVENT_LOGIN) {
            tvLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_push:
                // Each switch writes its own key, and the stored value is the only state; nothing
                // is kept in fields.
                SPHelper.putBoolean("push_switch", isChecked);
                // Switching off stops the push service; switching on resumes it, and DyApplication
                // no longer stops it at the next start.
                if (!isChecked) {
                    JPushInterface.stopPush(getApplicationContext());
                } else {
                    JPushInterface.resumePush(getApplicationContext());
                }
                break;
            case R.id.sw_push_sound:
                // Only stored here; no push call is made for sound or shake.
                SPHelper.putBoolean("push_sound", isChecked);
                break;
            case R.id.sw_push_shake:
                SPHelper.putBoolean("push_shake", isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before any branch, so a double tap cannot open two screens
        // or send two logout requests.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_modify_password:
                // The account rows need a session; without one they send the user to login
                // instead.
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoModifyPasswordActivity(this);
                } else {
                    UIHelper.gotoLoginActivity(this);
                }
                break;
            case R.id.rl_change_mobile:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoChangeMobileActivity(this);
                } else {
                    UIHelper.gotoLoginActivity(this);
                }
                break;
            case R.id.rl_clear_cache:
                cleanCache();
                break;
            case R.id.rl_about:
                UIHelper.gotoAboutActivity(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }
}

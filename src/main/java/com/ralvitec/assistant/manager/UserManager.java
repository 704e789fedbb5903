package com.ralvitec.assistant.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.cache.CacheKeys;

import org.greenrobot.eventbus.EventBus;

/**
 * The login session: token, token type and the logged-in user, kept in SharedPreferences across
 * starts. The user is also cached under CacheKeys.LOGIN_USER_INFO, where DyApplication reads it.
 */
public class UserManager {

    private static volatile UserManager instance;

    private String token;
    private String tokenType;
    private UserBean userBean;

    /**
     * The stored session is read only here, when the singleton is first built; a missing or empty
     * user leaves userBean null.
     */
    private UserManager() {
        token = SPHelper.getString(CacheKeys.TOKEN, null);
        tokenType = SPHelper.getString(CacheKeys.TOKEN_TYPE, null);
        String user = SPHelper.getString(CacheKeys.LOGIN_USER_INFO, null);
        if (!TextUtils.isEmpty(user)) {
            userBean = JSON.parseObject(user, UserBean.class);
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logged in means a token is stored; the user bean may still be loading.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // apply() writes in the background; the field already holds the new value.
        SPHelper.putString(CacheKeys.TOKEN, token);
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
        SPHelper.putString(CacheKeys.TOKEN_TYPE, tokenType);
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // A null user is stored as an empty string, which the constructor reads back as no user.
        String user = userBean == null ? "" : JSON.toJSONString(userBean);
        SPHelper.putString(CacheKeys.LOGIN_USER_INFO, user);
        // Preferences and cache get the same text, so the two agree after a restart.
        CacheManager.getInstance().saveCache(CacheKeys.LOGIN_USER_INFO, user);
    }

    /**
     * Clears the session everywhere and posts EVENT_LOGOUT, so the screens show the logged-out
     * state.
     */
    public void logout() {
        // The fields are cleared before the event is posted, so handlers already see isLogin()
        // return false.
        token = null;
        tokenType = null;
        userBean = null;
        SPHelper.remove(CacheKeys.TOKEN);
        SPHelper.remove(CacheKeys.TOKEN_TYPE);
        SPHelper.remove(CacheKeys.LOGIN_USER_INFO);
        // The cache gets an empty string rather than a removal, the same form setUserBean(null)
        // writes.
        CacheManager.getInstance().saveCache(CacheKeys.LOGIN_USER_INFO, "");
        EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_LOGOUT));
    }
}

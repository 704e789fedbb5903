package com.ralvitec.assistant.manager;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.HomeServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the home service grid. HomeFragment handles a click by position: collapsed, the
 * first four services then "更多" at position 4; expanded, all ten services then "收起" at
 * position 10. The service type is the service's position in the expanded grid.
 */
public class HomeServiceManager {

    /**
     * Both types lie outside the service types 0 to 9, so a click can tell them apart;
     * TYPE_COLLAPSE equals its position in the expanded list.
     */
    public static final long TYPE_MORE = 11;
    public static final long TYPE_COLLAPSE = 10;

    /**
     * This order fixes each service's type and grid position.
     */
    private static final String[] SERVICE_NAMES = {"综合资讯", "精选商家", "餐饮", "娱乐", "家政", "房产", "超市", "汽车", "医疗", "药店"};

    private static volatile HomeServiceManager instance;

    private HomeServiceManager() {
    }

    public static HomeServiceManager getInstance() {
        // volatile plus the second check inside the lock builds at most one instance across
        // threads.
        if (instance == null) {
            synchronized (HomeServiceManager.class) {
                if (instance == null) {
                    instance = new HomeServiceManager();
                }
            }
        }
        return instance;
    }

    private List<HomeServiceBean> getServices(int count) {
        List<HomeServiceBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // count above SERVICE_NAMES.length makes this array read throw.
            list.add(new HomeServiceBean(i, R.mipmap.placeholder_item_square, SERVICE_NAMES[i]));
        }
        return list;
    }

    public List<HomeServiceBean> getCloseServiceList() {
        List<HomeServiceBean> list = getServices(4);
        list.add(new HomeServiceBean(TYPE_MORE, R.mipmap.ic_arrow_open, "更多"));
        return list;
    }

    public List<HomeServiceBean> getOpenServiceList() {
        List<HomeServiceBean> list = getServices(SERVICE_NAMES.length);
        list.add(new HomeServiceBean(TYPE_COLLAPSE, R.mipmap.ic_arrow_close, "收起"));
        return list;
    }
}

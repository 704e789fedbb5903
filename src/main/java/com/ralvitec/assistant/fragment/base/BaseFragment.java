/*
 * Base for the app's fragments. On the first onCreateView it inflates the subclass's layout, looks
 * up the optional title bar, binds ButterKnife fields and then calls initViews; later calls reuse
 * that cached view after detaching it from any old parent. Each fragment registers with the
 * default EventBus in onCreate and unregisters in onDestroy. onDestroy also disposes every Rx
 * subscription added through addDisposable. Subclasses supply getLayoutId and initViews, and
 * initViews can rely on title views and bound fields being ready.
 */
package com.ralvitec.assistant.fragment.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.http.IDisposable;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment基类
 */
public abstract class BaseFragment extends RxFragment implements IDisposable{
    /**
     * Kept for the life of the fragment; once non-null, later view creations skip inflation,
     * binding and initViews.
     */
    protected View rootView;

    protected LinearLayout titleBar;
    protected Space statusBarSpace;
    protected TextView titleView;


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Each lookup yields null when the layout lacks that id, so subclasses must null-check
        // these fields before use.
        titleBar = (LinearLayout) rootView.findViewById(R.id.title_bar_custom);
        statusBarSpace = (Space) rootView.findViewById(R.id.space_status_bar);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);

        // The spacer is shown only on API 21 and above and hidden on older devices; layouts
        // without it are skipped.
        if (statusBarSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarSpace.setVisibility(View.VISIBLE);
            } else {
                statusBarSpace.setVisibility(View.GONE);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();


    protected void setStatusBarTopMargin(View view) {
        // Only FrameLayout, LinearLayout and RelativeLayout params get the 20dp top margin,
        // converted to pixels; other param types and pre-21 devices are left as they are.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), 20);
            } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), 20);
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), 20);
            }
        }
    }

    /**
     * Shared by every request added through addDisposable; after onDestroy disposes it, anything
     * added later is disposed at once.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep referencing a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            int layoutId = getLayoutId();
            rootView = inflater.inflate(layoutId, container, false);
            initTitleBar();
            // Binding comes after the title-bar lookup and before initViews so initViews can use
            // both the title views and the bound fields.
            ButterKnife.bind(this, rootView);

            initViews();
        }
        //缓存的rootView如果已经有parent，需要先从parent中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view may have only one parent; returning the cached view while it is still attached
        // would make the new container throw when it adds the view.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeDisposable();
    }

    @Override
    public void removeDisposable() {
        // The guard lets removeDisposable be called more than once without side effects.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Empty main-thread handler that subclasses override to react to MessageEvent; it also gives
     * every fragment a subscriber method, which EventBus requires for the register call in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }


}

package com.ralvitec.assistant.activity.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.http.IDisposable;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类: sets the layout, binds the views, registers on the EventBus and then calls
 * initData2. From Lollipop on the content is laid out under a transparent status bar, so a title
 * bar needs addTopMargin (or initTitleBar).
 */
public abstract class BaseActivity extends RxAppCompatActivity implements IDisposable {

    /**
     * Once disposed, a CompositeDisposable disposes anything added later right away, so additions
     * after onDestroy never run.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void initData2();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags let the content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed when system bars show or hide. setStatusBarColor exists only from Lollipop
        // on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be inflated before ButterKnife.bind, which looks up the views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Registration needs at least one @Subscribe method, which onMessageEvent supplies for
        // every subclass.
        EventBus.getDefault().register(this);
        // initData2 runs last, so subclasses see bound views and are already registered for
        // events.
        initData2();
    }

    /**
     * Adds a fixed 20 dp top margin from Lollipop on, the height the transparent status bar
     * covers; views without margin layout params are left unchanged.
     */
    protected void addTopMargin(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = DensityUtil.dip2px(this, 20);
        }
    }

    /**
     * Places the title bar below the status bar.
     */
    protected void initTitleBar(View titleBar) {
        addTopMargin(titleBar);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void removeDisposable() {
        // After the first dispose the composite stays disposed, so a second call does nothing.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the default bus from holding the destroyed activity and posting to
        // it.
        EventBus.getDefault().unregister(this);
        // The views stay bound: subclasses still use them after super.onDestroy().
        removeDisposable();
    }

    /**
     * Runs on the main thread; empty by default, subclasses override it to handle events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}

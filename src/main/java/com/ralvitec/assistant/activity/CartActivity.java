/*
 * Shows the cart screen by placing one CartFragment in the fl_container frame and turning on its
 * back button once the activity starts.
 */
package com.ralvitec.assistant.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.fragment.CartFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 购物车: hosts CartFragment with its back button shown.
 */
public class CartActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    CartFragment cartFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        // After recreation the fragment manager has already restored the fragment. It is looked up
        // first and a new one is added only when none is found, so a restored fragment keeps its
        // state instead of being replaced by a fresh instance.
        cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (cartFragment == null) {
            cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().replace(flContainer.getId(), cartFragment).commit();
        }
    }

    /**
     * The fragment's views exist only once super.onStart() has run the pending transaction.
     */
    @Override
    protected void onStart() {
        super.onStart();
        cartFragment.setBackEnable(true);
    }
}

/*
 * Coupon screen that shows a vertical RecyclerView whose adapter is a CouponRecyclerAdapter built
 * with no arguments. Nothing is read from the intent or requested over the network in this class;
 * the back button closes it.
 */
package com.ralvitec.assistant.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.CouponRecyclerAdapter;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 优惠券: the coupon groups of CouponRecyclerAdapter (the server has no user-coupon list).
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shifted down by addTopMargin after the status-bar text colour is set.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        // LinearLayoutManager(this) lays the items out vertically; the layout manager is set
        // before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes no data from this activity; whatever it lists comes from
        // CouponRecyclerAdapter itself.
        recyclerView.setAdapter(new CouponRecyclerAdapter());
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

/*
 * Shows one housekeeping service, looked up by the "id" intent extra, and lets the user toggle it
 * as a favourite or open the dialer with the company phone. initData2 wires the three click
 * listeners and starts the detail request. Its response fills housekeeping and isCollect, which
 * the call button and triggerCollect later read. Both requests are bound until DESTROY and
 * registered through addDisposable, so neither callback runs after the activity is destroyed.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.HouseKeeping;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 家政详情: the service with its company, a call button (dialer) and favourite toggling.
 */
public class HousekeepingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * collect_type of housekeeping services for collect/trigger_collect (houses are 1).
     */
    private static final int COLLECT_TYPE_HOUSEKEEPING = 2;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_call)
    TextView tvCall;

    /**
     * Service id from the "id" extra, or 0 when the extra is absent; both the detail request and
     * triggerCollect send it.
     */
    private int id;
    /**
     * Stays null until the detail request succeeds, and stays null if it fails; the call button
     * does nothing while it is null.
     */
    private HouseKeeping housekeeping;
    /**
     * Favourite state behind the tvCollection label. It is set from the detail response and then
     * flipped locally after each successful toggle, without refetching.
     */
    private boolean isCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_housekeeping_details;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        // Read before getHousekeepingDetail runs, because that request uses id.
        id = getIntent().getIntExtra("id", 0);
        getHousekeepingDetail();
    }

    private void getHousekeepingDetail() {
        // null for a guest, and also for a logged-in session with no user bean; the request sends
        // it and the collect check below reuses it.
        final Integer userId = UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null
                ? UserManager.getInstance().getUserBean().getId() : null;
        addDisposable(HttpLoader.getInstance().getHousekeepingDetail(id, userId)
                .compose(this.<HouseKeeping>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HouseKeeping>() {
                    @Override
                    public void accept(HouseKeeping bean) throws Exception {
                        housekeeping = bean;
                        GlideUtils.loadImage(ivCover, bean.hk_img, R.mipmap.placeholder_item_rectangle);
                        tvTitle.setText(bean.hk_title);
                        // With no company the name and phone views keep their layout text, and the
                        // call button stays inert.
                        if (bean.housekeeping_company != null) {
                            tvCompanyName.setText(bean.housekeeping_company.company_name);
                            tvPhone.setText(bean.housekeeping_company.company_phone);
                        }
                        // A guest's answer carries no collect state.
                        isCollect = userId != null && bean.collect == 1;
                        // The label names the action a tap performs: with collect == 1 and a user,
                        // isCollect is true and the label reads 取消收藏 (unfavourite); otherwise it
                        // reads 收藏.
                        tvCollection.setText(isCollect ? "取消收藏" : "收藏");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a toast; housekeeping stays null and the views keep their layout
                        // content.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    /**
     * Sends a toggle for type 2 and this id and trusts the server to flip the stored state. For
     * example, with isCollect false and code 200, isCollect becomes true, the toast reads 已收藏 and
     * the label becomes 取消收藏. Any other code leaves isCollect and the label unchanged.
     */
    private void triggerCollect() {
        addDisposable(HttpLoader.getInstance().triggerCollect(COLLECT_TYPE_HOUSEKEEPING, id)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            isCollect = !isCollect;
                            UIHelper.showToast(isCollect ? "已收藏" : "取消收藏");
                            tvCollection.setText(isCollect ? "取消收藏" : "收藏");
                        } else {
                            UIHelper.showToast("操作失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so a rapid repeat tap on any of the three buttons is dropped.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collection:
                // Login is checked at tap time rather than from the userId captured when the
                // detail loaded.
                if (UserManager.getInstance().isLogin()) {
                    triggerCollect();
                } else {
                    UIHelper.showToast("请登录");
                }
                break;
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the number filled in.
                if (housekeeping != null && housekeeping.housekeeping_company != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + housekeeping.housekeeping_company.company_phone)));
                }
                break;
        }
    }
}

/*
 * Shows the team picture and staff grid of one property, loaded once from the server for the
 * property id passed in the intent. initData2 gives the grid an empty adapter before the request
 * starts. The success callback then loads the picture and hands the staff list to that same
 * adapter. The loading dialog is shown for the request and dismissed in both the success and the
 * error callback.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.PropertyTeamAdapter;
import com.ralvitec.assistant.bean.PropertyTeamBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 物业团队: the team picture and a grid of the staff.
 */
public class PropertyTeamActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_team_img)
    ImageView ivTeamImg;
    @BindView(R.id.grid_view)
    GridView gridView;

    /**
     * Created once and kept, so later data goes in through setList and no new adapter is made.
     */
    PropertyTeamAdapter teamAdapter;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_team;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        teamAdapter = new PropertyTeamAdapter();
        // Set before the request, so the grid is already bound while the data loads.
        gridView.setAdapter(teamAdapter);
        // A missing "property_id" extra gives 0, and that 0 is sent as the property id.
        propertyTeam(getIntent().getIntExtra("property_id", 0));
    }

    private void propertyTeam(int propertyId) {
        loadingDialog.show();
        // Tied to the destroy event, so a result that arrives after the screen closes is dropped.
        addDisposable(HttpLoader.getInstance().propertyTeam(propertyId)
                .compose(this.<PropertyTeamBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PropertyTeamBean>() {
                    @Override
                    public void accept(PropertyTeamBean bean) throws Exception {
                        GlideUtils.loadImage(ivTeamImg, bean.getTeam_img(), R.mipmap.placeholder_item_banner);
                        // The list goes to the existing adapter, which then holds the data the
                        // grid draws from.
                        teamAdapter.setList(bean.getList());
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Nothing has been set on failure, so the grid stays empty behind the
                        // toast.
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is wired to this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

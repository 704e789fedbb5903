/*
 * Binds the user to a community property. On start the RecyclerView shows the hot communities for
 * the city from DyApplication, a keyword search replaces that list, and tapping a row
 * (onItemClick) stores the picked CommunityBean in the community field. propertyBind then checks
 * the form and sends the community id, door number, owner name and householder flag. On code 200
 * it posts EVENT_PROPERTY_BIND and closes. The picked community stays set across later searches
 * until another row is tapped.
 */
package com.ralvitec.assistant.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.HotCommunityRecyclerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CommunityBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定物业: pick a community (hot ones of the current city first, or a keyword search), enter the
 * door number and owner name and say whether the user is the householder; success posts 4006.
 */
public class BindPropertyActivity extends BaseActivity implements View.OnClickListener, HotCommunityRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_door_no)
    EditText etDoorNo;
    @BindView(R.id.et_owner_name)
    EditText etOwnerName;
    @BindView(R.id.cb_householder)
    CheckBox cbHouseholder;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Shown only around the bind request. Both of that request's callbacks dismiss it before doing
     * anything else.
     */
    LoadingDialog loadingDialog;
    /**
     * Null until the first row tap; propertyBind refuses to submit while it is null.
     */
    private CommunityBean community;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_property;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getCommunityHot();
    }

    /**
     * A new adapter is built for each result instead of updating one, so the click listener is
     * attached again each time and a search result simply replaces the hot list.
     */
    private void showCommunities(List<CommunityBean> communities) {
        HotCommunityRecyclerAdapter adapter = new HotCommunityRecyclerAdapter(communities);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void getCommunityHot() {
        addDisposable(HttpLoader.getInstance().getCommunityHot(DyApplication.getInstance().getCity())
                .compose(this.<List<CommunityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<CommunityBean>>() {
                    @Override
                    public void accept(List<CommunityBean> communities) throws Exception {
                        showCommunities(communities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    private void communitySearch() {
        // trim makes a keyword of only spaces count as empty: "  " becomes "", so the hint toast
        // shows and no request is sent.
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            UIHelper.showToast("请输入您要查找的小区名！");
            return;
        }
        // The search is limited to the same city as the hot list.
        addDisposable(HttpLoader.getInstance().communitySearch(keyword, DyApplication.getInstance().getCity())
                .compose(this.<List<CommunityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<CommunityBean>>() {
                    @Override
                    public void accept(List<CommunityBean> communities) throws Exception {
                        showCommunities(communities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onItemClick(CommunityBean community) {
        this.community = community;
        tvCommunity.setText("小区：" + community.getName());
    }

    private void propertyBind() {
        String doorNo = etDoorNo.getText().toString().trim();
        String ownerName = etOwnerName.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one hint shows per tap.
        // For example, with no community and an empty door number, only 请选择小区 appears.
        if (community == null) {
            UIHelper.showToast("请选择小区");
        } else if (TextUtils.isEmpty(doorNo)) {
            UIHelper.showToast("请输入门牌号");
        } else if (TextUtils.isEmpty(ownerName)) {
            UIHelper.showToast("请输入业主姓名");
        } else {
            loadingDialog.show();
            // The community id is sent as a string, and the householder checkbox as 1 when checked
            // and 0 otherwise.
            addDisposable(HttpLoader.getInstance().propertyBind(String.valueOf(community.getId()), doorNo, ownerName,
                    cbHouseholder.isChecked() ? 1 : 0)
                    .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse response) throws Exception {
                            loadingDialog.dismiss();
                            if (response.getCode() == 200) {
                                UIHelper.showToast("绑定成功");
                                // The event is posted before finish. A non-200 code keeps the form
                                // open for correction and shows the server's message.
                                EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_PROPERTY_BIND));
                                finish();
                            } else {
                                UIHelper.showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            UIHelper.showToast("请求失败");
                        }
                    }));
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped here, which keeps a double tap on submit from sending two
        // bind requests.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                communitySearch();
                break;
            case R.id.tv_submit:
                propertyBind();
                break;
        }
    }
}

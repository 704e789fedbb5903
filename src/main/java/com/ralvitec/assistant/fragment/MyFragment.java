/*
 * Drives the profile tab. It paints the signed-in user's avatar, nickname and property from
 * UserManager's cached UserBean, fetching the bean when none is cached, and shows or hides the
 * four membership rows from two server status queries. Tapping one of those rows sends a fresh
 * status request, and the response code picks the next screen. certificationBean is shared state:
 * getCertificationStatus fills it and the real-name row reads it. Event-bus messages and onResume
 * trigger refreshes, and every request is added through addDisposable and bound to
 * FragmentEvent.DESTROY so its stream ends when the fragment is destroyed.
 */
package com.ralvitec.assistant.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from every bound row and icon; onClick dispatches on the view id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The fields below are injected by ButterKnife from the ids in their annotations, so the ids
     * must exist in fragment_my.
     */
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_my_property)
    RelativeLayout rlMyProperty;
    @BindView(R.id.rl_my_address)
    RelativeLayout rlMyAddress;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_real_name_authentication)
    RelativeLayout rlRealNameAuthentication;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.iv_property_bind)
    ImageView ivPropertyBind;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.rl_my_message)
    RelativeLayout rlMyMessage;
    /**
     * Unread-message dot, set from a per-user SPHelper flag in initViews and toggled by events
     * 7001 and 7002.
     */
    @BindView(R.id.v_message_point)
    View vMessagePoint;

    /**
     * Its visibility comes from the type 2 status query in initAccept: shown on 600015 and hidden
     * on 600011 to 600014. A tap runs acceptGR.
     */
    @BindView(R.id.rl_vip)
    RelativeLayout rlvip;
    /**
     * Its visibility comes from the type 1 status query: shown on 600015 and hidden on every other
     * code that query handles. A tap runs acceptQY.
     */
    @BindView(R.id.rl_vip_qi)
    RelativeLayout rlvipqi;

    /**
     * Both status queries in initAccept can show or hide this row. A tap runs acceptJT.
     */
    @BindView(R.id.rl_jiangtang)
    RelativeLayout rljiangtang;

    /**
     * Shown and hidden together with rljiangtang. A tap runs acceptJD.
     */
    @BindView(R.id.rl_jiangshi)
    RelativeLayout rljiangshi;




    /**
     * Set by initAccept: false on a type 1 answer of 600015, and true on the other handled type 1
     * codes and on type 2 codes 600011 to 600013.
     */
    private boolean isGrVip = false;

    /**
     * Set only by the type 2 query in initAccept: false on 600015, true on 600014, and other codes
     * leave it unchanged.
     */
    private boolean isQyVip = false;

    /**
     * Queries sqrxjtjc(1) and routes on the response code. 600011 and 600013 open the VIP status
     * screen with status 0 and 3 respectively. 600012 calls gotoJiaofeiActivity with type 1 and
     * status -1. 600014 builds a bean from the response data. 600015 calls gotoJiangTangActivity
     * with 1. Any other code does nothing.
     */
    private void acceptJT(){
        addDisposable(HttpLoader.getInstance().sqrxjtjc(1)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if (httpResponse.getCode()==600011){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 0;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600012){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = -1;
                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                        }
                        else if (httpResponse.getCode()==600013){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 3;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600014){

                            // getData() must be a JSON object holding every key read below.
                            // Invalid JSON or a missing key throws JSONException out of accept,
                            // and RxJava hands it to the error consumer, so the user sees the
                            // failure toast instead of a screen.
                            JSONObject jsonObject = new JSONObject(httpResponse.getData());
                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 1;
                            // The keys qyName, qyAddress and no fill mname, midcard and mcode.
                            // mzhiwu is a fixed title and lx is 4, so the status screen gets a
                            // complete bean.
                            certificationBean.mname   =jsonObject.getString("qyName");
                            certificationBean.midcard   =jsonObject.getString("qyAddress");
                            certificationBean.mcode   =jsonObject.getString("no");
                            certificationBean.mzhiwu   ="儒学讲堂培训基地";
                            certificationBean.lx   =4;

                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);


                        }
                        else if (httpResponse.getCode()==600015){
                            UIHelper.gotoJiangTangActivity(getActivity(),1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any loading dialog is dismissed before the toast; when loadingDialog is
                        // null only the toast appears.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));

    }
    /**
     * Uses the same code-to-screen mapping as acceptJT, but queries sqrxjtjc(2) and sends 600015
     * to gotoJiangTangActivity2 with 2.
     */
    private void acceptJD(){
        addDisposable(HttpLoader.getInstance().sqrxjtjc(2)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if (httpResponse.getCode()==600011){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 0;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600012){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = -1;
                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                        }
                        else if (httpResponse.getCode()==600013){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 3;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600014){

                            JSONObject jsonObject = new JSONObject(httpResponse.getData());
                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 1;
                            certificationBean.mname   =jsonObject.getString("qyName");
                            certificationBean.midcard   =jsonObject.getString("qyAddress");
                            certificationBean.mcode   =jsonObject.getString("no");
                            certificationBean.mzhiwu   ="儒学讲堂培训基地";
                            certificationBean.lx   =4;

                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);


                        }
                        else if (httpResponse.getCode()==600015){
                            UIHelper.gotoJiangTangActivity2(getActivity(),2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));

    }
    /**
     * Queries sqhystatus(1). Codes 600011 to 600013 route as in acceptJT. The 600014 bean reads
     * name, idcard and no, derives mzhiwu from hyzl and uses lx 1. Both 600015 and 600016 open
     * gotoJiangTangActivity3.
     */
    private void acceptGR(){
        addDisposable(HttpLoader.getInstance().sqhystatus(1)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if (httpResponse.getCode()==600011){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 0;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600012){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = -1;
                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                        }
                        else if (httpResponse.getCode()==600013){

                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 3;
                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                        }
                        else if (httpResponse.getCode()==600014){

                            JSONObject jsonObject = new JSONObject(httpResponse.getData());
                            CertificationBean  certificationBean=new CertificationBean();
                            certificationBean.status = 1;
                            certificationBean.mname   =jsonObject.getString("name");
                            certificationBean.midcard   =jsonObject.getString("idcard");
                            certificationBean.mcode   =jsonObject.getString("no");
                            // hyzl values 1, 2 and 3 each pick one fixed label; any other value
                            // leaves mzhiwu as CertificationBean's constructor left it. getInt
                            // throws when hyzl is missing or not numeric, which ends in the error
                            // toast.
                            if (jsonObject.getInt("hyzl")==1){
                                certificationBean.mzhiwu   ="个人会员";
                            }
                            else if (jsonObject.getInt("hyzl")==2){
                                certificationBean.mzhiwu   ="理事会员";
                            }
                            else if (jsonObject.getInt("hyzl")==3){
                                certificationBean.mzhiwu   ="常务理事会员";
                            }

                            certificationBean.lx   =1;
                            Log.d("devtag",certificationBean.mname);

                            UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);


                        }
                        else if (httpResponse.getCode()==600015){
                            UIHelper.gotoJiangTangActivity3(getActivity());
                        }
                        else if (httpResponse.getCode()==600016){

                            UIHelper.gotoJiangTangActivity3(getActivity());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));
    }

    /**
     * Uses the cached UserBean when there is one. Otherwise it fetches the bean, caches it in
     * UserManager and then paints. Both paths end in setUserInfo, so they also re-run initAccept.
     * A failed fetch only shows a toast and leaves the views as they were.
     */
    private void getUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getUserBean() != null) {
                setUserInfo();
            } else {
                addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                        .compose(this.<UserBean>bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<UserBean>() {
                            @Override
                            public void accept(UserBean userBean) throws Exception {
                                UserManager.getInstance().setUserBean(userBean);
                                setUserInfo();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                UIHelper.showToast("用户信息获取失败");
                            }
                        }));
            }
        } else {
            // Logged-out state: the nickname slot becomes a login prompt and the avatar becomes
            // the placeholder. Both property views are hidden, so no stale user data stays on
            // screen.
            tvNickname.setText("点我登陆");
            ivAvatar.setImageResource(R.mipmap.placeholder_item_square);
            tvPropertyName.setVisibility(View.GONE);
            ivPropertyBind.setVisibility(View.GONE);
        }
    }

    /**
     * Sends two independent status requests, sqhystatus(1) and sqhystatus(2), and sets row
     * visibility and the two flags from their codes. Codes a handler does not list leave rows and
     * flags unchanged.
     */
    private void initAccept() {
        addDisposable(HttpLoader.getInstance().sqhystatus(1)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // Type 1: 600015 shows rljiangshi, rljiangtang and rlvipqi. 600014 hides
                        // all three. The other listed codes hide only rlvipqi.
                        if (httpResponse.getCode()==600015){
                            isGrVip=false;
                            rljiangshi.setVisibility(View.VISIBLE);
                            rljiangtang.setVisibility(View.VISIBLE);
                            rlvipqi.setVisibility(View.VISIBLE);

                        }
                        else if (httpResponse.getCode()==600011){
                            isGrVip=true;
                            rlvipqi.setVisibility(View.GONE);

                        }
                        else if (httpResponse.getCode()==600012){
                            isGrVip=true;
                            rlvipqi.setVisibility(View.GONE);
                        }
                        else if (httpResponse.getCode()==600013){
                            isGrVip=true;
                            rlvipqi.setVisibility(View.GONE);
                        }
                        else if (httpResponse.getCode()==600014){
                            isGrVip=true;
                            rljiangshi.setVisibility(View.GONE);
                            rljiangtang.setVisibility(View.GONE);
                            rlvipqi.setVisibility(View.GONE);

                        }
                        else if (httpResponse.getCode()==600016){
                            isGrVip=true;
                            rlvipqi.setVisibility(View.GONE);

                        }
                        else if (httpResponse.getCode()==600017){
                            isGrVip=true;
                            rlvipqi.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));


        // Type 2 controls rlvip, and for 600014 with hyzl of 3 or more it also shows rljiangshi
        // and rljiangtang. The two requests complete in any order. For example, if type 1 answers
        // 600014 (hiding those rows) and type 2 answers 600014 with hyzl 3 (showing them), the
        // response that arrives last decides.
        addDisposable(HttpLoader.getInstance().sqhystatus(2)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if (httpResponse.getCode()==600015){
                            isQyVip=false;
                            rlvip.setVisibility(View.VISIBLE);

                        }
                        else if (httpResponse.getCode()==600011){
                            isGrVip=true;
                            rlvip.setVisibility(View.GONE);

                        }
                        else if (httpResponse.getCode()==600012){
                            isGrVip=true;
                            rlvip.setVisibility(View.GONE);
                        }
                        else if (httpResponse.getCode()==600013){
                            isGrVip=true;
                            rlvip.setVisibility(View.GONE);
                        }
                        else if (httpResponse.getCode()==600014){
                            // A JSONException here reaches the error consumer, so rlvip keeps its
                            // previous visibility and the failure toast shows.
                            JSONObject jsonObject = new JSONObject(httpResponse.getData());
                            // For example, hyzl 3 shows both rows, while hyzl 2 leaves their
                            // visibility as the other request or an earlier pass set it.
                            if (jsonObject.getInt("hyzl")>=3){
                                rljiangshi.setVisibility(View.VISIBLE);
                                rljiangtang.setVisibility(View.VISIBLE);
                            }


                            isQyVip=true;
                            rlvip.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));

    }

    /**
     * UserManager must already hold a non-null UserBean, because every line dereferences
     * getUserBean() directly. Both callers make sure of this before calling.
     */
    private void setUserInfo() {
        //头像
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getHead_img())) {
            GlideUtils.loadImageFixRound(ivAvatar, UserManager.getInstance().getUserBean().getHead_img(), R.mipmap.placeholder_item_square);
        }
        //用户昵称
        if (TextUtils.isEmpty(UserManager.getInstance().getUserBean().getNickname())) {
            // With no nickname, the phone number is shown through StringUtils.getHideMobile.
            tvNickname.setText(StringUtils.getHideMobile(UserManager.getInstance().getUserBean().getPhone()));
        } else {
            tvNickname.setText(UserManager.getInstance().getUserBean().getNickname());
        }
        //物业
        if (UserManager.getInstance().getUserBean().getProperty() != null) {
            tvPropertyName.setText(UserManager.getInstance().getUserBean().getProperty().name);
            tvPropertyName.setVisibility(View.VISIBLE);
            ivPropertyBind.setVisibility(View.GONE);
        } else {
            tvPropertyName.setText(R.string.my_tab_unbind_property_hint);
            tvPropertyName.setVisibility(View.VISIBLE);
            ivPropertyBind.setVisibility(View.VISIBLE);
        }

        // Every repaint of the user also re-queries both membership statuses, so row visibility
        // follows the freshly loaded user.
        initAccept();
        Log.d("devtag","设置了用户");
    }

    /**
     * Always refetches, even when a bean is cached, unlike getUserInfo. When logged out it does
     * nothing at all, so the logged-out views are not reset here.
     */
    private void updateUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                    .compose(this.<UserBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<UserBean>() {
                        @Override
                        public void accept(UserBean userBean) throws Exception {
                            UserManager.getInstance().setUserBean(userBean);
                            setUserInfo();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            UIHelper.showToast("用户信息获取失败");
                        }
                    }));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The last successful result of getCertificationStatus. It stays null until the first success,
     * and the real-name row uses it to avoid a request on tap.
     */
    CertificationBean certificationBean;
    /**
     * Only read by the error handlers, which dismiss it when it is non-null.
     */
    LoadingDialog loadingDialog;

    /**
     * Sets the status bar, paints the user, registers click listeners, starts the status queries
     * and sets the message dot, in that order. The network results arrive later on their
     * callbacks.
     */
    @Override
    protected void initViews() {
        // Pushes the title bar below the status bar, then sets the status bar text color and the
        // opaque ARGB background that onResume sets again.
        setStatusBarTopMargin(rlTitleBar);
        StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(), false);
        getActivity().getWindow().setStatusBarColor(Color.argb(255, 255, 79, 64));

        getUserInfo();

        ivSettings.setOnClickListener(this);
        rlMyMessage.setOnClickListener(this);
        rlUserInfo.setOnClickListener(this);
        rlMyOrder.setOnClickListener(this);
        rlMyProperty.setOnClickListener(this);
        rlMyAddress.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlRealNameAuthentication.setOnClickListener(this);
        ivPropertyBind.setOnClickListener(this);
        rlCollect.setOnClickListener(this);

        rlvip.setOnClickListener(this);
        rlvipqi.setOnClickListener(this);

        rljiangtang.setOnClickListener(this);
        rljiangshi.setOnClickListener(this);

        // When the user is already cached, getUserInfo above has already called initAccept through
        // setUserInfo, so the status requests can go out twice. The handlers only set visibility
        // and flags, so a repeat repaints the same state.
        if (UserManager.getInstance().isLogin()) {
            initAccept();
        }
        if (UserManager.getInstance().isLogin()) {
            // Preloads certificationBean so a tap on the real-name row can route without waiting
            // for a request.
            getCertificationStatus();
        }
        ivAvatar.setOnClickListener(this);

        // The key is "SYSTEM_MESSAGE_" plus the user id when logged in with a loaded bean, so each
        // user keeps a separate flag. If the bean has not loaded yet, the bare prefix key is read
        // instead. A missing key defaults to false and hides the dot.
        if (SPHelper.getBoolean("SYSTEM_MESSAGE_" + (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null ? "" + UserManager.getInstance().getUserBean().getId() : ""), false)) {
            vMessagePoint.setVisibility(View.VISIBLE);
        } else {
            vMessagePoint.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the result for the real-name row. On failure it shows a toast and keeps the previous
     * value.
     */
    private void getCertificationStatus() {
        addDisposable(HttpLoader.getInstance().getCertificationStatus()
                .compose(this.<CertificationBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<CertificationBean>() {
                    @Override
                    public void accept(CertificationBean certificationBean) throws Exception {
                        MyFragment.this.certificationBean = certificationBean;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Taps that ActionUtils.isFastClick reports as too quick are dropped, so a double tap
        // cannot start two requests or open two screens.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Opens the full avatar only when logged in with a loaded bean and a non-empty
                // head_img; otherwise the tap does nothing.
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserBean().getHead_img())) {
                    UIHelper.gotoSingleImageActivity(getContext(), UserManager.getInstance().getUserBean().getHead_img(), false);
                }
                break;
            case R.id.rl_user_info:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoUserInfoActivity(getContext());
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.iv_settings:
                UIHelper.gotoSettingsActivity(getContext());
                break;
            case R.id.rl_my_message:
                UIHelper.gotoSystemMessageActivity(getContext());
                break;
            case R.id.iv_property_bind:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoBindPropertyActivity(getContext());
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_my_order:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoMyOrderListActivity(getActivity());
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_my_property:
                if (UserManager.getInstance().isLogin()) {
                    // When logged in but the bean has not loaded yet, the tap does nothing.
                    if (UserManager.getInstance().getUserBean() != null) {
                        if (UserManager.getInstance().getUserBean().getProperty() != null) {
                            UIHelper.gotoPropertyListActivity(getContext());
                        } else {
                            UIHelper.gotoBindPropertyActivity(getContext());
                        }
                    }
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_my_address:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoAddressListActivity(getContext(), "my_info");
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_coupon:
                if (UserManager.getInstance().isLogin()) {
                    UIHelper.gotoCouponListActivity(getContext());
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_real_name_authentication:
                if (UserManager.getInstance().isLogin()) {
                    // A cached status of -1 opens the certification form; any other status opens
                    // the status screen with the cached bean.
                    if (certificationBean != null) {
                        if (certificationBean.status == -1) {
                            UIHelper.gotoCertificationActivity(getContext());
                        } else {
                            UIHelper.gotoCertificationStatusActivity(getContext(), certificationBean);
                        }
                    } else {
                        // With nothing cached, it fetches the status, stores it in the field and
                        // then applies the same -1 rule. A failed fetch only shows a toast.
                        addDisposable(HttpLoader.getInstance().getCertificationStatus()
                                .compose(this.<CertificationBean>bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new Consumer<CertificationBean>() {
                                    @Override
                                    public void accept(CertificationBean certificationBean) throws Exception {
                                        MyFragment.this.certificationBean = certificationBean;

                                        if (certificationBean.status == -1) {
                                            UIHelper.gotoCertificationActivity(getContext());
                                        } else {
                                            UIHelper.gotoCertificationStatusActivity(getContext(), certificationBean);
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        UIHelper.showToast("请求失败");
                                    }
                                }));
                    }
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_collect:
                // The collect row only shows a toast.
                UIHelper.showToast("功能稍后开放！");
                break;
            // rl_vip runs acceptGR (sqhystatus 1), while initAccept drives this row's visibility
            // from sqhystatus 2; rl_vip_qi works the other way round.
            case R.id.rl_vip:
                if (UserManager.getInstance().isLogin()) {
                    acceptGR();
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_vip_qi:
                if (UserManager.getInstance().isLogin()) {
                    acceptQY();
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_jiangshi:

                if (UserManager.getInstance().isLogin()) {
                    acceptJD();
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;

            case R.id.rl_jiangtang:

                if (UserManager.getInstance().isLogin()) {
                    acceptJT();
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
        }
    }

    /**
     * Queries sqhystatus(2). 600012 calls gotoJiaofeiActivity with type 2. The 600014 bean reads
     * qyName, code and no, derives mzhiwu from hyzl 1 to 3 and uses lx 2. 600015 opens
     * gotoJiangTangActivity4. Other codes do nothing.
     */
    private void acceptQY(){
        addDisposable(HttpLoader.getInstance().sqhystatus(2)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) {

                        // Unlike the other accept methods, JSONException is caught here and only
                        // printed. Bad data therefore gives no toast and no screen, and the error
                        // consumer sees only failed requests.
                        try {
                            if (httpResponse.getCode()==600011){

                                CertificationBean  certificationBean=new CertificationBean();
                                certificationBean.status = 0;
                                UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                            }
                            else if (httpResponse.getCode()==600012){

                                CertificationBean  certificationBean=new CertificationBean();
                                certificationBean.status = -1;
                                UIHelper.gotoJiaofeiActivity(getActivity(),2,certificationBean);
                            }
                            else if (httpResponse.getCode()==600013){

                                CertificationBean  certificationBean=new CertificationBean();
                                certificationBean.status = 3;
                                UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                            }
                            else if (httpResponse.getCode()==600014){

                                JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                CertificationBean  certificationBean=new CertificationBean();
                                certificationBean.status = 1;
                                certificationBean.mname   =jsonObject.getString("qyName");
                                certificationBean.midcard   =jsonObject.getString("code");
                                certificationBean.mcode   =jsonObject.getString("no");
                                if (jsonObject.getInt("hyzl")==1){
                                    certificationBean.mzhiwu   ="会员单位";
                                }
                                else if (jsonObject.getInt("hyzl")==2){
                                    certificationBean.mzhiwu   ="理事会员单位";
                                }
                                else if (jsonObject.getInt("hyzl")==3){
                                    certificationBean.mzhiwu   ="常务理事会员单位";
                                }
                                certificationBean.lx   =2;

                                UIHelper.gotoVipStatusActivity(getActivity(),certificationBean);
                            }
                            else if (httpResponse.getCode()==600015){
                                UIHelper.gotoJiangTangActivity4(getActivity());
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.showToast("访问api失败，请联系管理员！");
                    }
                }));
    }

    /**
     * Event codes trigger refreshes. 1007, 4006, 4001 and 4002 reload both the user and the
     * certification. 1003 reloads the certification and the cached-or-fetched user. 1004 and 1006
     * (new mobile) reload only the user. 1001 and 1005 repaint the nickname or the avatar from the cache.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base class handles the event first; the switch below then refreshes this tab.
        super.onMessageEvent(event);
        switch (event.what) {
            case 1007:
            case 4006:
            case 4001:
            case 4002:
                updateUserInfo();
                getCertificationStatus();
                break;
            case 1001:

                // Assumes a cached bean. Only the nickname text is replaced, with no masked-phone
                // fallback as in setUserInfo.
                tvNickname.setText(UserManager.getInstance().getUserBean().getNickname());
                break;
            case 1003:
                getCertificationStatus();
                getUserInfo();
                break;
            case 1004:
            case 1006:
                getUserInfo();
                break;
            case 1005:
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getHead_img())) {
                    GlideUtils.loadImageFixRound(ivAvatar, UserManager.getInstance().getUserBean().getHead_img(), R.mipmap.placeholder_item_square);
                }
                break;
            case 7001:
                vMessagePoint.setVisibility(View.VISIBLE);
                // Uses the same per-user key as initViews, so the dot state survives the fragment
                // being recreated.
                SPHelper.putBoolean("SYSTEM_MESSAGE_" + (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null ? "" + UserManager.getInstance().getUserBean().getId() : ""), true);
                break;
            case 7002:
                vMessagePoint.setVisibility(View.GONE);
                // Clears the flag under the same key so the dot stays hidden on the next
                // initViews.
                SPHelper.putBoolean("SYSTEM_MESSAGE_" + (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null ? "" + UserManager.getInstance().getUserBean().getId() : ""), false);
                break;
        }
    }

    @Override
    public void onResume() {
        // Re-applies the status bar colors from initViews on every resume and re-queries both
        // membership statuses, so the rows reflect changes made on other screens. Unlike
        // initViews, this call is not guarded by isLogin.
        super.onResume();

        StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(), false);
        getActivity().getWindow().setStatusBarColor(Color.argb(255, 255, 79, 64));

        initAccept();

    }
}

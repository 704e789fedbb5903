/*
 * Shows the outcome of a certification review for the CertificationBean passed in the launching
 * intent. A numeric status selects the status message and whether the rejection reason and the
 * re-certify link are shown. An approved review also fills in the submitted details, with the
 * labels depending on the certification type. getCertificationStatus applies the same mapping to a
 * bean fetched from the server, and taps either close the screen or open the certification form.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class VipStatusActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.mname)
    TextView mname;
    @BindView(R.id.midcard)
    TextView midcard;
    @BindView(R.id.mzhiwu)
    TextView mzhiwu;
    @BindView(R.id.mcode)
    TextView mcode;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.idcard_tv)
    TextView idcard_tv;

    /**
     * Read from the intent in initData2 and used there without a null check, so the launching
     * intent must supply it.
     */
    CertificationBean certificationInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_status;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // The extra key "certification_info" must hold a CertificationBean; if it is absent this
        // is null and reading status on the following lines throws.
        certificationInfo = getIntent().getParcelableExtra("certification_info");
        ivBack.setOnClickListener(this);
        int status = certificationInfo.status;
        // Statuses 0 and 3 are both "under review" (3 for the payment certification), 1 is
        // approved and 2 is rejected; any other value leaves the layout's default text and
        // visibility unchanged.
        if (status == 0) {
            tvStatus.setText("您提交的认证正在努力审核中~");
            tvReason.setVisibility(View.GONE);
            tvCertification.setVisibility(View.GONE);
        } else if (status == 1) {
            tvStatus.setText("您提交的认证已通过审核！");
            tvReason.setVisibility(View.GONE);
            tvCertification.setVisibility(View.GONE);
            mname.setText(certificationInfo.mname);
            midcard.setText(certificationInfo.midcard);
            mcode.setText(certificationInfo.mcode);
            mzhiwu.setText(certificationInfo.mzhiwu);
            // lx only changes the two labels: 2 gives unit name and social credit code, 3 or 4
            // give unit name and company address, and any other value keeps the layout's labels.
            int lx=certificationInfo.lx;
            if (lx==2){
                name_tv.setText("单位名称");
                idcard_tv.setText("社会信用代码");
            }else if (lx==4||lx==3){
                name_tv.setText("单位名称");
                idcard_tv.setText("企业地址");
            }


        } else if (status == 2) {
            tvStatus.setText("您提交的认证未通过审核！");
            tvCertification.setVisibility(View.VISIBLE);
            // When data is null the reason text is neither filled nor hidden here, so it keeps
            // whatever visibility the layout gave it.
            if (certificationInfo.data != null) {
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("驳回原因：" + certificationInfo.data.reject_content);
            }

            // The link gets a click listener only in the rejected state; in the other states it is
            // hidden and never wired.
            tvCertification.setOnClickListener(this);
        } else if (status == 3) {
            tvStatus.setText("您提交的缴费认证正在努力审核中~");
            tvReason.setVisibility(View.GONE);
            tvCertification.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the current status from the server and applies the same status mapping as initData2
     * to the response. The subscription is tied to the DESTROY event and also handed to
     * addDisposable. Unlike initData2, this version relabels only for lx 2, so types 3 and 4 keep
     * the layout's labels.
     */
    private void getCertificationStatus() {
        //认证审核状态 0:待审核 1：审核通过 2：审核不通过
        addDisposable(HttpLoader.getInstance().getCertificationStatus()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CertificationBean>() {
                    @Override
                    public void accept(CertificationBean bean) throws Exception {
                        int status = bean.status;
                        if (status == 0) {
                            tvStatus.setText("您提交的认证正在努力审核中~");
                            tvReason.setVisibility(View.GONE);
                            tvCertification.setVisibility(View.GONE);
                        } else if (status == 1) {
                            tvStatus.setText("您提交的认证已通过审核！");
                            tvReason.setVisibility(View.GONE);
                            tvCertification.setVisibility(View.GONE);

                            mname.setText(bean.mname);
                            midcard.setText(bean.midcard);
                            mcode.setText(bean.mcode);
                            mzhiwu.setText(bean.mzhiwu);

                            int lx=bean.lx;
                            if (lx==2){
                                name_tv.setText("单位名称");
                                idcard_tv.setText("社会信用代码");
                            }

                        } else if (status == 2) {
                            tvStatus.setText("您提交的认证未通过审核！");
                            tvCertification.setVisibility(View.VISIBLE);
                            if (bean.data != null) {
                                tvReason.setVisibility(View.VISIBLE);
                                tvReason.setText("驳回原因：" + bean.data.reject_content);
                            }

                            // The outer activity is named explicitly because plain this here would
                            // be the anonymous Consumer.
                            tvCertification.setOnClickListener(VipStatusActivity.this);
                        } else if (status == 3) {
                            tvStatus.setText("您提交的缴费认证正在努力审核中~");
                            tvReason.setVisibility(View.GONE);
                            tvCertification.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure only a toast appears; the views keep whatever they showed
                        // before.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the re-certify link are registered with this listener, so other
        // ids fall through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_certification:
                // finish() after opening the certification form means going back from it does not
                // return to this stale status screen.
                UIHelper.gotoCertificationActivity(this);
                finish();
                break;
        }
    }
}

/*
 * Displays the result of a real-name verification review from a Parcelable passed in the intent.
 * It shows the name and number when the bean carries data and a status line chosen by the status
 * code. For a rejection it also shows the reason and a button to send a new request.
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
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 认证状态: shows the CertificationBean of the "certification_info" extra; a rejected one can be
 * submitted again.
 */
public class CertificationStatusActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_certification)
    TextView tvCertification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_status;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // Listeners are set before the extra is read, so back still works when the extra is absent
        // and the early return leaves the layout defaults.
        ivBack.setOnClickListener(this);
        tvCertification.setOnClickListener(this);

        CertificationBean certificationInfo = getIntent().getParcelableExtra("certification_info");
        if (certificationInfo == null) {
            return;
        }
        // data may be null whatever the status is; then the name and number keep their layout
        // text.
        if (certificationInfo.data != null) {
            tvName.setText("姓名：" + certificationInfo.data.name);
            tvIdNumber.setText("身份证号：" + certificationInfo.data.number);
        }
        // Status 0 is pending, 1 approved, 2 rejected, as in VipStatusActivity.
        if (certificationInfo.status == 0) {
            tvStatus.setText("您提交的认证正在努力审核中~");
        } else if (certificationInfo.status == 1) {
            tvStatus.setText("您提交的认证已通过审核！");
        } else if (certificationInfo.status == 2) {
            tvStatus.setText("您提交的认证未通过审核！");
            // The reason line appears only for a rejection that carries data. Status 0 or 1, or an
            // unknown code, leaves the visibility of the reason and the re-submit button
            // unchanged.
            if (certificationInfo.data != null) {
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("驳回原因：" + certificationInfo.data.reject_content);
            }
            tvCertification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_certification:
                // Opens the form and closes this screen, so going back from the form does not
                // return to the old rejected status.
                UIHelper.gotoCertificationActivity(this);
                finish();
                break;
        }
    }
}

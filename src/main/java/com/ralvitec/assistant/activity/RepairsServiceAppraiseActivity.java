/*
 * Lets the user rate a finished repair on speed, quality and attitude, write a comment, and send
 * both to the server. initData2 reads the repair id, staff name and staff picture from the intent
 * and wires the back and submit buttons. submit checks the input, shows the loading dialog, and
 * sends the three ratings as whole numbers along with the trimmed text. A 200 response posts the
 * refresh event and closes the screen; any other code shows the server's message and leaves the
 * screen open.
 */
package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 报修服务评价: three star ratings and a text for a finished repair; on success the repair list is
 * told to refresh (4005) and the screen closes.
 */
public class RepairsServiceAppraiseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_staff_img)
    RoundedImageView ivStaffImg;
    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.rb_speed)
    RatingBar rbSpeed;
    @BindView(R.id.rb_quality)
    RatingBar rbQuality;
    @BindView(R.id.rb_attitude)
    RatingBar rbAttitude;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    LoadingDialog loadingDialog;
    /**
     * Read once from the "repair_id" extra. A missing extra gives 0, which submit sends as it is.
     */
    private int repairId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repairs_service_appraise;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);

        repairId = getIntent().getIntExtra("repair_id", 0);
        // A missing "staff_name" extra gives null, which TextView shows as empty text.
        tvStaffName.setText(getIntent().getStringExtra("staff_name"));
        GlideUtils.loadImageFixRound(ivStaffImg, getIntent().getStringExtra("staff_img"), R.mipmap.ic_repairman_default_header);

        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    private void submit() {
        // Trimmed first, so text of only spaces counts as empty in the check below.
        String content = etContent.getText().toString().trim();
        // Each of the three bars needs at least one star, and a bar at 0 fails the check before
        // the text is looked at.
        if (rbSpeed.getRating() < 1 || rbQuality.getRating() < 1 || rbAttitude.getRating() < 1) {
            UIHelper.showToast("请评分");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast("请输入评价内容");
            return;
        }
        loadingDialog.show();
        // The (int) casts truncate, so a half-star rating such as 3.5 is sent as 3.
        addDisposable(HttpLoader.getInstance().propertyRepairEvaluation(repairId, content,
                (int) rbSpeed.getRating(), (int) rbQuality.getRating(), (int) rbAttitude.getRating())
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        loadingDialog.dismiss();
                        // Only code 200 counts as success. Any other code keeps the screen open
                        // with the server's message, so the user can retry.
                        if (response.getCode() == 200) {
                            UIHelper.showToast("评价成功");
                            // Posted before finish, so the list screen gets the refresh request as
                            // this one closes.
                            EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_PROPERTY_REPAIR_LIST_REFRESH));
                            finish();
                        } else {
                            UIHelper.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The input is kept on failure, so a retry does not need it typed again.
                        loadingDialog.dismiss();
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // A tap that isFastClick flags never reaches submit or finish.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }
}

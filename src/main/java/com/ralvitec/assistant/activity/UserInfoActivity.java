/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex and birthday) and shows a
 * certification status fetched from the server. initData2 fills the views from the user bean held
 * by UserManager, wires each row to onClick, and requests the certification status. Each edit
 * sends a request through HttpLoader, bound to the activity's DESTROY event and registered with
 * addDisposable. When a request succeeds, the new value goes into the shared user bean and the
 * matching view. A nickname change posts MessageEvent 1001 on the default EventBus, and an avatar
 * change posts 1005. The avatar runs selectAvatar, then onActivityResult, uploadImage and
 * updateAvatar, with one loading dialog held open across the last two requests.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.view.wheelPicker.CustomDatePicker;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.rl_property)
    RelativeLayout rlProperty;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_certification_status)
    TextView tvCertificationStatus;

    /**
     * onActivityResult acts only on results that carry this request code, which is the one passed
     * to Matisse in selectAvatar.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;

    /**
     * Holds whichever popup, nickname or sex, was built most recently. The sex popup's confirm
     * button dismisses through this field, so it must still point at that popup when the button is
     * clicked.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Rebuilt on every tap of the birthday row.
     */
    private CustomDatePicker datePicker;
    /**
     * Last certification response. It is null until getCertificationStatus succeeds, and while it
     * is null taps on the certification row do nothing.
     */
    CertificationBean certification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // The dialog must exist before getCertificationStatus runs, because both of that request's
        // callbacks dismiss it.
        loadingDialog = new LoadingDialog(this);
        // Fills the views from the cached bean right away, before any network result arrives.
        setUserInfo();
        ivBack.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlCertification.setOnClickListener(this);
        rlProperty.setOnClickListener(this);
        rlAvatar.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        getCertificationStatus();
    }

    /**
     * Asks the server for the certification state and turns its status code into a label and a
     * colour. Codes -1, 0 and 2 get labels in color_fb4e44 and code 1 gets color_a0a0a0; any other
     * code leaves the label as the layout set it.
     */
    private void getCertificationStatus() {
        addDisposable(HttpLoader.getInstance().getCertificationStatus()
                .compose(this.<CertificationBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CertificationBean>() {
                    @Override
                    public void accept(CertificationBean certificationBean) throws Exception {
                        // Stored before the code is checked, so onClick can route the tap even for
                        // a status code that has no label here.
                        certification = certificationBean;
                        if (certificationBean.status == -1) {
                            tvCertificationStatus.setText("未认证");
                            tvCertificationStatus.setTextColor(getResources().getColor(R.color.color_fb4e44));
                        } else if (certificationBean.status == 0) {
                            tvCertificationStatus.setText("待审核");
                            tvCertificationStatus.setTextColor(getResources().getColor(R.color.color_fb4e44));
                        } else if (certificationBean.status == 1) {
                            tvCertificationStatus.setText("已认证");
                            tvCertificationStatus.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                        } else if (certificationBean.status == 2) {
                            tvCertificationStatus.setText("未通过");
                            tvCertificationStatus.setTextColor(getResources().getColor(R.color.color_fb4e44));
                        }
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Requests storage and camera permissions together; RxPermissions emits true only when all
     * three are granted. On success it opens Matisse for a single portrait-only image, with camera
     * capture and GIFs filtered by GifSizeFilter. If permission is refused, nothing happens and no
     * message is shown.
     */
    private void selectAvatar() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Matisse.from(UserInfoActivity.this)
                                    .choose(MimeType.ofImage(), false)
                                    .showSingleMediaType(true)
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(false)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Does nothing when UserManager holds no bean. The avatar is loaded only for a non-empty
     * head_img, so otherwise the view keeps what the layout gives it.
     */
    private void setUserInfo() {
        if (UserManager.getInstance().getUserBean() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getHead_img())) {
                GlideUtils.loadImageFixRound(ivAvatar, UserManager.getInstance().getUserBean().getHead_img(), R.mipmap.placeholder_item_square);
            }
            tvNickname.setText(UserManager.getInstance().getUserBean().getNickname());
            // Codes map as 0 unknown, 1 male, 2 female, 3 kept private, and any other value shows
            // as unknown. updateSex uses the same table.
            switch (UserManager.getInstance().getUserBean().getSex()) {
                case 0:
                    tvSex.setText("未知");
                    break;
                case 1:
                    tvSex.setText("男");
                    break;
                case 2:
                    tvSex.setText("女");
                    break;
                case 3:
                    tvSex.setText("保密");
                    break;
                default:
                    tvSex.setText("未知");
                    break;
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getBirth())) {
                // The stored date is yyyy-MM-dd and the screen shows yyyy/MM/dd, so "1995-08-18"
                // is displayed as "1995/08/18".
                tvBirthday.setText(DateUtil.getStringDateFormat(UserManager.getInstance().getUserBean().getBirth(), "yyyy-MM-dd", "yyyy/MM/dd"));
            }
        }
    }

    /**
     * One dialog shared by every request in this activity, created in initData2.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK is handled; a cancelled pick is silently ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                // maxSelectable is 1, so the list holds at most one path; the null and empty
                // checks cover a result with no selection.
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    String imagePath = Matisse.obtainPathResult(data).get(0);
                    uploadImage(imagePath);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    /**
     * Shows the dialog and uploads the file, then reads the JSON in the response data and passes
     * its "id" to updateAvatar. optInt yields 0 when "id" is absent. On success the dialog stays
     * open, because updateAvatar dismisses it. If the JSONObject constructor throws inside accept,
     * RxJava hands the exception to the error consumer, which dismisses the dialog.
     */
    private void uploadImage(String imagePath) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().uploadFile(imagePath)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        int id = jsonObject.optInt("id");
                        updateAvatar(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    /**
     * Links the uploaded file id to the user's avatar. On code 200 the avatar URL is the base file
     * URL plus the id; for id 42 that is getBaseFileUrl() + "42". This URL is loaded into the
     * view, stored in the bean and followed by MessageEvent 1005; any other code shows a toast.
     * The dialog is dismissed on both outcomes and on a network error.
     */
    private void updateAvatar(final int id) {
        addDisposable(HttpLoader.getInstance().updateAvatar(id)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            GlideUtils.loadImageFixRound(ivAvatar, RetrofitServiceManager.getBaseFileUrl() + id, R.mipmap.placeholder_item_square);
                            UserManager.getInstance().getUserBean().setHead_img(RetrofitServiceManager.getBaseFileUrl() + id);
                            EventBus.getDefault().post(new MessageEvent(1005));
                        } else
                            UIHelper.showToast("操作失败");

                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the seven views registered in initData2 reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_nickname:
                showModifyNicknamePopupWindow();
                break;
            case R.id.rl_birthday:
                // The picker spans 1970-01-01 to 2200-12-31, and the handler passes the chosen
                // date string straight to updateBirth.
                datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        updateBirth(time);
                    }
                }, "1970-01-01", "2200-12-31");
                datePicker.setIsLoop(false);
                datePicker.show("1995-08-18", root);
                // Opens the picker at the stored birthday when there is one, otherwise at
                // 1995-08-18.
                if (UserManager.getInstance().getUserBean() != null) {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getBirth()))
                        datePicker.show(UserManager.getInstance().getUserBean().getBirth(), root);
                    else
                        datePicker.show("1995-08-18", root);
                }
                break;
            case R.id.rl_certification:
                if (certification != null) {
                    // Status -1 starts a new certification. Every other stored status opens the
                    // status screen with the saved bean.
                    if (certification.status == -1)
                        UIHelper.gotoCertificationActivity(this);
                    else UIHelper.gotoCertificationStatusActivity(this, certification);
                }
                break;
            case R.id.rl_property:
                UIHelper.gotoBindPropertyActivity(this);
                break;
            case R.id.rl_avatar:
                selectAvatar();
                break;
            case R.id.rl_sex:
                showSexPopupWindow();
                break;
        }
    }

    /**
     * Builds a bottom popup with a nickname field. Its width is the screen width minus 14 dp and
     * its height is 37% of the screen height. On a 1080x1920 screen where dip2px(14) gives 42 px,
     * that is 1038 px by (int)(0.37 * 1920) = 710 px.
     */
    private void showModifyNicknamePopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_nickname,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (0.37f * ScreenUtils.getScreenHeight(this))) {

            EditText nicknameInput;
            TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                nicknameInput = (EditText) contentView.findViewById(R.id.et_nickname);
                confirmButton = (TextView) contentView.findViewById(R.id.tv_complete);
            }

            @Override
            protected void initEvent() {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so a name made only of spaces counts as empty; it
                        // is refused with a toast and the popup stays open.
                        final String nickname = nicknameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            UIHelper.showToast("请输入昵称！");
                            return;
                        }

                        // The popup is closed first, so its dismiss listener clears the dimming
                        // before the loading dialog appears.
                        getPopupWindow().dismiss();

                        loadingDialog.show();
                        addDisposable(HttpLoader.getInstance().modifyNickname(nickname)
                                .compose(UserInfoActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse response) throws Exception {
                                        loadingDialog.dismiss();
                                        // The bean, the label and the EventBus post change only on
                                        // code 200. Any other code, or an error, shows the same
                                        // failure toast.
                                        if (response.getCode() == 200) {
                                            UIHelper.showToast("修改成功");
                                            UserManager.getInstance().getUserBean().setNickname(nickname);
                                            tvNickname.setText(UserManager.getInstance().getUserBean().getNickname());
                                            EventBus.getDefault().post(new MessageEvent(1001));
                                        } else
                                            UIHelper.showToast("修改失败，请稍后重试！");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("修改失败，请稍后重试！");
                                    }
                                }));
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Undoes the dimming applied after showAtLocation, setting alpha back to 1.0 and
                // clearing FLAG_DIM_BEHIND, however the popup is closed.
                this.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = UserInfoActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        UserInfoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        UserInfoActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        PopupWindow window = popupWindow.getPopupWindow();
        // With INPUT_METHOD_NEEDED the soft keyboard can open for the nickname field, and
        // ADJUST_RESIZE lets the layout resize around it.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to alpha 0.72 behind the popup; the dismiss listener restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Uses the same size, animation and dimming as the nickname popup, but with a wheel of sex
     * options.
     */
    private void showSexPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (0.37f * ScreenUtils.getScreenHeight(this))) {

            DatePickerView sexPicker;
            TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                sexPicker = (DatePickerView) contentView.findViewById(R.id.picker);
                confirmButton = (TextView) contentView.findViewById(R.id.btn_complete);
                // Only the three codes 1 to 3 are offered, so code 0 cannot be chosen here; index
                // 0 is preselected.
                sexPicker.setData(new ArrayList<>(Arrays.asList("男", "女", "保密")));
                sexPicker.setSelected(0);
            }

            @Override
            protected void initEvent() {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses through the outer field, which at this point still refers to
                        // this popup, and that restores the dimming.
                        UserInfoActivity.this.popupWindow.getPopupWindow().dismiss();

                        // If the selected text matches none of the three labels, 0 is sent.
                        int sex = 0;
                        switch (sexPicker.getCurrentSelected()) {
                            case "男":
                                sex = 1;
                                break;
                            case "女":
                                sex = 2;
                                break;
                            case "保密":
                                sex = 3;
                                break;
                        }
                        updateSex(sex);
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                this.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = UserInfoActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        UserInfoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        UserInfoActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        PopupWindow window = popupWindow.getPopupWindow();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The date arrives from the picker as yyyy-MM-dd. Any emitted response stores it in the bean
     * and shows it reformatted as yyyy/MM/dd. Only a request error leaves the old value in place
     * and shows a toast.
     */
    private void updateBirth(final String time) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().updateBirth(time)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        UserManager.getInstance().getUserBean().setBirth(time);
                        tvBirthday.setText(DateUtil.getStringDateFormat(time, "yyyy-MM-dd", "yyyy/MM/dd"));
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Sends the chosen code, and any emitted response writes it to the bean and updates the label.
     * The label uses the same code-to-text table as setUserInfo.
     */
    public void updateSex(final int sex) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().updateSex(sex)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        UserManager.getInstance().getUserBean().setSex(sex);
                        switch (sex) {
                            case 0:
                                tvSex.setText("未知");
                                break;
                            case 1:
                                tvSex.setText("男");
                                break;
                            case 2:
                                tvSex.setText("女");
                                break;
                            case 3:
                                tvSex.setText("保密");
                                break;
                            default:
                                tvSex.setText("未知");
                                break;
                        }
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }
}

/*
 * Collects a real-name verification request: the user types a name and ID number and picks one
 * photo for each side of the card through a permission-gated image picker. onActivityResult stores
 * each picked path and previews it. submit() checks all four inputs, shows the loading dialog and
 * starts a chain that uploads the paths one at a time, collecting the returned file ids in order.
 * When there are as many ids as paths, userCertification() sends the name, number and ids, and the
 * dialog is dismissed however the chain ends.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名认证: real name, ID number and both sides of the ID card. The photos are uploaded one after
 * the other, then their file ids are submitted; success posts 1007 so MyFragment reloads.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to the picker so onActivityResult can tell which card side a returned
     * image belongs to; any other code is ignored there.
     */
    private static final int REQUEST_CODE_FRONT = 1770;
    private static final int REQUEST_CODE_REVERSE = 1771;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.iv_id_front)
    ImageView ivIdFront;
    @BindView(R.id.iv_id_reverse)
    ImageView ivIdReverse;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    LoadingDialog loadingDialog;
    /**
     * Local file paths of the chosen photos; null until a picture is picked, which submit() treats
     * as missing.
     */
    private String frontPath;
    private String reversePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        ivIdFront.setOnClickListener(this);
        ivIdReverse.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the click whenever ActionUtils.isFastClick() reports true, before any picker or
        // request starts.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_id_front:
                selectImage(REQUEST_CODE_FRONT);
                break;
            case R.id.iv_id_reverse:
                selectImage(REQUEST_CODE_REVERSE);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Same picker as the avatar in UserInfoActivity, one image per side.
     */
    private void selectImage(final int requestCode) {
        // RxPermissions emits true only when all three permissions are granted; otherwise no
        // picker opens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The picker allows one image, offers the camera and locks to
                            // portrait; the chosen path comes back through onActivityResult under
                            // the given request code.
                            Matisse.from(CertificationActivity.this)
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
                                    .forResult(requestCode);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result list returns early, leaving any earlier photo and
        // path for that side in place.
        if (resultCode != RESULT_OK || Matisse.obtainPathResult(data) == null || Matisse.obtainPathResult(data).size() == 0) {
            return;
        }
        // Only the first path is used, matching maxSelectable(1).
        String imagePath = Matisse.obtainPathResult(data).get(0);
        if (requestCode == REQUEST_CODE_FRONT) {
            frontPath = imagePath;
            GlideUtils.loadImage(ivIdFront, imagePath, GlideUtils.PLACEHOLDER_RECTANGLE);
        } else if (requestCode == REQUEST_CODE_REVERSE) {
            reversePath = imagePath;
            GlideUtils.loadImage(ivIdReverse, imagePath, GlideUtils.PLACEHOLDER_RECTANGLE);
        }
    }

    private void submit() {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String idNumber = etIdNumber.getText().toString().trim();
        // Checks run in the order name, number, front, reverse; only the first failing one is
        // reported and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(idNumber)) {
            UIHelper.showToast("请输入身份证号码");
        } else if (TextUtils.isEmpty(frontPath)) {
            UIHelper.showToast("请上传身份证正面照片");
        } else if (TextUtils.isEmpty(reversePath)) {
            UIHelper.showToast("请上传身份证反面照片");
        } else {
            // The dialog opens here and is closed by whichever callback ends the chain: a failed
            // upload, the final submit response or an error.
            loadingDialog.show();
            // Front is added before reverse, so the ids list later holds the front id at index 0
            // and the reverse id at index 1.
            List<String> paths = new ArrayList<>();
            paths.add(frontPath);
            paths.add(reversePath);
            uploadImages(name, idNumber, paths, new ArrayList<Integer>());
        }
    }

    /**
     * Uploads paths[ids.size()], then the next one; when every file id is known they are
     * submitted with the name and number.
     */
    private void uploadImages(final String name, final String idNumber, final List<String> paths, final List<Integer> ids) {
        // ids.size() is both the count of finished uploads and the index of the next path.
        // Example: paths [front, reverse] and ids [] upload front. A 200 adds its id, say 12, and
        // recurses with ids [12], uploading reverse. After id 34 both sizes are 2, so images
        // becomes {12, 34} and is submitted.
        if (ids.size() == paths.size()) {
            int[] images = new int[ids.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = ids.get(i);
            }
            userCertification(name, idNumber, images);
            return;
        }
        // Bound to the activity's DESTROY event so callbacks stop once the screen is gone.
        addDisposable(HttpLoader.getInstance().uploadFile(paths.get(ids.size()))
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            // The response data is parsed as JSON and its "id" is taken; optInt
                            // yields 0 if the key is missing. If parsing throws, RxJava passes the
                            // exception to the error consumer, which shows the upload failure
                            // toast.
                            ids.add(new JSONObject(response.getData()).optInt("id"));
                            uploadImages(name, idNumber, paths, ids);
                        } else {
                            // A non-200 code stops the chain without uploading the remaining paths
                            // and shows the server message.
                            loadingDialog.dismiss();
                            UIHelper.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        UIHelper.showToast("图片上传失败");
                    }
                }));
    }

    private void userCertification(String name, String idNumber, int[] images) {
        addDisposable(HttpLoader.getInstance().userCertification(name, idNumber, images)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Dismissed before the code is checked, so the dialog closes on both
                        // success and server rejection.
                        loadingDialog.dismiss();
                        if (response.getCode() == 200) {
                            UIHelper.showToast("提交成功");
                            // Tells EventBus subscribers to reload user info before this screen
                            // closes.
                            EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_UPDATE_USERINFO));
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

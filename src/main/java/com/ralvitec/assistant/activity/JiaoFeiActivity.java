/*
 * Lets a user submit a photo as proof of a fee payment. On start it reads the user kind from the
 * intent extra "lx", asks the server for a level ("hyzl"), and fills in the fee label and amount
 * to match. Tapping the photo asks for storage and camera permissions and opens a single-image
 * picker, whose result path is kept in photoPath. Tapping complete compresses that image, uploads
 * it, and sends the returned file id with the user kind to a second endpoint. The loading dialog
 * is shown before compression and dismissed by each error callback and by the final response, and
 * every request is bound to the activity's DESTROY event.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.LogUtils;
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

import java.io.File;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class JiaoFeiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_complete)
    Button tvComplete;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.et_hy)
    TextView etHy;
    @BindView(R.id.et_jfje)
    TextView etJfje;
    @BindView(R.id.et_qiye_n)
    TextView etQiyeN;

    /**
     * Created in initData2; it is shown only by uploadPhoto1 and dismissed by the error callbacks
     * and by the final response of sqrxjtjf.
     */
    LoadingDialog loadingDialog;
    /**
     * User kind from the "lx" extra, or -1 when the intent has none; getjf handles only 1 and 2,
     * and the value is also sent unchanged to sqrxjtjf.
     */
    int userType;
    /**
     * Path of the picked image, null until onActivityResult stores one; submit will not go further
     * while it is empty.
     */
    String photoPath;
    /**
     * Id read from the upload response with optInt, so it is 0 when the response has no "id" key.
     */
    int uploadedId;

    /**
     * Passed to Matisse.forResult in selectPhoto and matched again in onActivityResult, so both
     * must use this same constant.
     */
    private static final int REQUEST_CODE_PHOTO1 = 2018;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiaofei;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        loadingDialog = new LoadingDialog(this);

        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);

        // getIntExtra returns the default -1 when no "lx" extra was put in the intent.
        userType = getIntent().getIntExtra("lx", -1);

        // A missing user kind shows an error toast and finishes the activity.
        if (userType == -1) {
            UIHelper.showToast("程序错误");
            finish();
        }

        getjf();
    }

    /**
     * Maps the server's "hyzl" level together with userType to a fee label and a fixed amount. For
     * example, userType 2 with hyzl 3 sets amount "3000", and userType 1 with hyzl 1 sets "100".
     * Any other value of either leaves both views unchanged.
     */
    private void getjf() {

        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the callbacks
        // do not run against views that have already been released.
        addDisposable(HttpLoader.getInstance().getjf(userType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                               @Override
                               public void accept(HttpResponse response) throws Exception {
                                   // getInt throws if "hyzl" is missing or is not a number, and
                                   // RxJava then routes that exception to the Throwable consumer
                                   // below.
                                   int hyzl = (new JSONObject(response.getData())).getInt("hyzl");

                                   if (userType == 1) {
                                       switch (hyzl) {
                                           case 1:
                                               etHy.setText("个人年度会费");
                                               etJfje.setText("100");
                                               break;
                                           case 2:
                                               etHy.setText("个人理事年度会费");
                                               etJfje.setText("200");
                                               break;
                                           case 3:
                                               etHy.setText("个人常务理事会费");
                                               etJfje.setText("300");
                                               break;
                                       }
                                   }

                                   if (userType == 2) {
                                       switch (hyzl) {
                                           case 1:
                                               etHy.setText("企业年度会费");
                                               etJfje.setText("1000");
                                               break;
                                           case 2:
                                               etHy.setText("企业理事年度会费");
                                               etJfje.setText("2000");
                                               break;
                                           case 3:
                                               etHy.setText("企业常务理事会费");
                                               etJfje.setText("3000");
                                               break;
                                       }
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtils.d("netlog", "error " + throwable.getMessage());
                                   loadingDialog.dismiss();
                                   UIHelper.showToast("error");
                               }
                           }
                ));

    }

    /**
     * Dispatches clicks by view id: back closes the screen, the photo view opens the picker, and
     * complete starts submission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_photo1:
                selectPhoto(REQUEST_CODE_PHOTO1);
                break;
            case R.id.tv_complete:
                submit();
                break;
        }
    }

    /**
     * Asks for write storage, read storage and camera together. RxPermissions emits a single true
     * only when all three are granted, and only then does the picker open. A denial emits false
     * and does nothing, and errors go to the empty consumer, so they are ignored.
     */
    private void selectPhoto(int code) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Opens an image-only picker limited to one selection, with camera
                            // capture and portrait orientation. GIFs are checked by
                            // GifSizeFilter(320, 320, 5 * 1024 * 1024 bytes). The chosen path
                            // comes back to onActivityResult under the given request code.
                            Matisse.from(JiaoFeiActivity.this)
                                    .choose(MimeType.ofImage(), false)
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(false)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * Needs a picked photo. Without one it shows a toast and returns before any dialog is shown or
     * any network work starts.
     */
    private void submit() {

        if (TextUtils.isEmpty(photoPath)) {
            UIHelper.showToast("请上传缴费照片");
            return;
        }


        uploadPhoto1();
    }

    /**
     * Acts only on this picker's request code with RESULT_OK, and stores the first path of the
     * result list and previews it in ivPhoto1. A cancel or an empty list leaves photoPath as it
     * was, so an earlier choice remains in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO1 && resultCode == RESULT_OK) {

            if (resultCode == Activity.RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoPath = Matisse.obtainPathResult(data).get(0);

                    GlideUtils.loadImageFixRound(ivPhoto1, photoPath, R.mipmap.placeholder_item_rectangle);

                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }


        }
    }

    /**
     * Shows the loading dialog and compresses photoPath with Luban. It then uploads the compressed
     * file in onSuccess and chains into sqrxjtjf with the returned id, so the dialog stays up
     * across all three steps.
     */
    private void uploadPhoto1() {
        loadingDialog.show();

        Luban.with(this)
                .load(photoPath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in ".gif" (case-insensitive) pass
                        // the predicate and get compressed; GIFs skip compression.
                        return !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse response) throws Exception {
                                        JSONObject jsonObject = new JSONObject(response.getData());
                                        // optInt yields 0 when "id" is missing, and that 0 is
                                        // still passed on to sqrxjtjf.
                                        uploadedId = jsonObject.optInt("id");

                                        LogUtils.d("uploadlog", uploadedId + "_photo");

                                        // The id is sent as its decimal string, for example 57
                                        // becomes "57".
                                        sqrxjtjf(uploadedId + "", userType);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                        LogUtils.d("netlog", "error " + throwable.getMessage());
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));

                    }

                    // A compression failure closes the loading dialog and shows an error.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("netlog", "error " + e.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();
    }

    /**
     * Submits the uploaded file id tx together with the user kind lx. The dialog is dismissed
     * first on every response, whichever code the response carries.
     */
    private void sqrxjtjf(String tx, int lx) {

        addDisposable(HttpLoader.getInstance().sqrxjtjf(tx, lx)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                               @Override
                               public void accept(HttpResponse response) throws Exception {
                                   loadingDialog.dismiss();

                                   // Code 600013 means the payment is under review and closes the
                                   // screen; any other code shows the server's reason and keeps it open.
                                   if (response.getCode() == 600013) {
                                       UIHelper.showToast("缴费成功，请等待审核。。。");
                                   } else {
                                       UIHelper.showToast(response.getMessage());
                                       return;
                                   }

                                   finish();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtils.d("netlog", "error " + throwable.getMessage());
                                   loadingDialog.dismiss();
                                   UIHelper.showToast("error");
                               }
                           }
                ));
    }
}

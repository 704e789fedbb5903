/*
 * Lets a user rate an order: a 1 to 5 star score for the shop, a 1 to 3 face score for delivery
 * when the order has logistics data, an anonymity flag, free text and up to six photos. initData2
 * reads the order from the launching intent and sends every tap to onClick. onClick routes face
 * and star taps to logisticsAppraise and shopAppraise, which store the scores in shared fields and
 * enable or disable the submit button. Photos come from the Matisse picker after a runtime
 * permission request and are added to photoAdapter in onActivityResult. Submitting uploads the
 * photos one at a time and collects their server ids in fileIds; only then does appraiseOrder post
 * the appraisal built from all of this state.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.ComplaintAddPhotoAdapter;
import com.ralvitec.assistant.bean.OrderAppraiseBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.FitsRelativeLayout;
import com.bigman.wmzx.customcardview.library.CardView;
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

public class OrderAppraiseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.root)
    FitsRelativeLayout root;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.ll_bad_face)
    LinearLayout llBadFace;
    @BindView(R.id.iv_bad_face)
    ImageView ivBadFace;
    @BindView(R.id.tv_bad_face)
    TextView tvBadFace;
    @BindView(R.id.ll_normal_face)
    LinearLayout llNormalFace;
    @BindView(R.id.iv_normal_face)
    ImageView ivNormalFace;
    @BindView(R.id.tv_normal_face)
    TextView tvNormalFace;
    @BindView(R.id.ll_good_face)
    LinearLayout llGoodFace;
    @BindView(R.id.iv_good_face)
    ImageView ivGoodFace;
    @BindView(R.id.tv_good_face)
    TextView tvGoodFace;
    @BindView(R.id.iv_star_1)
    ImageView ivStar1;
    @BindView(R.id.iv_star_2)
    ImageView ivStar2;
    @BindView(R.id.iv_star_3)
    ImageView ivStar3;
    @BindView(R.id.iv_star_4)
    ImageView ivStar4;
    @BindView(R.id.iv_star_5)
    ImageView ivStar5;
    @BindView(R.id.tv_shop_appraise)
    TextView tvShopAppraise;
    @BindView(R.id.tv_submit_appraise)
    TextView tvSubmitAppraise;
    @BindView(R.id.cv_logistics)
    CardView cvLogistics;
    @BindView(R.id.tv_peisong_name)
    TextView tvPeisongName;
    @BindView(R.id.tv_peisong_label)
    TextView tvPeisongLabel;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.cb_niming)
    CheckBox cbNiming;
    @BindView(R.id.et_appraise)
    EditText etAppraise;
    /**
     * Shown at every step of the upload chain and dismissed only when an upload fails or the final
     * appraisal request returns, so it stays up across all photo uploads.
     */
    LoadingDialog loadingDialog;
    /**
     * Holds the chosen image paths and an item equal to "add" that marks the add-photo cell.
     * Indexes below getRealCount are the photos that uploadPhoto sends.
     */
    ComplaintAddPhotoAdapter photoAdapter;
    /**
     * Server ids of uploaded photos, appended in upload order; it is cleared at the start of each
     * submit, so a second submit after a failed run starts from an empty list.
     */
    List<Integer> fileIds;
    /**
     * logisticsAppraise reads this to decide whether submit may be enabled, and appraiseOrder
     * sends it unchanged as shop_score.
     */
    int shopScore = 0;//商家评分0·未评分，1-5 表示1到5分
    /**
     * shopAppraise checks this only when the order has logistics, and appraiseOrder sends it only
     * in that case.
     */
    int logisticsScore = 0;//配送评分，0·未评分，1，2，3表示1到3分
    /**
     * Caps photos per appraisal. With 4 already chosen, the picker allows 6 - 4 = 2 more; at 6, a
     * tap on the add cell only shows a toast.
     */
    private static final int PHOTO_MAX = 6;

    /**
     * Ties the Matisse result back to onActivityResult; any value works as long as both sides use
     * this constant.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;

    /**
     * Order being rated, passed in as a Parcelable extra. Its id, shop and optional logistics feed
     * both the header views and the submitted appraisal.
     */
    OrderBean order;


    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        root.setFitsSystemWindows(true);
        ivBack.setOnClickListener(this);
        // A missing extra ends the activity at once. The early return matters because every later
        // line dereferences order.
        order = getIntent().getParcelableExtra("appraise_order");
        if (order == null){
           finish();
           return;
        }
        loadingDialog = new LoadingDialog(this);
        fileIds = new ArrayList<>();
        // The drawable passed here is the image shown for the add-photo cell in the grid.
        photoAdapter = new ComplaintAddPhotoAdapter(R.mipmap.id_order_appraise_add_photo);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        llBadFace.setOnClickListener(this);
        llNormalFace.setOnClickListener(this);
        llGoodFace.setOnClickListener(this);
        ivStar1.setOnClickListener(this);
        ivStar2.setOnClickListener(this);
        ivStar3.setOnClickListener(this);
        ivStar4.setOnClickListener(this);
        ivStar5.setOnClickListener(this);
        tvSubmitAppraise.setOnClickListener(this);
        // Without logistics the delivery card is hidden, and shopAppraise then enables submit on
        // the shop score alone.
        if (order.logistics == null){
            cvLogistics.setVisibility(View.GONE);
        }else {
            cvLogistics.setVisibility(View.VISIBLE);
            tvPeisongName.setText(order.logistics.logistics_name);
            tvPeisongLabel.setText(order.logistics.delivery_tag);
        }
        // order.shop is dereferenced without a check, so the caller must supply an order that has
        // a shop.
        tvShopName.setText(order.shop.name);
    }

    /**
     * Appends the paths chosen in Matisse to the grid. Other request codes, cancelled pickers and
     * empty selections leave the adapter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoAdapter.addList(Matisse.obtainPathResult(data));
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    /**
     * Maps each face to a delivery score from 1 (bad) to 3 (good) and each star to a shop score
     * equal to its position. Ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bad_face:
                logisticsAppraise(1);
                break;
            case R.id.ll_normal_face:
                logisticsAppraise(2);
                break;
            case R.id.ll_good_face:
                logisticsAppraise(3);
                break;
            case R.id.iv_star_1:
                shopAppraise(1);
                break;
            case R.id.iv_star_2:
                shopAppraise(2);
                break;
            case R.id.iv_star_3:
                shopAppraise(3);
                break;
            case R.id.iv_star_4:
                shopAppraise(4);
                break;
            case R.id.iv_star_5:
                shopAppraise(5);
                break;
            case R.id.tv_submit_appraise:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off fitsSystemWindows on the root that initData2 turned on.
        root.setFitsSystemWindows(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_appraise;
    }

    /**
     * Tapping the add cell opens the picker if slots remain. Tapping a photo opens its path in a
     * single-image viewer, passing true as the last argument.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (photoAdapter.getItem(position).equals("add")) {
            // Example: with 6 real photos, 6 - 6 = 0, so only the toast appears and no permission
            // request or picker is started.
            if ((PHOTO_MAX - photoAdapter.getRealCount()) <= 0) {
                UIHelper.showToast("最多上传" + PHOTO_MAX + "张照片");
                return;
            }
            // Storage and camera permissions are requested together. The callback gets one
            // combined result that is true only if all were granted, so a partial grant skips the
            // picker.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        // Capture is enabled, so the picker also offers the camera. The capture
                        // strategy names the FileProvider authority used for new photos, and it
                        // has to match a provider declared in the app manifest.
                        Matisse.from(OrderAppraiseActivity.this)
                                .choose(MimeType.ofImage(), false)
                                .theme(R.style.Matisse_Dracula)
                                .countable(false)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                .maxSelectable(PHOTO_MAX - photoAdapter.getRealCount())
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
                    // permission request errors are ignored
                }
            });
        } else {
            UIHelper.gotoSingleImageActivity(this, photoAdapter.getItem(position), true);
        }

    }

    /**
     * Stores the delivery score and redraws the three faces so only the chosen one has its
     * selected icon and color. Submit is enabled only if a shop score is also set; otherwise it is
     * disabled and shows a prompt text.
     */
    private void logisticsAppraise(int position) {
        logisticsScore = position;
        if (shopScore == 0){
            tvSubmitAppraise.setEnabled(false);
            tvSubmitAppraise.setText("请评价配送满意度");
        }else {
            tvSubmitAppraise.setEnabled(true);
            tvSubmitAppraise.setText("提交评价");
        }
        // A value outside 1 to 3 still updates the score and the button but leaves the faces as
        // they were.
        switch (position) {
            case 1:
                ivBadFace.setImageResource(R.mipmap.ic_bad_face_selected);
                tvBadFace.setTextColor(getResources().getColor(R.color.color_666666));
                ivNormalFace.setImageResource(R.mipmap.ic_normal_face);
                tvNormalFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                ivGoodFace.setImageResource(R.mipmap.ic_good_face);
                tvGoodFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                break;
            case 2:
                ivBadFace.setImageResource(R.mipmap.ic_bad_face);
                tvBadFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                ivNormalFace.setImageResource(R.mipmap.ic_normal_face_selected);
                tvNormalFace.setTextColor(getResources().getColor(R.color.color_44a7ff));
                ivGoodFace.setImageResource(R.mipmap.ic_good_face);
                tvGoodFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                break;
            case 3:
                ivBadFace.setImageResource(R.mipmap.ic_bad_face);
                tvBadFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                ivNormalFace.setImageResource(R.mipmap.ic_normal_face);
                tvNormalFace.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                ivGoodFace.setImageResource(R.mipmap.ic_good_face_selected);
                tvGoodFace.setTextColor(getResources().getColor(R.color.color_fb4e44));
                break;
        }
    }

    /**
     * Stores the shop score, then enables submit unless the order has logistics whose score is
     * still 0. Stars up to the chosen one are filled and the rest emptied. Scores 1 to 2, 3 to 4
     * and 5 each use their own star color and caption. Example: tapping star 4 on an order with
     * logistics and no face chosen sets shopScore = 4, fills stars 1 to 4 and keeps submit
     * disabled until a face is tapped.
     */
    private void shopAppraise(int position) {
        shopScore = position;
        if (order.logistics != null && logisticsScore == 0){
            tvSubmitAppraise.setEnabled(false);
            tvSubmitAppraise.setText("请评价配送满意度");
        }else {
            tvSubmitAppraise.setEnabled(true);
            tvSubmitAppraise.setText("提交评价");
        }
        switch (position) {
            case 1:
                ivStar1.setImageResource(R.mipmap.ic_appraise_star_666666);
                ivStar2.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar3.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar4.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar5.setImageResource(R.mipmap.ic_appraise_star_empty);
                tvShopAppraise.setText("非常差");
                tvShopAppraise.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 2:
                ivStar1.setImageResource(R.mipmap.ic_appraise_star_666666);
                ivStar2.setImageResource(R.mipmap.ic_appraise_star_666666);
                ivStar3.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar4.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar5.setImageResource(R.mipmap.ic_appraise_star_empty);
                tvShopAppraise.setText("非常差");
                tvShopAppraise.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 3:
                ivStar1.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar2.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar3.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar4.setImageResource(R.mipmap.ic_appraise_star_empty);
                ivStar5.setImageResource(R.mipmap.ic_appraise_star_empty);
                tvShopAppraise.setText("一般");
                tvShopAppraise.setTextColor(getResources().getColor(R.color.color_44a7ff));
                break;
            case 4:
                ivStar1.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar2.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar3.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar4.setImageResource(R.mipmap.ic_appraise_star_44a7ff);
                ivStar5.setImageResource(R.mipmap.ic_appraise_star_empty);
                tvShopAppraise.setText("一般");
                tvShopAppraise.setTextColor(getResources().getColor(R.color.color_44a7ff));
                break;
            case 5:
                ivStar1.setImageResource(R.mipmap.ic_appraise_star_fb4e44);
                ivStar2.setImageResource(R.mipmap.ic_appraise_star_fb4e44);
                ivStar3.setImageResource(R.mipmap.ic_appraise_star_fb4e44);
                ivStar4.setImageResource(R.mipmap.ic_appraise_star_fb4e44);
                ivStar5.setImageResource(R.mipmap.ic_appraise_star_fb4e44);
                tvShopAppraise.setText("超赞");
                tvShopAppraise.setTextColor(getResources().getColor(R.color.color_fb4e44));
                break;
        }
    }

    private void submit(){
        fileIds.clear();
        // Starting at 0 means each attempt uploads every photo again, including any that succeeded
        // in an earlier try.
        uploadPhoto(0);
    }

    // Uploads the chosen photos one after another, then submits the appraisal
    private void uploadPhoto(int index){
        // The dialog is shown again on each recursive step. With no photos, the chain goes
        // straight to appraiseOrder.
        loadingDialog.show();
        // Reaching getRealCount ends the chain. Example: with 2 photos, indexes 0 and 1 upload,
        // then index 2 calls appraiseOrder.
        if (index < photoAdapter.getRealCount() && index >= 0) {
            addDisposable(
                    HttpLoader.getInstance().uploadFile(
                            photoAdapter.getItem(index)
                    )
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<HttpResponse>() {
                                @Override
                                public void accept(HttpResponse response) throws Exception {
                                    // The response data is parsed as JSON and its id is appended,
                                    // so fileIds keeps photo order; optInt stores a missing id as
                                    // 0. The next upload starts only after this one succeeds.
                                    JSONObject jsonObject = new JSONObject(response.getData());
                                    fileIds.add(jsonObject.optInt("id"));
                                    uploadPhoto(index + 1);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed upload stops the chain: later photos are not sent
                                    // and no appraisal is posted, so the user has to submit again.
                                    loadingDialog.dismiss();
                                    UIHelper.showToast("error");
                                }
                            })
            );
        } else {
            appraiseOrder();
        }
    }

    /**
     * Builds the request body from current state. Logistics fields are set only when the order has
     * logistics, files only when at least one id was collected, and text only when it is non-blank
     * after trimming. Fields that are not set keep the bean's defaults.
     */
    private void appraiseOrder() {
        OrderAppraiseBean appraiseBean = new OrderAppraiseBean();
        appraiseBean.order_id = order.id;
        appraiseBean.shop_id = order.shop.id;
        appraiseBean.shop_score = shopScore;
        if (order.logistics != null) {
            appraiseBean.logistics_id = order.logistics.id;
            appraiseBean.logistics_score  = logisticsScore;
        }
        if (cbNiming.isChecked()){
            appraiseBean.anonymous = 1;
        }else {
            appraiseBean.anonymous = 0;
        }
        if (fileIds.size() > 0){
            appraiseBean.files = fileIds;
        }
        if (!TextUtils.isEmpty(etAppraise.getText().toString().trim())){
            appraiseBean.evaluate_text = etAppraise.getText().toString().trim();
        }
        // Bound to the DESTROY event, so a response that arrives after the screen closes is not
        // delivered.
        addDisposable(HttpLoader.getInstance().appraiseOrder(appraiseBean)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        // Success also requires code 200 in the response. On success, event 5005
                        // is posted on the default EventBus and the screen closes; on any other
                        // code the screen stays open for another try.
                        if (httpResponse.getCode() == 200) {
                            UIHelper.showToast("评价成功");
                            EventBus.getDefault().post(new MessageEvent(5005));
                            finish();
                        } else {
                            UIHelper.showToast("评价失败，请稍后重试～");
                        }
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
     * Event 6001 passes event.tag to removeItem to drop a photo from the grid; other events are
     * ignored here.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        if (event.what == 6001) {
            photoAdapter.removeItem(event.tag);
        }
    }
}

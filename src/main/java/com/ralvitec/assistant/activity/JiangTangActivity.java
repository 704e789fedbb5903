/*
 * Drives an application form: the user picks three photos, fills typed fields and picker-backed
 * fields, ticks a checkbox that gates the submit button, and submits. Gender, position and address
 * fields are filled through bottom popups, and the birth fields through a date picker. The popups
 * dim the activity window while open and restore it when dismissed. Submission runs as a strict
 * chain: submit validates every field, then uploadPhoto1, uploadPhoto2 and uploadPhoto3 each
 * compress one photo with Luban, upload it and store the server id in photos before starting the
 * next link, and the last link calls submitApplication. The type read from the launching intent
 * selects the title and is sent with the form, and every network subscription is bound to the
 * activity's DESTROY event and registered through addDisposable.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.CitySortRecyclerAdapter;
import com.ralvitec.assistant.bean.CityBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.view.wheelPicker.CustomDatePicker;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener: initData2 registers this activity on every interactive view, and
 * onClick dispatches by view id, so a newly added clickable view needs both a registration and a
 * switch case.
 */
public class JiangTangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the three photo slots; onActivityResult compares against each to route a
     * pick to photoPath1, photoPath2 or photoPath3 and the matching image view, so the three
     * values must stay distinct.
     */
    private static final int REQUEST_CODE_PHOTO1 = 2018;
    private static final int REQUEST_CODE_PHOTO2 = 2019;
    private static final int REQUEST_CODE_PHOTO3 = 2020;

    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;

    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;

    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;


    @BindView(R.id.et_qiye_n)
    EditText etQiyeN;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_production)
    EditText etProduction;

    @BindView(R.id.et_fangan)
    EditText etFangan;
    @BindView(R.id.et_jine)
    EditText etJine;

    @BindView(R.id.et_qiye_name)
    EditText etQiyeName;
    @BindView(R.id.et_qiye_gender)
    TextView etQiyeGender;
    @BindView(R.id.et_qiye_birth)
    TextView etQiyeBirth;
    @BindView(R.id.et_qiye_zhiwu)
    TextView etQiyeZhiwu;
    @BindView(R.id.et_qiye_contact)
    EditText etQiyeContact;

    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_gender)
    TextView etContactGender;
    @BindView(R.id.et_contact_birth)
    TextView etContactBirth;
    @BindView(R.id.et_contact_zhiwu)
    TextView etContactZhiwu;
    @BindView(R.id.et_contact)
    EditText etContact;

    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_address_1)
    EditText etAddress_1;

    @BindView(R.id.tv_complete)
    Button tvComplete;
    @BindView(R.id.cns)
    TextView cns;
    @BindView(R.id.hf)
    TextView hf;
    @BindView(R.id.check)
    CheckBox cb;


    /**
     * Rebuilt on every tap of a birth-date field, so it only ever holds the most recently opened
     * picker.
     */
    private CustomDatePicker datePicker;
    /**
     * Holds whichever popup was created last; the popups' own callbacks dismiss through this
     * field, so opening a new popup changes the one those callbacks close.
     */
    CommonPopupWindow popupWindow;

    /**
     * Value of the "lx" intent extra set in initData2: 1 or 2 selects the title, and the value is
     * passed unchanged to submitApplication as the application type.
     */
    int type;

    /**
     * Created in initData2; shown when the upload chain starts and dismissed either by the final
     * response or by any failure along the chain.
     */
    LoadingDialog loadingDialog;

    /**
     * Local file paths of the picked photos, null until onActivityResult stores a pick; submit
     * refuses to continue while any of the three is empty.
     */
    String photoPath1;
    String photoPath2;
    String photoPath3;

    /**
     * Server ids of the uploaded photos, index 0, 1, 2 matching photoPath1, photoPath2,
     * photoPath3, filled in that order by the upload chain and sent whole to submitApplication. A
     * response without an "id" field leaves 0 in its slot, because optInt falls back to 0.
     */
    private int[] photos = new int[3];


    /**
     * Asks for storage and camera permissions, then opens the Matisse picker for a single image
     * whose result returns to onActivityResult under the given request code. RxPermissions emits
     * one combined boolean that is true only when all three permissions are granted; on refusal,
     * or on an error, nothing opens and the slot keeps its previous photo.
     */
    private void selectPhoto(int REQUEST_CODE_PHOTO) {
        RxPermissions rxPermissions = new RxPermissions(this);

        //权限申请
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        //请求成功
                        Matisse.from(this)
                                //只选择图片
                                .choose(MimeType.ofImage(), false)
                                //注册主题：暗黑
                                .theme(R.style.Matisse_Dracula)
                                //是否显示预览还是多选
                                .countable(false)
                                //true显示相机,false不显示,需要配置fileProvider
                                .capture(true)
                                //7.0 CaptureStrategy 为开启相机或者对图片裁剪等操作时URI的安全设定,authority需要和7.0配置的一致
                                .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                //最大选择数
                                .maxSelectable(1)
                                //过滤：图片320*320,最大5M(不要删掉，有默认的过滤器)
                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                //图像选择和预览活动所需的方向
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                //图片加载方式
                                .imageEngine(new Glide4Engine())
                                //设置列表每项图片大小
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .thumbnailScale(0.85f)
                                .forResult(REQUEST_CODE_PHOTO);
                    }
                }, throwable -> {

                });
    }


    /**
     * Opens a bottom popup that walks province, city and district lists inside one RecyclerView,
     * each tap loading the next level, and writes the joined names into etAddress once a district
     * is tapped.
     */
    private void showSelectAreaPopupWindow() {
        // Popup size is the full screen width less 14dp and the full screen height less 64dp, with
        // both margins converted to pixels for the device density.
        popupWindow = new CommonPopupWindow(this, R.layout.popup_select_area,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                ScreenUtils.getScreenHeight(this) - DensityUtil.dip2px(this, 64)) {

            // Shared by all three levels; each response swaps in a new adapter, so the list always
            // shows the level loaded most recently.
            RecyclerView recyclerView;


            // Names chosen so far, kept on this popup instance so the district tap can join them;
            // every new popup starts from empty strings. For the two provinces that skip the city
            // level cityName stays empty, so province "P" with district "D" gives "PD", while
            // province "P", city "C" and district "D" give "PCD".
            String provinceName = "";
            String cityName = "";
            String districtName = "";

            // Loads the district level for the given city or province id; it is the last level, so
            // a tap here completes the address and closes the popup.
            private void requestAreaList(int cityId) {
                JiangTangActivity.this.addDisposable(HttpLoader.getInstance().getCityListByLetterSort(cityId)
                        .compose(JiangTangActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {

                                CitySortRecyclerAdapter citySortRecyclerAdapter = new CitySortRecyclerAdapter(cityBeans);
                                citySortRecyclerAdapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        districtName = cityBean.getName();
                                        // The address is plain concatenation with no separator
                                        // between the three parts.
                                        JiangTangActivity.this.etAddress.setText(provinceName + cityName + districtName);
                                        // Dismissing fires the listener installed in initWindow,
                                        // which undims the activity window.
                                        JiangTangActivity.this.popupWindow.getPopupWindow().dismiss();
                                    }
                                });
                                // Replacing the adapter swaps out the previous level's list in
                                // place rather than stacking a new view.
                                recyclerView.setAdapter(citySortRecyclerAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            // Failures are swallowed, so the list keeps showing the previous level
                            // and a tap there requests the next level again.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }


            // Loads the city level for the chosen province id through the same endpoint that
            // serves every level.
            private void requestCityList(int provinceId) {
                JiangTangActivity.this.addDisposable(HttpLoader.getInstance().getCityListByLetterSort(provinceId)
                        .compose(JiangTangActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {

                                CitySortRecyclerAdapter citySortRecyclerAdapter = new CitySortRecyclerAdapter(cityBeans);
                                citySortRecyclerAdapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        cityName = cityBean.getName();
                                        // Stores the city, then moves down to the districts under
                                        // that city's id.
                                        requestAreaList(cityBean.getId());
                                    }
                                });
                                recyclerView.setAdapter(citySortRecyclerAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }


            // Loads the top level: the shared endpoint receives null here instead of a parent id,
            // while deeper levels pass the id of the item tapped above them.
            private void requestProvinceList() {
                JiangTangActivity.this.addDisposable(HttpLoader.getInstance().getCityListByLetterSort(null)
                        .compose(JiangTangActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {

                                CitySortRecyclerAdapter citySortRecyclerAdapter = new CitySortRecyclerAdapter(cityBeans);
                                citySortRecyclerAdapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        provinceName = cityBean.getName();
                                        // 北京市、重庆市直接请求区县列表
                                        if (provinceName.equalsIgnoreCase("北京市") || provinceName.equalsIgnoreCase("重庆市")) {
                                            Log.d("areaPicker", provinceName);
                                            requestAreaList(cityBean.getId());
                                        } else {
                                            // Every province other than the two named above goes
                                            // through the city level first.
                                            requestCityList(cityBean.getId());
                                        }

                                    }
                                });
                                // The province list is the first thing the RecyclerView shows
                                // after initView starts this request.
                                recyclerView.setAdapter(citySortRecyclerAdapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Undoes the dimming applied after showAtLocation, restoring alpha to 1 and
                // clearing FLAG_DIM_BEHIND however the popup is closed, whether by a district tap
                // or otherwise.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = JiangTangActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        JiangTangActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        JiangTangActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }

            @Override
            protected void initView() {
                // Sets up the list with a vertical linear layout and starts the province request,
                // so the first level loads without any further tap.
                View view = getContentView();
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(JiangTangActivity.this));
                requestProvinceList();
            }

            // No listeners of its own; all taps are handled by the adapters set for each level.
            @Override
            protected void initEvent() {
            }

        };

        // Input mode, soft-input behaviour and animation are set on the underlying PopupWindow
        // before showAtLocation, so they apply to this showing.
        PopupWindow pw = popupWindow.getPopupWindow();
        // INPUT_METHOD_NEEDED with SOFT_INPUT_ADJUST_PAN lets the keyboard come up by panning the
        // window instead of resizing the popup.
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pw.setAnimationStyle(R.style.animTranslate);
        // Anchored to root at the bottom edge, centred horizontally, with zero offsets.
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 72% opacity while the popup is open; the dismiss listener sets it
        // back to 1.
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Shows a two-item picker popup whose complete button writes the selection into the gender
     * field chosen by target: 1 fills etQiyeGender, 2 fills etContactGender, and any other value
     * only closes the popup.
     */
    private void showSexPopupWindow(int target) {

        // Height is 37% of the screen height truncated to int; for example a 1920 px screen gives
        // 710 px, since 1920 × 0.37 = 710.4.
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {

            DatePickerView picker;
            TextView tvComplete;

            @Override
            protected void initEvent() {
                tvComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed first; the picker field still holds its selection,
                        // so reading it afterwards returns the chosen item.
                        JiangTangActivity.this.popupWindow.getPopupWindow().dismiss();
                        if (target == 1) {
                            JiangTangActivity.this.etQiyeGender.setText(picker.getCurrentSelected());
                        } else if (target == 2) {
                            JiangTangActivity.this.etContactGender.setText(picker.getCurrentSelected());
                        }
                    }
                });
            }

            @Override
            protected void initView() {
                View view = getContentView();
                picker = (DatePickerView) view.findViewById(R.id.picker);
                tvComplete = (TextView) view.findViewById(R.id.btn_complete);
                // The two items are copied into a fresh ArrayList and index 0 is passed to
                // setSelected before the popup opens.
                picker.setData(new ArrayList<>(Arrays.asList("男", "女")));
                picker.setSelected(0);
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Same undim listener as the area popup, restoring alpha and clearing the dim flag
                // on dismissal.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = JiangTangActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        JiangTangActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        JiangTangActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        PopupWindow pw = popupWindow.getPopupWindow();

        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Uses SOFT_INPUT_ADJUST_RESIZE, unlike the area popup, which uses SOFT_INPUT_ADJUST_PAN.
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Same layout, sizing and dimming as the gender popup but with five items; the choice is
     * written only into etContactZhiwu.
     */
    private void showZhiwuPopupWindow() {

        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {

            DatePickerView picker;
            TextView tvComplete;

            @Override
            protected void initEvent() {
                tvComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JiangTangActivity.this.popupWindow.getPopupWindow().dismiss();
                        // Written after the dismiss call, reading the selection the picker still
                        // holds.
                        JiangTangActivity.this.etContactZhiwu.setText(picker.getCurrentSelected());

                    }
                });
            }

            @Override
            protected void initView() {
                View view = getContentView();
                picker = (DatePickerView) view.findViewById(R.id.picker);
                tvComplete = (TextView) view.findViewById(R.id.btn_complete);
                // Five fixed items in display order, with index 0 passed to setSelected below.
                picker.setData(new ArrayList<>(Arrays.asList("法人", "管理人员", "员工", "内勤", "后勤")));

                picker.setSelected(0);
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = JiangTangActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        JiangTangActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        JiangTangActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        PopupWindow pw = popupWindow.getPopupWindow();

        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Sends the whole form plus the uploaded photo ids in one request. On any response the loading
     * dialog closes and the activity finishes, with codes 600010 and 600011 each showing their own
     * toast first. On error the activity stays open with every field intact, so submitting again
     * reruns the full upload chain.
     */
    private void submitApplication(String companyName, String companyAddress, String companyIntroduction, String investment, String area, String realName,
                                   String gender, String birthday, String positions, String workCall,
                                   String saleName, String saleGender, String saleBirthday, String salePosition, String saleTel,
                                   String saleWeChat, String saleEmail, String fangan, int state, int type, int[] photos) {

        // Arguments go positionally and all but the last three are Strings, so their order must
        // match sqrxjt's parameter list exactly or values land in the wrong fields without any
        // compile error.
        addDisposable(HttpLoader.getInstance().sqrxjt(companyName, companyAddress, companyIntroduction, investment, area, realName,
                gender, birthday, positions, workCall,
                saleName, saleGender, saleBirthday, salePosition, saleTel,
                saleWeChat, saleEmail, fangan, state, type, photos)
                .compose(JiangTangActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // The dialog is closed before finish() so it is not left attached to a
                        // finishing activity.
                        loadingDialog.dismiss();
                        // Only these two codes get a message; every other code, success included,
                        // closes the screen silently.
                        if (httpResponse.getCode() == 600010) {
                            UIHelper.showToast("当前企业已经申请过儒学讲堂");
                        } else if (httpResponse.getCode() == 600011) {
                            UIHelper.showToast("正在等待审核");
                        }
                        // Reached for every response code, so the screen never stays open after
                        // the server answers.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This consumer receives network failures as well as any exception thrown
                        // inside the success consumer above.
                        LogUtils.d("appdev", "error " + throwable.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                })

        );
    }


    /**
     * Checks the form top to bottom, stops at the first empty field with a toast naming it, and
     * starts the upload chain only when every check passes. Values are trimmed first, so a field
     * holding only spaces counts as empty.
     */
    private void submit() {
        // All three photos are checked before the upload chain starts.
        if (TextUtils.isEmpty(photoPath1) || TextUtils.isEmpty(photoPath2) || TextUtils.isEmpty(photoPath3)) {
            UIHelper.showToast("请上传证件照片");
            return;
        }
        if (TextUtils.isEmpty(etQiyeN.getText().toString().trim())) {
            UIHelper.showToast("请输入申请单位名称");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            UIHelper.showToast("请输入单位地址");
            return;
        }
        if (TextUtils.isEmpty(etProduction.getText().toString().trim())) {
            UIHelper.showToast("请输入单位简介");
            return;
        }
        if (TextUtils.isEmpty(etJine.getText().toString().trim())) {
            UIHelper.showToast("请输入投资金额");
            return;
        }
        if (TextUtils.isEmpty(etArea.getText().toString().trim())) {
            UIHelper.showToast("请输入学堂面积");
            return;
        }
        if (TextUtils.isEmpty(etQiyeName.getText().toString().trim())) {
            UIHelper.showToast("请输入法人姓名");
            return;
        }
        // etQiyeGender and etQiyeBirth are TextViews set by the gender popup and the date picker
        // rather than typed, so their checks pass only after those pickers have written a value.
        if (TextUtils.isEmpty(etQiyeGender.getText().toString().trim())) {
            UIHelper.showToast("请输入法人性别");
            return;
        }
        if (TextUtils.isEmpty(etQiyeBirth.getText().toString().trim())) {
            UIHelper.showToast("请输入法人出生日期");
            return;
        }
        if (TextUtils.isEmpty(etQiyeZhiwu.getText().toString().trim())) {
            UIHelper.showToast("请输入法人职务");
            return;
        }
        if (TextUtils.isEmpty(etQiyeContact.getText().toString().trim())) {
            UIHelper.showToast("请输入法人联系方式");
            return;
        }

        if (TextUtils.isEmpty(etContactName.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(etContactGender.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人性别");
            return;
        }
        if (TextUtils.isEmpty(etContactBirth.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人出生日期");
            return;
        }
        if (TextUtils.isEmpty(etContactZhiwu.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人职务");
            return;
        }
        if (TextUtils.isEmpty(etContact.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人联系方式");
            return;
        }

        if (TextUtils.isEmpty(etWechat.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人微信");
            return;
        }
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            UIHelper.showToast("请输入联系人邮箱");
            return;
        }
        if (TextUtils.isEmpty(etFangan.getText().toString().trim())) {
            UIHelper.showToast("请输入可行性方案");
            return;
        }

        if (TextUtils.isEmpty(etAddress_1.getText().toString().trim())) {
            UIHelper.showToast("请输入详细的通讯地址职务");
            return;
        }

        // Starts the chain; the form itself is sent later from uploadPhoto3, and only if all three
        // photos compress and upload successfully.
        uploadPhoto1();
    }


    /**
     * First link: shows the loading dialog, compresses photoPath1 with Luban when launch() runs,
     * uploads the result, stores its id in photos[0] and then calls uploadPhoto2.
     */
    private void uploadPhoto1() {
        // Shown before compression begins; every path that ends the chain, failure or final
        // response, dismisses it.
        loadingDialog.show();
        Luban.with(this)
                .load(photoPath1)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {              //设置忽略的规则
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in ".gif" in any letter case, for example
                        // "a.GIF", give false; every other path gives true.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        //  压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，返回压缩后的图片文件
                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse response) throws Exception {
                                        // The response data is parsed as a JSON object; if parsing
                                        // throws, RxJava hands the exception to the error consumer
                                        // below instead of crashing.
                                        JSONObject jsonObject = new JSONObject(response.getData());
                                        photos[0] = jsonObject.optInt("id");
                                        // The next link starts only after this id is stored, so
                                        // the three uploads never overlap.
                                        uploadPhoto2();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("appdev", "error " + throwable.getMessage());
                                        // Any upload failure ends the chain here; ids already
                                        // stored in photos stay until a retry overwrites them.
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));

                    }

                    // A compression failure also stops the chain, before this photo is uploaded.
                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Second link: the same compress-and-upload steps for photoPath2, storing photos[1] and then
     * starting uploadPhoto3, while the dialog shown by uploadPhoto1 stays up.
     */
    private void uploadPhoto2() {
        Luban.with(this)
                .load(photoPath2)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {              //设置忽略的规则
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        //  压缩开始前调用，可以在方法内启动 loading UI

                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，返回压缩后的图片文件

                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse response) throws Exception {
                                        JSONObject jsonObject = new JSONObject(response.getData());
                                        photos[1] = jsonObject.optInt("id");
                                        // Starts the third link before logging, so the log lines
                                        // below run after the last upload has been started.
                                        uploadPhoto3();
                                        LogUtils.d("photoUpload", "photo: " + photos[0]);
                                        LogUtils.d("photoUpload", "photo1: " + photos[1]);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("appdev", "error " + throwable.getMessage());
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));

                    }

                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Last link: compresses and uploads photoPath3, stores photos[2], then submits the form using
     * field values read fresh from the views at that moment.
     */
    private void uploadPhoto3() {
        loadingDialog.show();
        Luban.with(this)
                .load(photoPath3)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {              //设置忽略的规则
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        //  压缩开始前调用，可以在方法内启动 loading UI

                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，返回压缩后的图片文件

                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse response) throws Exception {
                                        // Same JSON parsing as the earlier links; a parse error
                                        // skips submission and lands in the error consumer.
                                        JSONObject jsonObject = new JSONObject(response.getData());
                                        photos[2] = jsonObject.optInt("id");
                                        // state is fixed at 1 and type comes from the launching
                                        // intent. photos now holds all three ids, because each
                                        // earlier link ran only after its predecessor succeeded.
                                        submitApplication(
                                                etQiyeN.getText().toString().trim(),
                                                etAddress.getText().toString().trim(),
                                                etProduction.getText().toString().trim(),
                                                etJine.getText().toString().trim(),
                                                etArea.getText().toString().trim(),
                                                etQiyeName.getText().toString().trim(),
                                                etQiyeGender.getText().toString().trim(),//gender
                                                etQiyeBirth.getText().toString().trim(),//birthday
                                                etQiyeZhiwu.getText().toString().trim(),//position
                                                etQiyeContact.getText().toString().trim(),//tel
                                                etContactName.getText().toString().trim(),
                                                etContactGender.getText().toString().trim(),
                                                etContactBirth.getText().toString().trim(),
                                                etContactZhiwu.getText().toString().trim(),
                                                etContact.getText().toString().trim(),
                                                etWechat.getText().toString().trim(),
                                                etEmail.getText().toString().trim(),
                                                etFangan.getText().toString().trim(),
                                                1, type, photos);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("appdev", "error " + throwable.getMessage());
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();    //启动压缩
    }


    /**
     * Stores the first path of a Matisse result in the slot matching the request code and shows it
     * as a rounded image with a placeholder. Only RESULT_OK results reach a branch, and an empty
     * result list changes nothing, so a cancelled pick keeps the earlier path and image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO1 && resultCode == RESULT_OK) {
            // 选择图片
            if (resultCode == RESULT_OK) {
                //返回对应的图片地址列表  Matisse.obtainPathResult(data)
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    // Only one image is selectable, so index 0 is the entire result.
                    photoPath1 = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto1, photoPath1, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        } else if (requestCode == REQUEST_CODE_PHOTO2 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoPath2 = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto2, photoPath2, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        } else if (requestCode == REQUEST_CODE_PHOTO3 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoPath3 = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto3, photoPath3, R.mipmap.placeholder_item_rectangle);

                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiangtang;
    }

    @Override
    public void onClick(View v) {
        // Only views registered in initData2 reach this switch; ids without a case fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                submit();
                break;
            case R.id.cns:
                // cns and hf each open a web page titled by the first argument, at the base API
                // address plus a fixed path suffix.
                UIHelper.gotoWebViewActivity(this, "儒学讲堂申请单位承诺书", RetrofitServiceManager.getBaseApi() + "rxsq");
                break;
            case R.id.hf:
                UIHelper.gotoWebViewActivity(this, "山东省儒学发展促进会会费管理办法", RetrofitServiceManager.getBaseApi() + "hfgl");
                break;
            case R.id.iv_photo1:
                // Each photo view opens the picker with its own request code so the result lands
                // in the matching slot.
                selectPhoto(REQUEST_CODE_PHOTO1);
                break;
            case R.id.iv_photo2:
                selectPhoto(REQUEST_CODE_PHOTO2);
                break;
            case R.id.iv_photo3:
                selectPhoto(REQUEST_CODE_PHOTO3);
                break;
            // Gender popup targets: 1 fills etQiyeGender and 2 fills etContactGender.
            case R.id.et_qiye_gender:
                showSexPopupWindow(1);
                break;
            case R.id.et_contact_gender:
                showSexPopupWindow(2);
                break;
            case R.id.et_address:
                // The address field is filled only through the area popup, never by typing.
                showSelectAreaPopupWindow();
                break;
            // A new date picker is built on each tap, bounded from 1970-01-01 to 2200-12-31 and
            // opened at 1995-08-18; the chosen date string is written straight into the field.
            case R.id.et_contact_birth:
                // 日期格式为yyyy-MM-dd
                datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etContactBirth.setText(time);
                    }
                }, "1970-01-01", "2200-12-31");
                // Looping is turned off before show is called.
                datePicker.setIsLoop(false);
                datePicker.show("1995-08-18", root);

                break;
            case R.id.et_qiye_birth:
                // 日期格式为yyyy-MM-dd
                datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etQiyeBirth.setText(time);
                    }
                }, "1970-01-01", "2200-12-31");
                datePicker.setIsLoop(false);
                datePicker.show("1995-08-18", root);

                break;
            case R.id.et_contact_zhiwu:
                // Only the contact position field has a popup here; it writes to etContactZhiwu
                // alone.
                showZhiwuPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Screen setup: status bar and title-bar margin, the loading dialog the upload chain relies
     * on, click wiring, the type extra and the checkbox gate on the submit button.
     */
    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // Must exist before any submit, because the upload chain and submitApplication show and
        // dismiss it without null checks.
        loadingDialog = new LoadingDialog(this);

        // back
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        cns.setOnClickListener(this);
        hf.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        etQiyeGender.setOnClickListener(this);
        etContactGender.setOnClickListener(this);
        etContactBirth.setOnClickListener(this);
        etQiyeBirth.setOnClickListener(this);
        etContactZhiwu.setOnClickListener(this);
        etAddress.setOnClickListener(this);

        // A missing extra yields -1, which shows an error toast and finishes the screen. finish()
        // does not return, so the rest of this method still runs.
        type = getIntent().getIntExtra("lx", -1);
        if (type == -1) {
            UIHelper.showToast("程序错误");
            finish();
        }
        // Only 1 and 2 set a title; any other value keeps whatever title the layout provides.
        if (type == 1) {
            title.setText("儒学讲堂在线申请");
        } else if (type == 2) {
            title.setText("儒学讲师培训基地");
        }

        // From the first change on, the submit button is enabled exactly when the checkbox is
        // checked, so submit is reachable only while the box is ticked.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvComplete.setEnabled(true);
                } else {
                    tvComplete.setEnabled(false);
                }
            }
        });
    }

}

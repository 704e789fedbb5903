/*
 * Runs a membership application form: text fields, three certificate photos, popup pickers for the
 * channel and the contact's position, and a province, city and area cascade for the address.
 * Clicking tv_complete runs submit, which validates the form and then starts a chain: each photo
 * is compressed, uploaded and its server id stored in photos, and the next step starts only when
 * the previous upload succeeds. After the third upload the form is read again and posted with
 * sqqyhy. The three popups share the popupWindow field, the picked paths come back through
 * onActivityResult, and membershipType is set by the radio group.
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
import android.widget.RadioGroup;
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
 * Implements View.OnClickListener so that one switch in onClick handles every view registered in
 * initData2.
 */
public class JiangTangActivity4 extends BaseActivity implements View.OnClickListener {

    /**
     * Gets a top margin from addTopMargin in initData2.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    /**
     * Anchor view for every popup shown with showAtLocation.
     */
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.et_qiye_n)
    EditText etQiyeN;
    /**
     * A TextView, not an EditText: its text is set by the area popup when it runs with type 1, and
     * clicking it opens that popup.
     */
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_address_1)
    EditText etAddress_1;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_fr)
    EditText etFr;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_fangan)
    EditText etFangan;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_contact_wechat)
    EditText etContactWechat;
    @BindView(R.id.et_contact_email)
    EditText etContactEmail;
    /**
     * Filled by the position picker in showZhiwuPopupWindow; submit requires it to be non-empty.
     */
    @BindView(R.id.et_contact_zhiwu)
    TextView etContactZhiwu;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    /**
     * Its checked-change listener maps the three radio ids to membershipType 1, 2 or 3.
     */
    @BindView(R.id.hyzl)
    RadioGroup hyzl;
    /**
     * Filled by the channel picker. submit treats text equal to its prompt string as no choice
     * made, and any other text passes and is sent as sqqd.
     */
    @BindView(R.id.et_channel)
    TextView etChannel;
    /**
     * Enabled and disabled by the cb listener, so it can be pressed only while the checkbox is
     * checked.
     */
    @BindView(R.id.tv_complete)
    Button tvComplete;
    @BindView(R.id.check)
    CheckBox cb;
    @BindView(R.id.cns)
    TextView cns;
    @BindView(R.id.hf)
    TextView hf;

    /**
     * Shared by all three popups. Each show method replaces it, and the inner handlers dismiss
     * through this field, so they act on whichever popup was created last.
     */
    CommonPopupWindow popupWindow;
    /**
     * Created in initData2 and shown when the upload chain starts. It is dismissed on every upload
     * error, on a submit error and when a submit response arrives.
     */
    LoadingDialog loadingDialog;
    /**
     * These request codes tell onActivityResult which photo slot a Matisse result fills.
     */
    private static final int REQUEST_CODE_PHOTO1 = 2018;
    private static final int REQUEST_CODE_PHOTO2 = 2019;
    private static final int REQUEST_CODE_PHOTO3 = 2020;

    /**
     * Asks for storage and camera permissions, then opens Matisse for one image with camera
     * capture. The chosen path comes back to onActivityResult under the given request code.
     */
    private void selectPhoto(int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The combined request emits true only when all three permissions are
                        // granted. If any is denied, nothing opens and no message is shown.
                        if (granted) {
                            Matisse.from(JiangTangActivity4.this)
                                    .choose(MimeType.ofImage(), false)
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
                    // A failure in the permission request is ignored, and the picker does not
                    // open.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Shows a wheel picker of channel names at the bottom of root. It is 14dp narrower than the
     * screen and 37% of the screen height, truncated to an int: a 1920px screen gives (int) 710.4
     * = 710px.
     */
    private void showChannelPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex, ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            DatePickerView pickerView;
            TextView completeButton;


            // Uses completeButton, which initView assigns, so initView must run before this
            // listener is attached.
            @Override
            protected void initEvent() {
                completeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first fires the dismiss listener set in initWindow, which
                        // removes the dimming before the chosen text is written.
                        JiangTangActivity4.this.popupWindow.getPopupWindow().dismiss();
                        etChannel.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                completeButton = contentView.findViewById(R.id.btn_complete);
                // The chosen entry is copied into etChannel as it is, and later sent as the sqqd
                // argument of sqqyhy.
                pickerView.setData(new ArrayList<>(Arrays.asList("儒学讲堂监督管理委员会",
                        "济南市章丘区儒学讲堂推广委员会",
                        "济宁市曲阜市儒学讲堂推广委员会",
                        "潍坊市坊子区儒学讲堂推广委员会",
                        "淄博市桓台县儒学讲堂推广委员会",
                        "临沂市沂水县儒学讲堂推广委员会",
                        "烟台市芝罘区儒学经堂推广委员会",
                        "新经济发展委员会",
                        "家文化教育专业委员会",
                        "儒学教材编纂委员会",
                        "儒学智慧教育委员会",
                        "京剧专业委员会",
                        "中医治未病专业委员会")));

                // Starts the wheel at index 0, the first entry in the list.
                pickerView.setSelected(0);
            }

            @Override
            protected void initWindow() {
                super.initWindow();

                // Undoes the 0.72 alpha and the dim flag applied after showAtLocation. Without
                // this, the activity would stay dimmed after the popup closes.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }
        };

        PopupWindow window = popupWindow.getPopupWindow();
        // Sets the popup to take input-method focus and to resize with the soft keyboard.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);

        // Shows the popup at the bottom, centred horizontally, over root.
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity behind the popup to alpha 0.72. The dismiss listener set in initWindow
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Runs a three-level address picker inside one RecyclerView by giving it a new adapter at each
     * level. The popup is the screen height minus 64dp tall: a 1920px screen at density 3 gives
     * 1920 − 192 = 1728px. Only type 1 writes the result into etAddress.
     */
    private void showSelectAreaPopupWindow(final int type) {
        int height = ScreenUtils.getScreenHeight(this) - DensityUtil.dip2px(this, 64);

        popupWindow = new CommonPopupWindow(this, R.layout.popup_select_area, ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                height) {

            RecyclerView recyclerView;

            // Names start empty. For the two provinces that skip the city level, selectedCity
            // stays "", so the address becomes province + area.
            String selectedProvince = "";
            String selectedCity = "";
            String selectedArea = "";

            // Nothing to attach here, because each level's adapter click listener does the
            // selection.
            @Override
            protected void initEvent() {

            }

            @Override
            protected void initWindow() {
                super.initWindow();

                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }

            @Override
            protected void initView() {
                View contentView = getContentView();
                recyclerView = contentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(JiangTangActivity4.this));

                // Loads the first level as soon as the view is built, so the list is filled while
                // the popup is already showing.
                requestProvinceList();
            }

            private void requestProvinceList() {
                // Passes null as the parent id for the first level; each later level passes the id
                // of the clicked item. bindUntilEvent(DESTROY) ends the request if the activity is
                // destroyed before it returns.
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(null)
                        .compose(JiangTangActivity4.this.<List<CityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                // A new adapter per level replaces the previous list, so the user
                                // cannot go back a level without closing the popup.
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean bean) {
                                        selectedProvince = bean.getName();
                                        // These two skip the city level and go straight to the area list
                                        if (!selectedProvince.equalsIgnoreCase("北京市") &&
                                                !selectedProvince.equalsIgnoreCase("重庆市")) {
                                            requestCityList(bean.getId());
                                        } else {
                                            Log.d("AreaDebug", selectedProvince);
                                            requestAreaList(bean.getId());
                                        }

                                    }
                                });

                                recyclerView.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            // A failed request leaves the current list unchanged and shows
                            // nothing.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            // Second level: clicking a city stores its name and loads that city's areas into the
            // same RecyclerView.
            final void requestCityList(int parentId) {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(parentId)
                        .compose(JiangTangActivity4.this.<List<CityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean bean) {
                                        selectedCity = bean.getName();
                                        requestAreaList(bean.getId());
                                    }
                                });

                                recyclerView.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            // Last level: clicking an area joins the three names and closes the popup. Example:
            // province "P", city "C" and area "A" give "PCA"; for a province that skips the city
            // level, the result is "PA".
            final void requestAreaList(int parentId) {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(parentId)
                        .compose(JiangTangActivity4.this.<List<CityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean bean) {
                                        selectedArea = bean.getName();
                                        // Any type other than 1 only closes the popup without
                                        // writing anything.
                                        if (type == 1) {
                                            etAddress.setText(selectedProvince + selectedCity + selectedArea);
                                        }
                                        // Dismisses through the outer field, which at this point
                                        // holds this area popup.
                                        JiangTangActivity4.this.popupWindow.getPopupWindow().dismiss();
                                    }
                                });

                                recyclerView.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }
        };

        PopupWindow window = popupWindow.getPopupWindow();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Pans instead of resizing on keyboard input, unlike the two wheel pickers, which use
        // ADJUST_RESIZE.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setAnimationStyle(R.style.animTranslate);

        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Built the same way as the channel picker, with the same size and dimming, but it offers five
     * position names and writes the choice into etContactZhiwu.
     */
    private void showZhiwuPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex, ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            DatePickerView pickerView;
            TextView completeButton;


            @Override
            protected void initEvent() {
                completeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JiangTangActivity4.this.popupWindow.getPopupWindow().dismiss();
                        etContactZhiwu.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                completeButton = contentView.findViewById(R.id.btn_complete);
                // The chosen string is what submit checks for being non-empty and what the upload
                // chain sends as lxr_zw.
                pickerView.setData(new ArrayList<>(Arrays.asList("法人", "管理人员", "员工", "内勤", "后勤")));

                pickerView.setSelected(0);
            }

            @Override
            protected void initWindow() {
                super.initWindow();

                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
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
     * Posts the application with the collected values. The images varargs receives the photos
     * array, so it carries exactly the three uploaded ids.
     */
    private void sqqyhy(String dwmc,
                        String dz,
                        String lxfs,
                        String wx,
                        String fr,
                        String dwdm,
                        String fr_phone,
                        String kxn,
                        String fangan,
                        String lxr_mz,
                        String lxr_zw,
                        String lxr_lxfs,
                        String lxr_phone,
                        String lxr_wx,
                        String lxr_yx,
                        int hyzl,
                        String sqqd,
                        int... images) {
        addDisposable(HttpLoader.getInstance().sqqyhy(dwmc, dz, lxfs, wx, fr, dwdm, fr_phone,
                kxn, fangan, lxr_mz, lxr_zw, lxr_lxfs, lxr_phone,
                 lxr_wx, lxr_yx, hyzl, sqqd, images)
                .compose(JiangTangActivity4.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse jsonObjectHttpResponse) throws Exception {
                        loadingDialog.dismiss();
                        // Only these two response codes get a specific toast. Any other code,
                        // success included, shows nothing before the screen closes.
                        if (jsonObjectHttpResponse.getCode() == 600010) {
                            UIHelper.showToast("当前企业已经申请过儒学讲堂");
                        } else if (jsonObjectHttpResponse.getCode() == 600011) {
                            UIHelper.showToast("正在等待审核");
                        }
                        // Every response that arrives closes the screen, whatever its code.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // On a network or parse error the screen stays open, and pressing submit again
                    // restarts the chain from photo 1.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("AppDebug", "error " + throwable.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }));
    }

    /**
     * Wires every click target to onClick and sets up the checkbox and radio-group listeners. The
     * loading dialog is created here, before any upload can run.
     */
    @Override
    protected void initData2() {
        // Passes false to setStatusBarTextColor, and addTopMargin pushes the title bar down.
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        cns.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        etChannel.setOnClickListener(this);
        etContactZhiwu.setOnClickListener(this);
        etAddress.setOnClickListener(this);
        hf.setOnClickListener(this);

        // Keeps the submit button's enabled state equal to the checkbox state.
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

        // Until a button is checked, membershipType stays -1, and submit rejects that value.
        hyzl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.r1:
                        membershipType = 1;
                        break;
                    case R.id.r2:
                        membershipType = 2;
                        break;
                    case R.id.r3:
                        membershipType = 3;
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiangtang4;
    }

    /**
     * Server ids for the three photos, filled at indices 0, 1 and 2 by the upload chain. optInt
     * stores 0 when the response has no usable "id".
     */
    private int[] photos = new int[3];
    /**
     * -1 means no membership type chosen; the radio listener sets 1, 2 or 3.
     */
    int membershipType = -1;

    /**
     * Validates the form in display order and stops at the first missing field, showing one toast.
     * All three photos are checked here. etPhone and etContactPhone are not required, but
     * they are read and sent later.
     */
    private void submit() {
        // The photos are checked before any text field, so a user missing both sees the photo
        // message first.
        if (TextUtils.isEmpty(photo1Path) || TextUtils.isEmpty(photo2Path) || TextUtils.isEmpty(photo3Path)) {
            UIHelper.showToast("请上传证件照片");
            return;
        }
        String dwmc = etQiyeN.getText().toString().trim();
        if (TextUtils.isEmpty(dwmc)) {
            UIHelper.showToast("请输入申请单位名称");
            return;
        }
        String dz = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(dz)) {
            UIHelper.showToast("请输入单位地址");
            return;
        }

        String fr = etFr.getText().toString().trim();
        if (TextUtils.isEmpty(fr)) {
            UIHelper.showToast("请输入法人姓名");
            return;
        }

        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIHelper.showToast("请输入社会统一代码");
            return;
        }

        String wx = etWechat.getText().toString().trim();
        if (TextUtils.isEmpty(wx)) {
            UIHelper.showToast("请输入法人微信");
            return;
        }

        String lxfs = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(lxfs)) {
            UIHelper.showToast("请输入法人联系方式");
            return;
        }

        String lxr = etContactName.getText().toString().trim();
        if (TextUtils.isEmpty(lxr)) {
            UIHelper.showToast("请输入联系人姓名");
            return;
        }
        String lxrzw = etContactZhiwu.getText().toString().trim();
        if (TextUtils.isEmpty(lxrzw)) {
            UIHelper.showToast("请输入联系人职务");
            return;
        }
        String lxrfs = etContactTel.getText().toString().trim();
        if (TextUtils.isEmpty(lxrfs)) {
            UIHelper.showToast("请输入联系人联系方式");
            return;
        }
        String lxrwx = etContactWechat.getText().toString().trim();
        if (TextUtils.isEmpty(lxrwx)) {
            UIHelper.showToast("请输入联系人微信");
            return;
        }
        String email = etContactEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            UIHelper.showToast("请输入联系人邮箱");
            return;
        }

        String fangan = etFangan.getText().toString().trim();
        if (TextUtils.isEmpty(fangan)) {
            UIHelper.showToast("请输入单位业绩");
            return;
        }

        // The sentinel -1 means no radio button has been checked since the activity started.
        if (membershipType == -1) {
            UIHelper.showToast("请选择会员种类");
            return;
        }

        // Compares the channel text with the prompt string, ignoring case. Leaving the prompt in
        // place blocks submission.
        if (etChannel.getText().toString().equalsIgnoreCase("请选择申请渠道")) {
            UIHelper.showToast("请选择申请渠道");
            return;
        }

        // Values read above serve only for validation; uploadPhoto3 reads every field again just
        // before posting.
        uploadPhoto1();
    }

    /**
     * First link of the upload chain. It shows the loading dialog, then Luban compresses
     * photo1Path in the background and reports through the listener. ignoreBy(100) leaves files
     * under 100 KB uncompressed, and the filter skips compression for empty paths and for names
     * ending in .gif in any letter case.
     */
    private void uploadPhoto1() {
        loadingDialog.show();
        Luban.with(this)
                .load(photo1Path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity4.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse httpResponse) throws Exception {
                                        // Parses the response data as a JSON object and takes its
                                        // "id". The next photo starts only after this id is
                                        // stored, so the uploads run one after another.
                                        JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                        photos[0] = jsonObject.optInt("id");
                                        uploadPhoto2();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("AppDebug", "error " + throwable.getMessage());
                                        // Any failure ends the chain here; later photos are not
                                        // uploaded and sqqyhy is not called.
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("AppDebug", "error " + e.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();
    }

    /**
     * Second link, the same as uploadPhoto1 but for slot 1. It leaves the dialog uploadPhoto1
     * showed on screen and calls uploadPhoto3 when it succeeds.
     */
    private void uploadPhoto2() {

        Luban.with(this)
                .load(photo2Path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity4.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse httpResponse) throws Exception {
                                        JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                        photos[1] = jsonObject.optInt("id");
                                        uploadPhoto3();

                                        // Logs the first two stored ids after the third upload has
                                        // been started.
                                        LogUtils.d("PhotoDebug","photo: "+photos[0]);
                                        LogUtils.d("PhotoDebug","photo1: "+photos[1]);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("AppDebug", "error " + throwable.getMessage());
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("AppDebug", "error " + e.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();
    }

    /**
     * Last link, the same as the others for slot 2. On success it reads the whole form and calls
     * sqqyhy.
     */
    private void uploadPhoto3() {
        loadingDialog.show();
        Luban.with(this)
                .load(photo3Path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addDisposable(HttpLoader.getInstance().uploadFile(file)
                                .compose(JiangTangActivity4.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(HttpResponse httpResponse) throws Exception {
                                        JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                        photos[2] = jsonObject.optInt("id");
                                        // Fields are read at this moment, not taken from submit,
                                        // so any edit made during the uploads is what gets sent,
                                        // without being checked again.
                                        String dwmc = etQiyeN.getText().toString().trim();
                                        String dz = etAddress.getText().toString().trim();
                                        String lxfs = etTel.getText().toString().trim();
                                        String wx = etWechat.getText().toString().trim();
                                        String fr = etFr.getText().toString().trim();
                                        String code = etCode.getText().toString().trim();
                                        // etPhone and etContactPhone are read only here and sent
                                        // even when empty.
                                        String phone = etPhone.getText().toString().trim();
                                        String fangan = etFangan.getText().toString().trim();
                                        String lxr = etContactName.getText().toString().trim();
                                        String lxrzw = etContactZhiwu.getText().toString().trim();
                                        String lxrfs = etContactTel.getText().toString().trim();
                                        String lxrphone = etContactPhone.getText().toString().trim();
                                        String lxrwx = etContactWechat.getText().toString().trim();
                                        String email = etContactEmail.getText().toString().trim();

                                        // Maps code to dwdm, phone to fr_phone, an empty string to
                                        // kxn and lxrphone to lxr_phone. The channel text goes to
                                        // sqqd, and the photos array fills images.
                                        sqqyhy(dwmc, dz, lxfs, wx, fr, code, phone, "", fangan, lxr, lxrzw,
                                                lxrfs, lxrphone, lxrwx, email,membershipType, etChannel.getText().toString().trim(),photos);

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d("AppDebug", "error " + throwable.getMessage());
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("error");
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("AppDebug", "error " + e.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }).launch();
    }

    /**
     * Local paths of the picked images, null until onActivityResult sets them. submit needs all
     * three before it uploads anything.
     */
    String photo1Path;
    String photo2Path;
    String photo3Path;

    /**
     * Only RESULT_OK results for the three request codes change state. Picking again for a slot
     * replaces both its path and its preview image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO1 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                // Takes the first path, since maxSelectable(1) allows one image. A null or empty
                // result keeps the slot's previous path.
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photo1Path = Matisse.obtainPathResult(data).get(0);
                    // Shows the picked image in the matching ImageView, with a placeholder while
                    // it loads.
                    GlideUtils.loadImageFixRound(ivPhoto1, photo1Path, R.mipmap.placeholder_item_rectangle);
                }

            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        } else if (requestCode == REQUEST_CODE_PHOTO2 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photo2Path = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto2, photo2Path, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        } else if (requestCode == REQUEST_CODE_PHOTO3 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photo3Path = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto3, photo3Path, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each registered view id maps to one action. An id not listed here is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                submit();
                break;
            case R.id.iv_photo1:
                selectPhoto(REQUEST_CODE_PHOTO1);
                break;
            case R.id.iv_photo2:
                selectPhoto(REQUEST_CODE_PHOTO2);
                break;
            case R.id.iv_photo3:
                selectPhoto(REQUEST_CODE_PHOTO3);
                break;
            case R.id.et_channel:
                showChannelPopupWindow();
                break;
            case R.id.et_contact_zhiwu:
                showZhiwuPopupWindow();
                break;
            case R.id.cns:
                // Opens a web view page whose address is the base API URL plus a fixed path.
                UIHelper.gotoWebViewActivity(this, "申请单位承诺书", RetrofitServiceManager.getBaseApi() + "qypxsq");
                break;
            case R.id.et_address:
                // Type 1 makes the area popup write the joined address into etAddress.
                showSelectAreaPopupWindow(1);
                break;
            case R.id.hf:
                UIHelper.gotoWebViewActivity(this, "示例协会会费管理办法", RetrofitServiceManager.getBaseApi() + "hfgl");
                break;
        }
    }
}

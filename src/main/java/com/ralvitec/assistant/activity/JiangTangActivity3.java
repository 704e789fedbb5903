/*
 * Drives a member application form: the user fills text fields, picks values from bottom popups,
 * attaches three photos and then submits. Taps on every interactive view are routed through a
 * single onClick switch, and each picker popup writes its choice straight back into the matching
 * form view. Pressing complete runs submit, which checks the fields in a fixed order; if all pass,
 * it starts a chain: uploadPhoto1, then uploadPhoto2, then uploadPhoto3, then submitApplication.
 * Each step starts only when the one before it succeeds. Each upload stores the server id of its
 * photo in one slot of the shared photos array, and the last step sends all three ids with the
 * form text. The loading dialog spans that whole chain and is dismissed on any failure or when the
 * final response arrives.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.app.Activity;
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
 * Acts as the click listener for every view registered in initData2, so adding a tappable view
 * means registering it there and adding a case to onClick. The form values are read from the bound
 * views only at submit time; the activity keeps no separate copy of the text.
 */
public class JiangTangActivity3 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.et_contact_name)
    EditText name;
    @BindView(R.id.et_contact_gender)
    TextView gender;
    @BindView(R.id.et_contact_birth)
    TextView birth;
    @BindView(R.id.et_contact)
    EditText tel;
    @BindView(R.id.tv_complete)
    Button tvComplete;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_jiguan)
    TextView jiguan;
    @BindView(R.id.et_idcard)
    EditText idcard;
    @BindView(R.id.et_contact_zhiwu)
    TextView zhiwu;
    @BindView(R.id.et_suozaidi)
    TextView suozaidi;
    @BindView(R.id.et_address)
    TextView address;
    @BindView(R.id.et_address_1)
    EditText address_1;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_mianmao)
    TextView mianmao;
    @BindView(R.id.et_rudang)
    TextView rudang;
    @BindView(R.id.et_guanxi_name)
    EditText guanxi;
    @BindView(R.id.et_wechat)
    EditText wechat;
    @BindView(R.id.et_wenhua)
    TextView wenhua;
    @BindView(R.id.check)
    CheckBox cb;
    @BindView(R.id.hf)
    TextView hf;
    @BindView(R.id.cns)
    TextView cns;
    @BindView(R.id.hyzl)
    RadioGroup hyzl;
    @BindView(R.id.canyuhuiyi)
    RadioGroup canhui;
    @BindView(R.id.et_channel)
    TextView etChannel;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    /**
     * Server-side ids of the three uploaded photos, by slot: index 0 for photo1, 1 for photo2 and
     * 2 for photo3. They are filled in order by the upload chain and passed as the varargs id to
     * the application request; a slot stays 0 if the upload response has no "id".
     */
    private int[] photos = new int[3];
    /**
     * Replaced with a new picker on every tap of the birth or party-joining date view, so at most
     * one picker is referenced at a time.
     */
    private CustomDatePicker datePicker;
    /**
     * Shared by all picker popups. Each show method overwrites it before showing, and the confirm
     * handlers dismiss through this field, so it always refers to the popup opened most recently.
     */
    CommonPopupWindow popupWindow;
    /**
     * Stays -1 until a radio button in the hyzl group is checked, and submit blocks while it is
     * -1. The values 1, 2 and 3 map from r1, r2 and r3.
     */
    int memberType = -1;//会员类别
    /**
     * Stays -1 until a choice in the canhui group is made; c1 sets 1 and c2 sets 0, and submit
     * blocks while it is still -1.
     */
    int attendChoice = -1;

    /**
     * These three request codes let onActivityResult tell which photo slot a Matisse result
     * belongs to; each maps to one ImageView and one photoPath field.
     */
    private static final int REQUEST_CODE_PHOTO1 = 2018;//选择照片
    private static final int REQUEST_CODE_PHOTO2 = 2019;//选择照片
    private static final int REQUEST_CODE_PHOTO3 = 2020;//选择照片
    /**
     * Set only in onActivityResult from the picked file path. submit refuses to start while any of
     * the three is null or empty.
     */
    String photoPath1;//选择照片的路径
    String photoPath2;//选择照片的路径
    String photoPath3;//选择照片的路径

    /**
     * Shown when the upload chain starts, and dismissed by every error handler in the chain and by
     * the final submit response.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiangtang3;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog =new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        cns.setOnClickListener(this);
        hf.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        gender.setOnClickListener(this);
        etChannel.setOnClickListener(this);
        birth.setOnClickListener(this);
        zhiwu.setOnClickListener(this);
        jiguan.setOnClickListener(this);
        wenhua.setOnClickListener(this);
        mianmao.setOnClickListener(this);
        rudang.setOnClickListener(this);
        address.setOnClickListener(this);
        suozaidi.setOnClickListener(this);
        // Keeps the complete button's enabled state equal to the checkbox: checking it enables
        // submission, and unchecking it disables submission again.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    tvComplete.setEnabled(true);
                } else {
                    tvComplete.setEnabled(false);
                }
            }
        });
        // Translates the checked radio id into the numeric member type that is sent to the server;
        // r2, for example, becomes 2.
        hyzl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.r1:
                        memberType = 1;
                        break;
                    case R.id.r2:
                        memberType = 2;
                        break;
                    case R.id.r3:
                        memberType = 3;
                        break;
                    // Any other id, including the -1 a RadioGroup reports when its check is
                    // cleared, leaves memberType at its last value.
                    default:

                }
            }
        });

        // c1 maps to 1 and c2 maps to 0, so 0 is a real answer here, and only -1 means nothing has
        // been chosen.
        canhui.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.c1:
                        attendChoice = 1;
                        break;
                    case R.id.c2:
                        attendChoice = 0;
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Asks for storage and camera permissions, then opens the Matisse picker. The result returns
     * to onActivityResult under the given request code, which decides which photo slot is filled.
     */
    private void selectPhoto(int CODE) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when all three permissions are granted; if any is
        // denied, the consumer gets false and no picker opens.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Configures a single-image picker that can also take a photo with the camera.
                // maxSelectable(1) is why onActivityResult only ever reads the first path.
                if (aBoolean)
                    Matisse.from(JiangTangActivity3.this)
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
                            .forResult(CODE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * Sends the final application with the photo ids as the trailing varargs. It is reached only
     * from uploadPhoto3's success, so photos is fully filled in by then.
     */
    private void submitApplication(String name, String gender, String birth, String jiguan, String wenhua,
                                   String email, String tel, String wechat, String mianmao, String rudang,
                                   String guanxi, String address, String suozaidi, String idcard,
                                   String zhiwu, int memberType, String remark,
                                   int attendChoice, String partyBranch, String channel, int... id) {
        addDisposable(HttpLoader.getInstance().sqgrhy(name, gender, birth, jiguan, wenhua,
                email, tel, wechat, mianmao, rudang,
                guanxi, address, suozaidi, idcard,
                zhiwu, memberType, remark,
                attendChoice, partyBranch, channel, id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        // The two response codes choose between two informational toasts; any
                        // other code shows no toast.
                        if (httpResponse.getCode()==600010)
                        UIHelper.showToast("当前企业已经申请过儒学讲堂");
                        else if (httpResponse.getCode()==600011)
                            UIHelper.showToast("正在等待审核");
                        // The activity closes after every successful response, whatever its code,
                        // so the user returns to the previous screen even when the server reports
                        // a prior application.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed request the activity stays open with the form intact.
                        // Pressing complete again restarts the chain from uploadPhoto1, which
                        // uploads all three photos again.
                        LogUtils.d("appdebug", "error " + throwable.getMessage());
                        loadingDialog.dismiss();
                        UIHelper.showToast("error");
                    }
                }));
    }


    /**
     * Checks run in a fixed order and stop at the first problem, so the user sees one toast at a
     * time. The three photos are checked first and are required.
     */
    private void submit() {
        // The photos are checked before any text field, so a form with no photos only ever shows
        // the photo message, even when other fields are also empty.
        if (TextUtils.isEmpty(photoPath1) || TextUtils.isEmpty(photoPath2) || TextUtils.isEmpty(photoPath3)) {
            UIHelper.showToast("请上传证件照片");
        } else {
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                UIHelper.showToast("请输入姓名");
            } else if (TextUtils.isEmpty(gender.getText().toString().trim())) {
                UIHelper.showToast("请输入性别");
            } else if (TextUtils.isEmpty(birth.getText().toString().trim())) {
                UIHelper.showToast("请输入生日");
            } else if (TextUtils.isEmpty(jiguan.getText().toString().trim())) {
                UIHelper.showToast("请输入籍贯");
            } else if (TextUtils.isEmpty(wenhua.getText().toString().trim())) {
                UIHelper.showToast("请输入文化程度");
            } else if (TextUtils.isEmpty(email.getText().toString().trim())) {
                UIHelper.showToast("请输入邮箱");
            } else if (TextUtils.isEmpty(tel.getText().toString().trim())) {
                UIHelper.showToast("请输入联系方式");
            } else if (TextUtils.isEmpty(wechat.getText().toString().trim())) {
                UIHelper.showToast("请输入微信");
            } else if (TextUtils.isEmpty(mianmao.getText().toString().trim())) {
                UIHelper.showToast("请输入政治面貌");
            } else if (TextUtils.isEmpty(rudang.getText().toString().trim())&&!"群众".equals(mianmao.getText().toString())) {
                UIHelper.showToast("请输入入党时间");
                //群众不需要输入入党信息
            } else if (TextUtils.isEmpty(guanxi.getText().toString().trim())&&!"群众".equals(mianmao.getText().toString())) {
                UIHelper.showToast("请输入入党时所在党组织");
                //群众不需要输入入党信息
            } else if (TextUtils.isEmpty(address.getText().toString().trim())) {
                UIHelper.showToast("请输入通讯地址");
            } else if (TextUtils.isEmpty(suozaidi.getText().toString().trim())) {
                UIHelper.showToast("请输入户口所在地");
            } else if (TextUtils.isEmpty(idcard.getText().toString().trim())) {
                UIHelper.showToast("请输入身份证");
            } else if (TextUtils.isEmpty(zhiwu.getText().toString().trim())) {
                UIHelper.showToast("请输入联系人职务");
            } else if (TextUtils.isEmpty(address_1.getText().toString().trim())) {
                UIHelper.showToast("请输入详细的通讯地址");
            } else if (memberType == -1) {
                UIHelper.showToast("请选择会员费用");
            } else if (etChannel.getText().toString().equalsIgnoreCase("请选择申请渠道")) {
                UIHelper.showToast("请选择申请渠道");
            } else if (attendChoice == -1) {
                UIHelper.showToast("请选择是否参会");
            } else if (idcard.getText().toString().trim().length() != 18) {
                UIHelper.showToast("身份证号码填写错误，请重新填写!");
            } else {
                // All checks passed, so the upload chain starts here; nothing is sent to the
                // server before this point.
                uploadPhoto1();
            }
        }
    }

    /**
     * First step of the chain: it compresses photo1 with Luban, uploads the result, stores the
     * returned id in photos[0] and then calls uploadPhoto2. Any failure dismisses the dialog and
     * ends the chain with a toast.
     */
    private void uploadPhoto1() {
        loadingDialog.show();
        Luban.with(this)
                .load(photoPath1)
                .ignoreBy(80)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression, so an empty path or a .gif file
                        // reaches onSuccess as it is and is uploaded unchanged.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed file. The response data is parsed as a JSON
                        // object, and a body that is not valid JSON throws inside accept instead
                        // of reaching the next step.
                        addDisposable(HttpLoader.getInstance().uploadFile(file).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<HttpResponse>() {
                            @Override
                            public void accept(HttpResponse httpResponse) throws Exception {
                                JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                // optInt gives 0 when "id" is missing or not a number, so the
                                // chain continues with 0 in this slot.
                                photos[0] = jsonObject.optInt("id");
                                // The next upload starts only after this one has succeeded, which
                                // keeps photos filled strictly in the order 0, 1, 2.
                                uploadPhoto2();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d("appdebug", "error " + throwable.getMessage());
                                loadingDialog.dismiss();
                                UIHelper.showToast(throwable.getLocalizedMessage());
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UIHelper.showToast(e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * Second step, mirroring uploadPhoto1 for photo2 and photos[1]. It does not show the dialog
     * itself, because it runs only from uploadPhoto1's success while the dialog is already up.
     */
    private void uploadPhoto2() {
        Luban.with(this)
                .load(photoPath2)
                .ignoreBy(80)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addDisposable(HttpLoader.getInstance().uploadFile(file).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<HttpResponse>() {
                            @Override
                            public void accept(HttpResponse httpResponse) throws Exception {
                                JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                photos[1] = jsonObject.optInt("id");
                                // The compression started here is asynchronous, so the two log
                                // lines below run right away and report the ids stored so far.
                                uploadPhoto3();
                                LogUtils.d("photoupload", "photo: " + photos[0]);
                                LogUtils.d("photoupload", "photo1: " + photos[1]);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d("appdebug", "error " + throwable.getMessage());
                                loadingDialog.dismiss();
                                UIHelper.showToast(throwable.getMessage());
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UIHelper.showToast(e.getLocalizedMessage());
                    }
                }).launch();
    }


    /**
     * Final upload step for photo3. On success it reads every form view and hands the values,
     * together with all three ids, to submitApplication.
     */
    private void uploadPhoto3() {
        loadingDialog.show();
        Luban.with(this)
                .load(photoPath3)
                .ignoreBy(80)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        addDisposable(HttpLoader.getInstance().uploadFile(file).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<HttpResponse>() {
                            @Override
                            public void accept(HttpResponse httpResponse) throws Exception {
                                JSONObject jsonObject = new JSONObject(httpResponse.getData());
                                photos[2] = jsonObject.optInt("id");
                                // The arguments follow submitApplication's parameter order. remark
                                // is sent as "", and the guanxi parameter slot is also filled with
                                // "", while the text of the guanxi view travels as partyBranch.
                                submitApplication(name.getText().toString().trim(), gender.getText().toString().trim(),
                                        birth.getText().toString().trim(), jiguan.getText().toString().trim(),
                                        wenhua.getText().toString().trim(),
                                        email.getText().toString().trim(), tel.getText().toString().trim(),
                                        wechat.getText().toString().trim(), mianmao.getText().toString().trim(),
                                        rudang.getText().toString().trim(), "",
                                        address.getText().toString().trim() + address_1.getText().toString().trim(), suozaidi.getText().toString().trim(),
                                        idcard.getText().toString().trim(), zhiwu.getText().toString().trim(), memberType,
                                        "", attendChoice, guanxi.getText().toString().trim(), etChannel.getText().toString().trim(),photos
                                );
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d("appdebug", "error " + throwable.getMessage());
                                loadingDialog.dismiss();
                                UIHelper.showToast(throwable.getLocalizedMessage());
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UIHelper.showToast(e.getLocalizedMessage());
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO1 && resultCode == Activity.RESULT_OK) {
            if (resultCode == -1) {
                // The null and size checks keep a result with no paths from overwriting the path
                // chosen earlier.
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoPath1 = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto1, photoPath1, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
        // Same handling for the second slot: it sets photoPath2 and its preview ivPhoto2.
        if (requestCode == REQUEST_CODE_PHOTO2 && resultCode == Activity.RESULT_OK) {
            if (resultCode == -1) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoPath2 = Matisse.obtainPathResult(data).get(0);
                    GlideUtils.loadImageFixRound(ivPhoto2, photoPath2, R.mipmap.placeholder_item_rectangle);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
        // Same handling for the third slot: it sets photoPath3 and its preview ivPhoto3.
        if (requestCode == REQUEST_CODE_PHOTO3 && resultCode == Activity.RESULT_OK) {
            if (resultCode == -1) {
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
    public void onClick(View v) {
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

            case R.id.et_contact_gender:
                showSexPopupWindow();
                break;
            case R.id.et_channel:
                showChannelPopupWindow();
                break;
            case R.id.et_contact_birth:
                // The handler writes the picker's result string into birth as it is, and submit
                // later only checks that this string is non-empty. The picker gets two date
                // strings when it is built, and a third date string plus root as the anchor when
                // it is shown.
                datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        birth.setText(time);
                    }
                }, "1970-01-01", "2200-12-31");
                datePicker.setIsLoop(false);
                datePicker.show("1995-08-18", root);
                break;

            case R.id.et_contact_zhiwu:
                showZhiwuPopupWindow();
                break;
            case R.id.et_jiguan:
                // The number passed picks the target view when the last level is chosen: 1 for
                // jiguan, 2 for address and 3 for suozaidi.
                showSelectAreaPopupWindow(1);
                break;
            case R.id.et_address:
                showSelectAreaPopupWindow(2);
                break;
            case R.id.et_suozaidi:
                showSelectAreaPopupWindow(3);
                break;
            case R.id.et_wenhua:
                showWenhuaPopupWindow();
                break;
            case R.id.et_mianmao:
                showZhengzhiPopupWindow();
                break;
            case R.id.et_rudang:
                // For the "群众" political status, no date picker opens, which matches submit
                // skipping the party-joining checks for that status.
                if ("群众".equals(mianmao.getText().toString())){
                    UIHelper.showToast("群众不需要选择入党时间");
                break;}
                datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        rudang.setText(time);
                    }
                }, "1970-01-01", "2200-12-31");
                datePicker.setIsLoop(false);
                datePicker.show("1995-08-18", root);
                break;
            case R.id.hf:
                // Both document links open a web page built from the API base URL plus a fixed
                // path segment.
                UIHelper.gotoWebViewActivity(this, "山东省儒学发展促进会会费管理办法", RetrofitServiceManager.getBaseApi() + "hfgl");
                break;
            case R.id.cns:
                UIHelper.gotoWebViewActivity(this, "申请单位承诺书", RetrofitServiceManager.getBaseApi() + "pxsq");
                break;
        }
    }

    /**
     * Bottom picker for political status. Its confirm button writes the chosen option into
     * mianmao, and that value then controls whether rudang and guanxi are required.
     */
    private void showZhengzhiPopupWindow() {
        // Width is the screen width minus 14dp and height is 37% of the screen height. On a
        // 1080x1920 screen at density 3, that gives 1080 - 42 = 1038 by (int)(1920 * 0.37) = 710
        // pixels.
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            private DatePickerView pickerView;
            private TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                confirmButton = contentView.findViewById(R.id.btn_complete);
                List list = new ArrayList<>(Arrays.asList("党员", "预备党员", "群众"));
                pickerView.setData(list);
                // The wheel starts on the first option, so confirming without scrolling picks that
                // option.
                pickerView.setSelected(0);
            }

            @Override
            protected void initEvent() {

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing first fires the listener set in initWindow, which clears the
                        // dim; the chosen text is then copied into the form.
                        popupWindow.getPopupWindow().dismiss();
                        mianmao.setText(pickerView.getCurrentSelected());
                        if (pickerView.getCurrentSelected()=="群众"){
                            rudang.setText("");
                        }
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }
        };

        // The popup must exist before its window can be configured. The activity window is dimmed
        // only after showAtLocation, and the dismiss listener restores it.
        PopupWindow window = popupWindow.getPopupWindow();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // While a popup is up, the activity window drops to 72% opacity with a behind-dim flag.
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Education picker, built like the political-status picker; confirm writes the chosen level
     * into wenhua.
     */
    private void showWenhuaPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            private DatePickerView pickerView;
            private TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                confirmButton = contentView.findViewById(R.id.btn_complete);
                List list = new ArrayList<>(Arrays.asList("博士", "研究生", "本科", "专科", "高中", "小学"));
                pickerView.setData(list);
                pickerView.setSelected(0);
            }

            @Override
            protected void initEvent() {

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.getPopupWindow().dismiss();

                        wenhua.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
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
     * Channel picker. Confirm replaces etChannel's prompt text with a real option, which is what
     * submit's channel check looks for.
     */
    private void showChannelPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            private DatePickerView pickerView;
            private TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                confirmButton = contentView.findViewById(R.id.btn_complete);
                List list = new ArrayList<>(Arrays.asList("儒学讲堂监督管理委员会",
                        "济南市章丘区儒学讲堂推广委员会",
                        "济宁市曲阜市儒学讲堂推广委员会",
                        "潍坊市坊子区儒学讲堂推广委员会",
                        "淄博市桓台县儒学讲堂推广委员会",
                        "临沂市沂水县儒学讲堂推广委员会",
                        "烟台市芝罘区儒学经堂推广委员会",
                        "新经济发展委员会","家文化教育专业委员会","儒学教材编纂委员会",
                        "儒学智慧教育委员会","京剧专业委员会","中医治未病专业委员会"));
                pickerView.setData(list);
                pickerView.setSelected(0);
            }

            @Override
            protected void initEvent() {

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.getPopupWindow().dismiss();
                        etChannel.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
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
     * Gender picker with two options; confirm writes the choice into gender.
     */
    private void showSexPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            private DatePickerView pickerView;
            private TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                confirmButton = contentView.findViewById(R.id.btn_complete);
                List list = new ArrayList<>(Arrays.asList("男", "女"));
                pickerView.setData(list);
                pickerView.setSelected(0);
            }

            @Override
            protected void initEvent() {

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.getPopupWindow().dismiss();

                        gender.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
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
     * Position picker; confirm writes the chosen option into zhiwu.
     */
    private void showZhiwuPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_modify_sex,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            private DatePickerView pickerView;
            private TextView confirmButton;

            @Override
            protected void initView() {
                View contentView = getContentView();
                pickerView = contentView.findViewById(R.id.picker);
                confirmButton = contentView.findViewById(R.id.btn_complete);
                List list = new ArrayList<>(Arrays.asList("法人", "管理人员", "一般员工"
                        , "内勤", "后勤", "个体工商户", "工人", "营业员/服务员", "销售中介", "农畜业者"));
                pickerView.setData(list);
                pickerView.setSelected(0);
            }

            @Override
            protected void initEvent() {

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.getPopupWindow().dismiss();

                        zhiwu.setText(pickerView.getCurrentSelected());
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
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
     * type： 1=籍贯 2=通讯地址 3=户口所在地
     *
     * @param type
     */
    private void showSelectAreaPopupWindow(int type) {
        // Unlike the other popups it fills nearly the whole height: screen height minus 64dp, for
        // example 1920 - 192 = 1728 pixels at density 3.
        popupWindow = new CommonPopupWindow(this, R.layout.popup_select_area,
                (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14f)), (ScreenUtils.getScreenHeight(this) - DensityUtil.dip2px(this, 64))) {

            // Captures the method argument so the nested callbacks can still pick the target field
            // when the final level is tapped.
            private final int areaType = type;
            RecyclerView cityRecycler;
            // These names build up as the user moves down the levels. A new popup is created for
            // every tap, so they start empty each time.
            String provinceName = "";
            String cityName = "";
            String districtName = "";

            @Override
            protected void initView() {
                cityRecycler = getContentView().findViewById(R.id.recyclerView);
                cityRecycler.setLayoutManager(new LinearLayoutManager(JiangTangActivity3.this));
                // The first level is requested as soon as the content view exists, so the list
                // fills once the province response arrives.
                requestProvinceList();
            }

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
                        lp.alpha = 1.0f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }

            // A null parent asks for the top level. On a failed request the error consumer does
            // nothing, and the list stays empty.
            private void requestProvinceList() {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(null)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        provinceName = cityBean.getName();
                                        // Provinces with these two names skip the city level and
                                        // go straight to the district list, so cityName stays ""
                                        // and the result reads province plus district.
                                        if (provinceName.equalsIgnoreCase("北京市") || provinceName.equalsIgnoreCase("重庆市")) {
                                            Log.d("areapicker", provinceName);
                                            requestAreaList(cityBean.getId());
                                        } else {
                                            requestCityList(cityBean.getId());
                                        }
                                    }
                                });
                                cityRecycler.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            // Loads the children of the tapped province. A tap records cityName and moves on to
            // the district level.
            final void requestCityList(int parentId) {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(parentId)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        cityName = cityBean.getName();
                                        requestAreaList(cityBean.getId());
                                    }
                                });
                                cityRecycler.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            // Loads the last level. A tap records districtName, writes provinceName + cityName +
            // districtName into the target view and closes the popup.
            final void requestAreaList(int parentId) {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(parentId)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> cityBeans) throws Exception {
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(cityBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean cityBean) {
                                        districtName = cityBean.getName();
                                        // Only the types 1, 2 and 3 write a value; any other type
                                        // just closes the popup without changing the form.
                                        if (areaType == 1) {
                                            jiguan.setText(provinceName + cityName + districtName);
                                        } else if (areaType == 2) {
                                            address.setText(provinceName + cityName + districtName);
                                        } else if (areaType == 3) {
                                            suozaidi.setText(provinceName + cityName + districtName);
                                        }
                                        popupWindow.getPopupWindow().dismiss();
                                    }
                                });
                                cityRecycler.setAdapter(adapter);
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
        // Uses ADJUST_PAN where the other popups use ADJUST_RESIZE, so when the keyboard appears
        // this tall list is shifted rather than resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}

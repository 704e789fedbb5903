/*
 * Collects a house listing for rent or sale from one form and posts it to the server through
 * HttpLoader. initData2 wires up the views. initType then switches labels, visible rows and
 * default values on the intent's "type" extra: 1 means rental and any other value means sale.
 * Click handlers, text watchers and two popups write the user's choices into the shared houseBean.
 * Picked photos live in photoAdapter, with a row of dot views in llDots whose tag tracks the
 * selected page. Publishing validates houseBean, uploads photos one at a time to collect server
 * ids, and only after the last upload sends the whole listing.
 */
package com.ralvitec.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.CitySortRecyclerAdapter;
import com.ralvitec.assistant.adapter.HotCommunityRecyclerAdapter;
import com.ralvitec.assistant.adapter.PublishHousePhotoPagerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CityBean;
import com.ralvitec.assistant.bean.CommunityBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.InputMethodUtils;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every tappable view in the form shares the single
 * switch in onClick, keyed by view id.
 */
public class PublishHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to Matisse.forResult; onActivityResult only accepts results that carry
     * this same code.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;
    /**
     * Upper bound on photos. The photo button refuses once the adapter holds this many, and
     * Matisse is limited to the remaining slots.
     */
    private static final int PHOTO_MAX = 6;

    /**
     * Owns the chosen image paths; its count drives the dots, the upload chain and the
     * remaining-slot limit.
     */
    PublishHousePhotoPagerAdapter photoAdapter;
    /**
     * Holds whichever popup was shown last. The pick callbacks inside the community popup dismiss
     * it through this field, so it is assigned before the popup is shown.
     */
    CommonPopupWindow popupWindow;

    /**
     * Single mutable listing that every toggle, popup and publish() writes into. publishHouseInfo
     * sends it as it stands, so a value chosen earlier stays until it is overwritten.
     */
    HouseBean houseBean = new HouseBean();

    //户型
    String curFloor, totalFloor, bedroom, livingroom, bathroom;

    /**
     * Filled once in initData2 with the years from the current one down to 1970, newest first.
     */
    List<String> houseYears = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Server ids of uploaded photos, in upload order. publish() clears it before each attempt, and
     * uploadPhoto hands this same list to houseBean.house_img.
     */
    List<Integer> houseImageIds = new ArrayList<>();
    /**
     * City used to query hot and searched communities. It is set from the application's city or
     * from a pick in the city list, and stays null until either happens.
     */
    private String city;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_house;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // One loading dialog, reused by the upload chain and by the final publish request.
        loadingDialog = new LoadingDialog(this);

        // Read before initType, which branches on it; a missing extra defaults to rental.
        houseBean.house_type = getIntent().getIntExtra("type", 1);//1 租房  2 卖房

        ivBack.setOnClickListener(this);
        ivSelectPhoto.setOnClickListener(this);
        tvConfirmPublish.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        llRoomInfo.setOnClickListener(this);
        llOrientation.setOnClickListener(this);
        llFloor.setOnClickListener(this);
        llDecoration.setOnClickListener(this);
        llType.setOnClickListener(this);
        llYears.setOnClickListener(this);

        // Must run after house_type is set, since it picks the labels, the visible rows and the
        // default base_type and pay_type from it.
        initType();

        //标签配置
        tfConfigOptions.setAdapter(new TagAdapter<String>(Arrays.asList(getResources().getStringArray(R.array.publish_house_config_options))) {
            @Override
            public void onSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_2498ff));
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_666666));
            }

            // Each tag is a fresh TextView from item_tabflow_text. onSelected and unSelected only
            // recolor it, while TagFlowLayout keeps the selected positions that publish() later
            // reads through getSelectedList.
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.item_tabflow_text, null);
                tv.setText(s);
                return tv;
            }
        });

        //标签配置
        tfHighlights.setAdapter(new TagAdapter<String>(Arrays.asList(getResources().getStringArray(R.array.publish_house_highlights))) {
            @Override
            public void onSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_2498ff));
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_666666));
            }

            // Same pattern as the option tags; these selections become rent_merit in rental mode.
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.item_tabflow_text, null);
                tv.setText(s);
                return tv;
            }
        });

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        photoAdapter = new PublishHousePhotoPagerAdapter();
        ultraViewPager.setAdapter(photoAdapter);
        // With infinite looping the pager reports positions beyond the photo count, which is why
        // onPageSelected reduces them modulo getCount().
        ultraViewPager.setInfiniteLoop(true);
        // Advances to the next page every 3000 ms.
        ultraViewPager.setAutoScroll(3000);
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tag holds the last selected dot index. It can point past the end after
                // refreshDots shrinks the row, so the bound check avoids touching a missing child.
                if ((int) llDots.getTag() < llDots.getChildCount()) {
                    ((ImageView) llDots.getChildAt((int) llDots.getTag())).setImageResource(R.mipmap.ic_dot_normal_pager);
                }
                // Worked example: with 4 photos and position 9, 9 % 4 = 1, so dot 1 is highlighted
                // and stored as the new tag.
                if (position % photoAdapter.getCount() < llDots.getChildCount()) {
                    ((ImageView) llDots.getChildAt(position % photoAdapter.getCount())).setImageResource(R.mipmap.ic_dot_selected_pager);
                }
                llDots.setTag(position % photoAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Builds the initial dot row from the adapter's count and seeds llDots' tag with 0, which
        // the later dot code casts back to int. It has to run before any page change or photo
        // result reads the tag.
        setDots(photoAdapter.getCount(), 0);
        etMonthlyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the price unit label while the field is blank or holds only spaces, so the
                // unit only shows next to a typed value.
                if (TextUtils.isEmpty(etMonthlyPrice.getText().toString().trim())) {
                    tvPriceUnit.setVisibility(View.GONE);
                } else {
                    tvPriceUnit.setVisibility(View.VISIBLE);
                }
            }
        });

        etArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the area unit label.
                if (TextUtils.isEmpty(etArea.getText().toString().trim())) {
                    tvAreaUnit.setVisibility(View.GONE);
                } else {
                    tvAreaUnit.setVisibility(View.VISIBLE);
                }
            }
        });

        //筑年
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The range is inclusive, so the list holds (current year - 1970 + 1) entries.
        for (int i = year; i >= 1970; i--) {
            houseYears.add(String.valueOf(i));
        }


        //遮罩手机号
        if (UserManager.getInstance().getUserBean() != null)
            etContactPhone.setHint(StringUtils.getHideMobile(UserManager.getInstance().getUserBean().getPhone()));

    }

    /**
     * Configures the form for one of two modes. Rental shows the whole-house/room toggle, the
     * payment row and the config options, and hides the elevator toggles and the description. Sale
     * does the reverse. Each branch also sets the matching default base_type (1 for rental, 3 for
     * sale) together with the selected state of its views, so publish always has a base_type even
     * if the user never taps a toggle.
     */
    private void initType() {
        if (houseBean.house_type == 1) {
            tvTitleName.setText("租房发布");
            tvRentHouse.setVisibility(View.VISIBLE);
            tvRentRoom.setVisibility(View.VISIBLE);
            tvRentTitle.setText("租房标题");
            tvRentHouse.setSelected(true);
            tvRentRoom.setSelected(false);
            houseBean.base_type = 1;
            tvRentHouse.setOnClickListener(this);
            tvRentRoom.setOnClickListener(this);

            tvHaveElevator.setVisibility(View.GONE);
            tvNoElevator.setVisibility(View.GONE);

            tvMonthlyPrice.setText("月租金");
            rlPayType.setVisibility(View.VISIBLE);
            tvPay1.setSelected(true);
            tvPay3.setSelected(false);
            tvPay6.setSelected(false);
            tvPay12.setSelected(false);
            // The default payment matches the pre-selected tvPay1 view, so pay_type is set without
            // a tap.
            houseBean.pay_type = 1;
            tvPay1.setOnClickListener(this);
            tvPay3.setOnClickListener(this);
            tvPay6.setOnClickListener(this);
            tvPay12.setOnClickListener(this);

            tvTypeLabel.setText("类型");
            rlAllocation.setVisibility(View.VISIBLE);
            rlDescription.setVisibility(View.GONE);
        } else {
            tvTitleName.setText("卖房发布");
            tvRentHouse.setVisibility(View.GONE);
            tvRentRoom.setVisibility(View.GONE);
            tvRentTitle.setText("标题");

            tvHaveElevator.setVisibility(View.VISIBLE);
            tvNoElevator.setVisibility(View.VISIBLE);
            tvHaveElevator.setSelected(true);
            tvNoElevator.setSelected(false);
            // base_type is shared with the rental toggles; in sale mode it carries 3 for the
            // elevator option and 4 for the no-elevator option.
            houseBean.base_type = 3;
            tvHaveElevator.setOnClickListener(this);
            tvNoElevator.setOnClickListener(this);

            tvMonthlyPrice.setText("售价");
            rlPayType.setVisibility(View.GONE);

            tvTypeLabel.setText("产权");
            rlAllocation.setVisibility(View.GONE);
            rlDescription.setVisibility(View.VISIBLE);
            // The description watcher is only attached in sale mode, where the description row is
            // visible. It shows the hint overlay while the text is blank.
            etDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                        llDescriptionHint.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the hint's space in the layout while
                        // text is present.
                        llDescriptionHint.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // The contact sex toggles apply in both modes; male (1) is the default.
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvMan.setSelected(true);
        tvWoman.setSelected(false);
        houseBean.contacts_sex = 1;
    }

    /**
     * Appends the paths Matisse picked to the adapter, refreshes the pager and adds one dot per
     * new photo. Nothing changes for other request codes, for a cancelled pick or for an empty
     * path list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {

            if (resultCode == RESULT_OK) {
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoAdapter.addPhotos(Matisse.obtainPathResult(data));
                    ultraViewPager.refresh();
                    // Runs after addPhotos because addDots re-highlights the dot at the stored tag
                    // index, and that dot exists only once the new dots are added.
                    addDots(Matisse.obtainPathResult(data).size());
                    // Visibility is re-evaluated after each pick: hidden with no photos, shown
                    // otherwise.
                    if (photoAdapter.getCount() == 0) {
                        ultraViewPager.setVisibility(View.GONE);
                    } else {
                        ultraViewPager.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }


    /**
     * Routes the system back key through the same confirmation as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Shows a confirm dialog; only confirming leaves the screen, and dismissing the dialog keeps
     * the form.
     */
    private void onBack() {
        ConfirmDialog dialog = new ConfirmDialog(this).setContent("确认要退出发布吗？");
        dialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                // Calls the superclass onBackPressed directly, because calling this class's
                // override would reopen the dialog instead of leaving.
                PublishHouseActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Single dispatcher for every click listener set in initData2 and initType. Toggle groups mark
     * one view selected, clear the others and write the matching code into houseBean. Row taps
     * open the house-info popup with a (type, index) pair. The publish button runs publish() and
     * turns any exception into a format warning.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.iv_select_photo:
                // Example: with 6 photos the remaining count is 0 and the picker is not opened;
                // with 4 photos it opens and allows 2 more.
                if (PHOTO_MAX - photoAdapter.getCount() <= 0) {
                    UIHelper.showToast("最多上传" + PHOTO_MAX + "张照片");
                    return;
                }

                // All three permissions must be granted. RxPermissions emits one combined boolean,
                // and a denial or an error ends silently.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Image-only picker with camera capture. maxSelectable is
                                    // computed from the photo count at the moment the grant
                                    // arrives.
                                    Matisse.from(PublishHouseActivity.this)
                                            .choose(MimeType.ofImage(), false)
                                            .theme(R.style.Matisse_Dracula)
                                            .countable(false)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                            .maxSelectable(PHOTO_MAX - photoAdapter.getCount())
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

                break;
            case R.id.tv_rent_house:
                tvRentHouse.setSelected(true);
                tvRentRoom.setSelected(false);
                // Rental sub-type: 1 for the whole-house option, 2 for the room option.
                houseBean.base_type = 1;
                break;
            case R.id.tv_rent_room:
                tvRentHouse.setSelected(false);
                tvRentRoom.setSelected(true);
                houseBean.base_type = 2;
                break;
            case R.id.tv_have_elevator:
                tvHaveElevator.setSelected(true);
                tvNoElevator.setSelected(false);
                houseBean.base_type = 3;
                break;
            case R.id.tv_no_elevator:
                tvHaveElevator.setSelected(false);
                tvNoElevator.setSelected(true);
                houseBean.base_type = 4;
                break;
            case R.id.tv_pay_1month:
                tvPay1.setSelected(true);
                tvPay3.setSelected(false);
                tvPay6.setSelected(false);
                tvPay12.setSelected(false);
                // pay_type codes run 1 to 4 for the 1-, 3-, 6- and 12-month views, in that order.
                houseBean.pay_type = 1;
                break;
            case R.id.tv_pay_3month:
                tvPay1.setSelected(false);
                tvPay3.setSelected(true);
                tvPay6.setSelected(false);
                tvPay12.setSelected(false);
                houseBean.pay_type = 2;
                break;
            case R.id.tv_pay_6month:
                tvPay1.setSelected(false);
                tvPay3.setSelected(false);
                tvPay6.setSelected(true);
                tvPay12.setSelected(false);
                houseBean.pay_type = 3;
                break;
            case R.id.tv_pay_12month:
                tvPay1.setSelected(false);
                tvPay3.setSelected(false);
                tvPay6.setSelected(false);
                tvPay12.setSelected(true);
                houseBean.pay_type = 4;
                break;
            case R.id.tv_confirm_publish:
                try {
                    // publish() can throw, for example a NumberFormatException from Double.valueOf
                    // on an area such as "12a". Any such exception ends here with one toast
                    // instead of a crash.
                    publish();
                } catch (Exception e) {
                    UIHelper.showToast("请检查输入数据格式是否正确");
                }
                break;
            case R.id.tv_community_fill_in:
                showSelectCommunityPopupWindow();
                break;
            case R.id.ll_room_info:
                // The (type, index) pairs select the popup's content by the row that opens it:
                // (1,1) rooms, (1,2) orientation, (1,3) floor, (2,1) decoration, (2,2) type, (2,3)
                // building year.
                showSelectHouseInfoPopupWindow(1, 1);
                break;
            case R.id.ll_orientation:
                showSelectHouseInfoPopupWindow(1, 2);
                break;
            case R.id.ll_floor:
                showSelectHouseInfoPopupWindow(1, 3);
                break;
            case R.id.ll_decoration:
                showSelectHouseInfoPopupWindow(2, 1);
                break;
            case R.id.ll_type:
                showSelectHouseInfoPopupWindow(2, 2);
                break;
            case R.id.ll_years:
                showSelectHouseInfoPopupWindow(2, 3);
                break;
            case R.id.tv_man:
                tvMan.setSelected(true);
                tvWoman.setSelected(false);
                houseBean.contacts_sex = 1;
                break;
            case R.id.tv_woman:
                tvMan.setSelected(false);
                tvWoman.setSelected(true);
                houseBean.contacts_sex = 2;
                break;

        }
    }

    /**
     * Rebuilds the dots after a removal, because refreshDots recreates every dot from the new
     * count rather than removing a single one.
     */
    @Override
    public void onMessageEvent(@NonNull MessageEvent event) {
        // 6001: a photo was deleted
        if (event.what == 6001) {
            // event.tag identifies the photo to remove and is passed to the adapter unchanged.
            photoAdapter.removePhoto(event.tag);
            ultraViewPager.refresh();
            refreshDots(photoAdapter.getCount());
            if (photoAdapter.getCount() == 0) {
                ultraViewPager.setVisibility(View.GONE);
            } else {
                ultraViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends count dots, highlights the one at selected, and records selected as llDots' tag. It
     * does not clear existing children, so it suits the initial, empty row.
     */
    private void setDots(int count, int selected) {
        llDots.setTag(selected);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            if (i == selected) {
                view.setImageResource(R.mipmap.ic_dot_selected_pager);
            } else {
                view.setImageResource(R.mipmap.ic_dot_normal_pager);
            }
            llDots.addView(view);
            // Layout params exist only after addView has given the view LinearLayout params, so
            // the 3dp margin is set afterwards. The child count is at least 1 at this point, so
            // every dot, the first included, gets the margin.
            if (llDots.getChildCount() != 0)
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dip2px(this, 3);
        }
    }

    /**
     * Appends count unselected dots for newly picked photos, then re-marks the dot at the stored
     * tag so the highlight stays where it was. Example: 2 dots with tag 1, picking 3 photos gives
     * 5 dots with dot 1 highlighted.
     */
    private void addDots(int count) {
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            view.setImageResource(R.mipmap.ic_dot_normal_pager);
            llDots.addView(view);
            if (llDots.getChildCount() != 0)
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dip2px(this, 3);
        }
        ((ImageView) llDots.getChildAt((int) llDots.getTag())).setImageResource(R.mipmap.ic_dot_selected_pager);
    }

    /**
     * Rebuilds the row from scratch for the new count. The stored index keeps its highlight if it
     * still exists; otherwise the last dot is highlighted and the tag itself is left unchanged.
     * Example: 3 dots with tag 2, one photo removed, gives 2 dots; index 2 is out of range, so dot
     * 1 is highlighted and the tag stays 2. With count 0 the row ends empty.
     */
    private void refreshDots(int count) {
        llDots.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            view.setImageResource(R.mipmap.ic_dot_normal_pager);
            llDots.addView(view);
            if (llDots.getChildCount() != 0)
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dip2px(this, 3);
        }
        int index = (int) llDots.getTag();
        if (index < llDots.getChildCount()) {
            ((ImageView) llDots.getChildAt(index)).setImageResource(R.mipmap.ic_dot_selected_pager);
        } else if (llDots.getChildCount() > 0) {
            ((ImageView) llDots.getChildAt(llDots.getChildCount() - 1)).setImageResource(R.mipmap.ic_dot_selected_pager);
        }
    }


    /**
     * Copies the form text into houseBean, fills in the mode-specific fields, then checks required
     * values in a fixed order. The first missing value shows its toast and stops the method.
     * Photos are not checked here.
     */
    private void publish() {
        houseBean.new_old = 1;
        houseBean.rent_title = etRentTitle.getText().toString().trim();
        houseBean.rental_prices = etMonthlyPrice.getText().toString().trim();
        houseBean.rent_area = etArea.getText().toString().trim();

        houseBean.contacts_name = etContactName.getText().toString().trim();
        houseBean.contacts_mobile = etContactPhone.getText().toString().trim();
        // A blank contact phone falls back to the logged-in user's number, the same one shown
        // masked as the field's hint.
        if (TextUtils.isEmpty(houseBean.contacts_mobile)) {
            houseBean.contacts_mobile = UserManager.getInstance().getUserBean().getPhone();
        }

        // Rental mode sends the selected option and highlight tags; sale mode sends the
        // description instead.
        if (houseBean.house_type == 1) {
            houseBean.rent_allocation = getTagConfig(tfConfigOptions.getSelectedList());
            houseBean.rent_merit = getTagConfig(tfHighlights.getSelectedList());
        } else {
            houseBean.house_describe = etDescription.getText().toString().trim();
        }

        if (TextUtils.isEmpty(houseBean.rent_title)) {
            UIHelper.showToast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(tvCommunity.getText().toString().trim())) {
            UIHelper.showToast("请选择小区");
            return;
        }

        if (TextUtils.isEmpty(houseBean.rental_prices)) {
            UIHelper.showToast("请输入价格");
            return;
        }

        if (TextUtils.isEmpty(houseBean.rent_area)) {
            UIHelper.showToast("请输入面积");
            return;
        }

        // Only reached with a non-empty area. A non-numeric value throws here and is reported by
        // onClick's catch.
        if (Double.valueOf(houseBean.rent_area) <= 0) {
            UIHelper.showToast("房屋面积需大于0");
            return;
        }

        // publish() reads these fields from no view; it only checks that earlier choices already
        // stored them in houseBean.
        if (TextUtils.isEmpty(houseBean.rent_room)) {
            UIHelper.showToast("请选择厅室");
            return;
        }

        if (TextUtils.isEmpty(houseBean.rent_orientation)) {
            UIHelper.showToast("请选择朝向");
            return;
        }

        if (TextUtils.isEmpty(houseBean.rent_floor)) {
            UIHelper.showToast("请选择楼层");
            return;
        }

        if (TextUtils.isEmpty(houseBean.rent_fitment)) {
            UIHelper.showToast("请选择装修");
            return;
        }

        if (TextUtils.isEmpty(houseBean.building_time)) {
            UIHelper.showToast("请选择建筑年代");
            return;
        }

        // Mode-specific checks: rental needs community_type, while sale needs house_property and a
        // description.
        if (houseBean.house_type == 1 && TextUtils.isEmpty(houseBean.community_type)) {
            UIHelper.showToast("请选择小区类型");
            return;
        }

        if (houseBean.house_type == 2 && TextUtils.isEmpty(houseBean.house_property)) {
            UIHelper.showToast("请选择产权年限");
            return;
        }

        if (houseBean.house_type == 2 && TextUtils.isEmpty(houseBean.house_describe)) {
            UIHelper.showToast("请填写房源描述");
            return;
        }

        if (TextUtils.isEmpty(houseBean.contacts_name)) {
            UIHelper.showToast("请填写联系人姓名");
            return;
        }

        // Photos are checked last, during upload. The upload starts at index 0 and hands over to
        // publishHouseInfo once every photo has an id. Ids of an earlier, failed attempt are dropped.
        houseImageIds.clear();
        uploadPhoto(0);

    }

    //用逗号隔开，标签的值从1顺序递增
    private String getTagConfig(Set<Integer> selectedList) {
        // Turns zero-based selected positions into a one-based list in the set's iteration order.
        // For {0, 2, 4} it yields "1,3,5", and an empty set yields an empty string.
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (Integer index : selectedList) {
            // The first value goes in without a comma, so the list has no leading separator.
            if (i == 0) {
                builder.append(index + 1);
            } else {
                builder.append(("," + (index + 1)));
            }
            i++;
        }
        return builder.toString();
    }


    /**
     * Shows the house-info popup chosen by type and index, pinned to the bottom and dimming the
     * activity window behind it. It is sized to the screen width minus 14dp and 40% of the screen
     * height. Example: a 1080 by 1920 px screen at density 3 gives a 1038 by 768 px popup.
     */
    private void showSelectHouseInfoPopupWindow(int type, int index) {
        popupWindow = new HousePublishPopupWindow(this, PublishHouseActivity.this, R.layout.popup_house_publish, ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (ScreenUtils.getScreenHeight(this) * 0.4f), type, index);
        PopupWindow window = popupWindow.getPopupWindow();
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the popup take keyboard input and
        // resize above the keyboard instead of being covered by it.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Setting the window alpha to 0.72 with FLAG_DIM_BEHIND darkens the form while the popup
        // is up; the popup's dismiss handling has to undo it.
        attributes.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    /**
     * Opens a bottom popup, 43% of the screen height, for picking the community. It first lists
     * hot communities for the current city, lets the user switch city from a letter-sorted list,
     * and searches by keyword. Picking a community stores its id in houseBean, writes its name
     * into tvCommunity and dismisses the popup.
     */
    private void showSelectCommunityPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_select_community_publish, ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14),
                (int) (ScreenUtils.getScreenHeight(this) * 0.43f)) {
            // Views of the popup's own layout, looked up in initView and reused by the request
            // callbacks.
            RecyclerView recyclerView;
            EditText searchEdit;
            TextView currentLocationView, currentLocationCityView;

            // Restores full alpha and clears FLAG_DIM_BEHIND when the popup goes away, undoing the
            // dimming applied after showAtLocation.
            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(attributes);
                    }
                });
            }


            // Seeds the city from the application when one is known; otherwise it shows a prompt
            // and keeps the current city field. The result list starts hidden and becomes visible
            // when hot communities arrive.
            @Override
            protected void initView() {
                View contentView = getContentView();
                searchEdit = contentView.findViewById(R.id.et_search);
                recyclerView = contentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(PublishHouseActivity.this));
                currentLocationView = contentView.findViewById(R.id.tv_current_location);
                currentLocationCityView = contentView.findViewById(R.id.tv_current_location_city);
                if (TextUtils.isEmpty(DyApplication.getInstance().getCity())) {
                    currentLocationCityView.setText("点击选择");
                } else {
                    city = DyApplication.getInstance().getCity();
                    currentLocationCityView.setText(DyApplication.getInstance().getCity());
                }
                recyclerView.setVisibility(View.GONE);
                requestCommunityHotKeys();
            }

            // The search key starts a search only for non-blank text, and returning true consumes
            // the action. Tapping the city label swaps the community list for the city picker.
            @Override
            protected void initEvent() {
                searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String keyWords = searchEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(keyWords)) {
                                UIHelper.showToast("请输入您要查找的小区名！");
                            } else {
                                InputMethodUtils.hideSoftInput(v);
                                searchCommunity(keyWords);
                            }
                            return true;//true消费掉了按下的事件
                        }
                        return false;
                    }
                });
                currentLocationCityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the current list until the city list response replaces its
                        // adapter.
                        recyclerView.setVisibility(View.GONE);
                        requestCityList();
                    }
                });

            }

            // Queries the communities matching the keywords in the selected city and shows them; a
            // failed request only shows a generic toast. The activity-level popupWindow field is
            // used to dismiss, since it refers to this popup.
            private void searchCommunity(String keyWords) {
                // bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so the
                // callbacks do not touch the views of a finished screen.
                addDisposable(HttpLoader.getInstance().communitySearch(keyWords, city).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<CommunityBean>>() {
                    @Override
                    public void accept(List<CommunityBean> communityBeans) throws Exception {
                        recyclerView.setVisibility(View.VISIBLE);
                        HotCommunityRecyclerAdapter adapter = new HotCommunityRecyclerAdapter(communityBeans);
                        adapter.setOnItemClickListener(new HotCommunityRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(CommunityBean bean) {
                                houseBean.community_id = bean.getId();
                                tvCommunity.setText(bean.getName());
                                PublishHouseActivity.this.popupWindow.getPopupWindow().dismiss();
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("error");
                    }
                }));
            }

            // Loads all cities sorted by letter. Picking one makes it the query city, updates the
            // label and reloads the hot communities for it. Errors are ignored, which leaves the
            // list hidden.
            private void requestCityList() {
                addDisposable(HttpLoader.getInstance().getCityListByLetterSort(null).compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CityBean>>() {
                            @Override
                            public void accept(List<CityBean> citySortBeans) throws Exception {
                                recyclerView.setVisibility(View.VISIBLE);
                                CitySortRecyclerAdapter adapter = new CitySortRecyclerAdapter(citySortBeans);
                                adapter.setOnItemClickListener(new CitySortRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CityBean bean) {
                                        city = bean.getName();
                                        currentLocationCityView.setText(bean.getName());
                                        recyclerView.setVisibility(View.GONE);
                                        requestCommunityHotKeys();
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

            // Loads the hot communities for city and shows them with the same pick behavior as the
            // search results; errors leave the list hidden.
            private void requestCommunityHotKeys() {
                addDisposable(HttpLoader.getInstance().getCommunityHot(city).compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<CommunityBean>>() {
                            @Override
                            public void accept(List<CommunityBean> communityBeans) throws Exception {
                                recyclerView.setVisibility(View.VISIBLE);
                                HotCommunityRecyclerAdapter adapter = new HotCommunityRecyclerAdapter(communityBeans);
                                adapter.setOnItemClickListener(new HotCommunityRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CommunityBean bean) {
                                        houseBean.community_id = bean.getId();
                                        tvCommunity.setText(bean.getName());
                                        PublishHouseActivity.this.popupWindow.getPopupWindow().dismiss();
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
        // Window setup, placement and dimming match showSelectHouseInfoPopupWindow.
        PopupWindow window = popupWindow.getPopupWindow();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);

    }

    /**
     * Uploads photo i; on success it records the returned id and recurses with i + 1, so uploads
     * run one after another in adapter order. Once i passes the last photo, it hands the ids to
     * houseBean and publishes, or asks for photos when there are none. Example with 3 photos: the
     * calls with 0, 1 and 2 upload, and the call with 3 publishes with 3 ids. A failed upload
     * dismisses the dialog and stops the chain.
     */
    private void uploadPhoto(int i) {
        // Shown on every step, the final one included; the error branch, the empty-photo branch
        // and publishHouseInfo each dismiss it.
        loadingDialog.show();
        if (i < photoAdapter.getCount() && i >= 0) {
            addDisposable(HttpLoader.getInstance().uploadFile(photoAdapter.getItem(i)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<HttpResponse>() {
                @Override
                public void accept(HttpResponse response) throws Exception {
                    // The response data is parsed as a JSON object, and optInt gives 0 when it has
                    // no "id". An exception thrown here is passed by RxJava to the error consumer
                    // below, which dismisses the dialog.
                    JSONObject object = new JSONObject(response.getData());
                    houseImageIds.add(object.optInt("id"));
                    uploadPhoto(i + 1);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    UIHelper.showToast("error");
                }
            }));
        } else {
            // Assigns the list itself, not a copy, so house_img and houseImageIds stay one object;
            // when publish() clears the list, house_img is emptied too.
            houseBean.house_img = houseImageIds;
            if (houseBean.house_img.size() == 0) {
                loadingDialog.dismiss();
                UIHelper.showToast("请上传房屋照片");
            } else {
                publishHouseInfo(houseBean);
            }
        }
    }

    /**
     * Posts the listing. A 200 code shows success and closes the screen; any other code shows the
     * server's message and keeps the form open for another try. Network or stream errors show a
     * connectivity toast.
     */
    private void publishHouseInfo(HouseBean bean) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance()
                .publishHouseInfo(bean)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            UIHelper.showToast("发布成功");
                            finish();
                        } else {
                            UIHelper.showToast(response.getMessage());
                        }

                        // Runs on both response paths, so the dialog is also closed when finish()
                        // has been called.
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败，请检查网络设置");
                        loadingDialog.dismiss();
                    }
                }));

    }

    private void testPublish() {
        HouseBean bean = new HouseBean();

        bean.house_type = 1;
        bean.new_old = 1;
        List<Integer> images = new ArrayList<>();
        images.add(335);
        images.add(336);
        images.add(413);
        bean.house_img = images;
        bean.base_type = 1;
        bean.rent_title = "测试租房发布";
        bean.community_id = 3;
        bean.community_no = "103";
        bean.pay_type = 2;
        bean.rental_prices = "1000";
        bean.rent_area = "108";
        bean.rent_room = "一室一厅";
        bean.rent_orientation = "南";
        bean.rent_floor = "3";
        bean.rent_fitment = "精";
        bean.community_type = "高档小区";
        bean.building_time = "2001";
        bean.rent_allocation = "1,3,5,7";
        bean.rent_merit = "1,2";
        bean.contacts_name = "测试";
        bean.contacts_sex = 1;
        bean.contacts_mobile = "1234567890";

        publishHouseInfo(bean);
    }


    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.et_rent_title_fill_in)
    EditText etRentTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewPager;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.iv_select_photo)
    ImageView ivSelectPhoto;
    @BindView(R.id.tv_community_fill_in)
    TextView tvCommunity;
    @BindView(R.id.tv_rent_house)
    TextView tvRentHouse;
    @BindView(R.id.tv_rent_room)
    TextView tvRentRoom;
    @BindView(R.id.tv_have_elevator)
    TextView tvHaveElevator;
    @BindView(R.id.tv_no_elevator)
    TextView tvNoElevator;
    @BindView(R.id.et_monthly_price_fill_in)
    EditText etMonthlyPrice;
    @BindView(R.id.tv_pay_1month)
    TextView tvPay1;
    @BindView(R.id.tv_pay_3month)
    TextView tvPay3;
    @BindView(R.id.tv_pay_6month)
    TextView tvPay6;
    @BindView(R.id.tv_pay_12month)
    TextView tvPay12;
    @BindView(R.id.et_area_fill_in)
    EditText etArea;
    @BindView(R.id.tv_room_info)
    TextView tvRoomInfo;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_decoration)
    TextView tvDecoration;
    @BindView(R.id.tv_years)
    TextView tvYears;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_area_unit)
    TextView tvAreaUnit;
    @BindView(R.id.tv_monthly_price)
    TextView tvMonthlyPrice;
    @BindView(R.id.tf_config_options)
    TagFlowLayout tfConfigOptions;
    @BindView(R.id.tf_highlights)
    TagFlowLayout tfHighlights;
    @BindView(R.id.tv_rent_title)
    TextView tvRentTitle;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_type_label)
    TextView tvTypeLabel;
    @BindView(R.id.ll_room_info)
    LinearLayout llRoomInfo;
    @BindView(R.id.ll_orientation)
    LinearLayout llOrientation;
    @BindView(R.id.ll_floor)
    LinearLayout llFloor;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_decoration)
    LinearLayout llDecoration;
    @BindView(R.id.ll_years)
    LinearLayout llYears;
    @BindView(R.id.tv_confirm_publish)
    TextView tvConfirmPublish;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @BindView(R.id.rl_allocation)
    RelativeLayout rlAllocation;
    @BindView(R.id.rl_description)
    RelativeLayout rlDescription;
    @BindView(R.id.ll_description_hint)
    LinearLayout llDescriptionHint;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
}

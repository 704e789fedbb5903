/*
 * Runs a repair-request form for one property, in either a public mode or a private mode, and
 * sends it to the server. The mode is chosen with two toggle labels. Fault type, sub-type and
 * visit date are picked from bottom popups, and each pick is stored as a selection index in its
 * adapter. Photos come from an image picker into a grid. On submit, the form checks its input,
 * uploads the photos one at a time to collect their ids, and then posts the request with those
 * ids. After a success it clears every field and selection.
 */
package com.ralvitec.assistant.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.ComplaintAddPhotoAdapter;
import com.ralvitec.assistant.adapter.FaultTypeAdapter;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SubmitRepairsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Photo limit. It caps the picker's selection count and is the denominator of the photo
     * counter text.
     */
    private static final int PHOTO_MAX = 6;
    /**
     * Request code for the picker. onActivityResult compares against it to pick out the picker's
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_private_date)
    RelativeLayout rlPrivateDate;
    @BindView(R.id.rl_private_problem_child_type)
    RelativeLayout rlPrivateProblemChildType;
    @BindView(R.id.rl_private_problem_type)
    RelativeLayout rlPrivateProblemType;
    @BindView(R.id.rl_public_problem)
    RelativeLayout rlPublicProblem;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_fault_type)
    TextView tvFaultType;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_private_date)
    TextView tvPrivateDate;
    @BindView(R.id.tv_private_problem_child_type)
    TextView tvPrivateProblemChildType;
    @BindView(R.id.tv_private_problem_type)
    TextView tvPrivateProblemType;
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_private_problem)
    LinearLayout llPrivateProblem;

    /**
     * The public and private first-level popups both use this adapter. Its list is replaced by
     * whichever popup opens last, so its selected index only means something for the current mode.
     */
    FaultTypeAdapter faultTypeAdapter;
    FaultTypeAdapter dateAdapter;
    /**
     * Its list depends on the selected index in faultTypeAdapter, so a stored index is reset
     * whenever the parent type changes.
     */
    FaultTypeAdapter childFaultTypeAdapter;
    ComplaintAddPhotoAdapter photoAdapter;

    private String companyName;
    private int propertyId;

    private CommonPopupWindow popupWindow;
    LoadingDialog loadingDialog;

    /**
     * Server ids of the uploaded photos, in upload order. It is cleared before each submit and
     * after a success.
     */
    List<Integer> photoIds;

    /**
     * Packs the property id and display name into the arguments bundle. onCreate reads them back
     * under the same two keys.
     */
    public static SubmitRepairsFragment newInstance(int propertyId, String companyName) {
        SubmitRepairsFragment fragment = new SubmitRepairsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("property_id", propertyId);
        bundle.putString("company_name", companyName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_repairs;
    }

    /**
     * Sets up the adapters and the loading dialog, and starts the form in public mode: public
     * selected, the public fault row shown, and the private date and problem rows hidden. It then
     * attaches the click listeners and the text counter.
     */
    @Override
    protected void initViews() {
        faultTypeAdapter = new FaultTypeAdapter();
        childFaultTypeAdapter = new FaultTypeAdapter();
        dateAdapter = new FaultTypeAdapter();
        photoAdapter = new ComplaintAddPhotoAdapter();
        loadingDialog = new LoadingDialog(getContext());
        photoIds = new ArrayList<>();

        tvCompanyName.setText(companyName);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        tvPublic.setSelected(true);
        tvPrivate.setSelected(false);
        rlPublicProblem.setVisibility(View.VISIBLE);
        rlPrivateDate.setVisibility(View.GONE);
        llPrivateProblem.setVisibility(View.GONE);
        etInput.setHint(R.string.fragment_submit_repairs_public_input_hint);

        tvPublic.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);
        rlPublicProblem.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Together, the two callbacks keep the counter and a 500-character cap. onTextChanged
        // shows the current length, such as "37/500".
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvInputCount.setText(etInput.getText().toString().length() + "/500");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Pasting 520 characters trims the text to 500 and puts the cursor at the end. The
            // setText call fires this watcher again, but the length is then exactly 500, so it
            // does not trim a second time.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 500) {
                    etInput.setText(s.toString().substring(0, 500));
                    //设置新的光标所在位置
                    etInput.setSelection(500);
                }
            }
        });

        rlPrivateProblemType.setOnClickListener(this);
        rlPrivateProblemChildType.setOnClickListener(this);
        rlPrivateDate.setOnClickListener(this);
    }

    /**
     * A grid tap either opens the picker, when the add tile is tapped, or opens a single-image
     * view of the tapped photo path.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item equal to "add" marks the add tile. Every other item is a photo path.
        if (photoAdapter.getItem(position).equals("add")) {
            // No room is left once the count reaches PHOTO_MAX, so a toast is shown and the picker
            // does not open.
            if (PHOTO_MAX - photoAdapter.getRealCount() <= 0) {
                UIHelper.showToast("最多上传6张照片");
            } else {
                // The picker starts only if the storage and camera permissions are all granted. A
                // refusal, or an error in the permission stream, does nothing visible.
                final RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Allows only as many picks as there are free slots. With 4
                                    // photos already in the grid, maxSelectable is 6 - 4 = 2. The
                                    // picker shows images only, allows camera capture, and stays
                                    // in portrait. The result arrives in onActivityResult under
                                    // REQUEST_CODE_CHOOSE.
                                    Matisse.from(SubmitRepairsFragment.this)
                                            .choose(MimeType.ofImage(), false)
                                            .theme(R.style.Matisse_Dracula)
                                            .countable(false)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                            .maxSelectable(PHOTO_MAX - photoAdapter.getRealCount())
                                            .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new Glide4Engine())    // for glide-V4
                                            .forResult(REQUEST_CODE_CHOOSE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

            }
        } else {
            UIHelper.gotoSingleImageActivity(getContext(), photoAdapter.getItem(position), true);
        }
    }

    /**
     * Handles photo removal sent over the event bus. The tag is passed to the adapter as the item
     * to remove, and the counter is refreshed.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        if (event.what == 6001) {
            photoAdapter.removeItem(event.tag);
            tvPhotoCount.setText(photoAdapter.getRealCount() + "/" + PHOTO_MAX);
        }
    }

    /**
     * Receives the picker's result. A cancel, or any other request code, leaves the grid
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a non-empty list of paths is appended, and the counter is then refreshed,
                // for example to "3/6".
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    photoAdapter.addList(Matisse.obtainPathResult(data));
                    tvPhotoCount.setText(photoAdapter.getRealCount() + "/" + PHOTO_MAX);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    /**
     * Opens a bottom popup listing the next seven days for a private visit. Its width is the
     * screen width minus 14dp, and its height is 45% of the screen height, for example 864px on a
     * 1920px screen.
     */
    private void showTimePopupWindow() {
        popupWindow = new CommonPopupWindow(getContext(), R.layout.popup_repair_time_select, ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 14), (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.45f)) {
            ListView dateListView;

            @Override
            protected void initView() {
                dateListView = (ListView) getContentView().findViewById(R.id.list_view);
                dateListView.setAdapter(dateAdapter);
                // Today is the first entry, and each later entry is i days ahead. The largest
                // offset, 6 * 86,400,000 = 518,400,000 ms, still fits in an int.
                long time = System.currentTimeMillis();
                List<String> dates = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    dates.add(DateUtil.formatDateWithWeeks3(time + i * 24 * 3600 * 1000));
                }
                dateAdapter.setList(dates);
            }

            // Picking a date stores its index in dateAdapter and shows the label in the form.
            // submit checks that index, and uploadPhoto reads the label back by it.
            @Override
            protected void initEvent() {
                dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dateAdapter.setSelectedPosition(position);
                        tvPrivateDate.setText(dateAdapter.getItem(position));
                        getPopupWindow().dismiss();
                    }
                });
            }

            // Dismissing the popup, by a pick or by touching outside, restores full opacity and
            // clears the dim flag set when the popup was shown.
            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
        // Configures the window for keyboard input and the slide animation before it is shown.
        final PopupWindow mWindow = popupWindow.getPopupWindow();
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity behind the popup to alpha 0.72. Only the dismiss listener undoes this.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.72f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Opens the first-level fault-type popup. problemType 1 fills it from the public fault list,
     * and any other value fills it from the private list. Both cases share faultTypeAdapter and
     * the form's popupWindow field.
     */
    private void showFaultTypePopupWindow(final int problemType) {
        popupWindow = new CommonPopupWindow(getContext(), R.layout.popup_fault_type_select, ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 14), (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.37f)) {
            GridView faultTypeGridView;

            @Override
            protected void initView() {
                faultTypeGridView = (GridView) getContentView().findViewById(R.id.grid_view);
                faultTypeGridView.setAdapter(faultTypeAdapter);
                if (problemType == 1) {
                    faultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type)));
                } else {
                    faultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type_private)));
                }

            }

            @Override
            protected void initEvent() {
                faultTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        faultTypeAdapter.setSelectedPosition(position);
                        // In public mode, only the public fault label changes.
                        if (problemType == 1) {
                            tvFaultType.setText(faultTypeAdapter.getItem(position));
                        } else {
                            tvPrivateProblemType.setText(faultTypeAdapter.getItem(position));
                            // In private mode, a new parent type makes any earlier sub-type
                            // invalid, so the sub-type label and index are reset. Without the
                            // reset, a stale sub-type index from another category could be sent.
                            tvPrivateProblemChildType.setText(getString(R.string.fragment_submit_repairs_problem_child_type));
                            childFaultTypeAdapter.setSelectedPosition(-1);
                        }
                        getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
        final PopupWindow mWindow = popupWindow.getPopupWindow();
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.72f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Opens the private sub-type popup. Its choices depend on the parent index already chosen in
     * faultTypeAdapter.
     */
    private void showChildFaultTypePopupWindow() {
        popupWindow = new CommonPopupWindow(getContext(), R.layout.popup_fault_type_select, ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 14), (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.37f)) {
            GridView childFaultTypeGridView;

            @Override
            protected void initView() {
                childFaultTypeGridView = (GridView) getContentView().findViewById(R.id.grid_view);
                childFaultTypeGridView.setAdapter(childFaultTypeAdapter);
                // Parent index 0 to 3 selects one of four sub-type arrays. For example, with
                // parent index 2 the list comes from fault_type_private_house.
                switch (faultTypeAdapter.getSelectedPosition()) {
                    case 0: {
                        childFaultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type_private_appliance)));
                    }
                    break;
                    case 1: {
                        childFaultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type_private_kitchen)));
                    }
                    break;
                    case 2: {
                        childFaultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type_private_house)));
                    }
                    break;
                    case 3: {
                        childFaultTypeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.fault_type_private_bathroomv)));
                    }
                    break;
                    // Any other index, including -1 when no parent has been picked, gives the
                    // adapter a null list.
                    default: {
                        childFaultTypeAdapter.setList(null);
                    }
                    break;
                }

            }

            @Override
            protected void initEvent() {
                childFaultTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        childFaultTypeAdapter.setSelectedPosition(position);
                        tvPrivateProblemChildType.setText(childFaultTypeAdapter.getItem(position));
                        getPopupWindow().dismiss();

                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
        final PopupWindow mWindow = popupWindow.getPopupWindow();
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.72f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Reads the bundle written by newInstance. Without arguments, propertyId stays 0 and
     * companyName stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            propertyId = getArguments().getInt("property_id");
            companyName = getArguments().getString("company_name");
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast: mode, then
     * content, then the mode's selections. If everything passes, it starts the photo upload chain.
     */
    private void submit() {
        String content = etInput.getText().toString();
        // One of the two toggles is always selected after initViews, so in practice this check
        // only fails if that state is changed elsewhere.
        if (tvPublic.isSelected() || tvPrivate.isSelected()) {
            if (!TextUtils.isEmpty(content)) {
                final int type;
                if (tvPublic.isSelected()) {
                    type = 1;
                } else {
                    type = 2;
                }

                // Public mode needs only a fault type. The type value 1 or 2 is later sent to the
                // server as is.
                if (type == 1 && faultTypeAdapter.getSelectedPosition() < 0) {
                    UIHelper.showToast("请选择故障类型");
                    return;
                }

                // Private mode checks the date first, then the fault type, then the sub-type, so
                // the user is prompted in that order.
                if (type == 2 && dateAdapter.getSelectedPosition() < 0) {
                    UIHelper.showToast("请选择方便上门的日期");
                    return;
                }

                if (type == 2 && faultTypeAdapter.getSelectedPosition() < 0) {
                    UIHelper.showToast("请选择故障类型");
                    return;
                }

                if (type == 2 && childFaultTypeAdapter.getSelectedPosition() < 0) {
                    UIHelper.showToast("请选择故障子类型");
                    return;
                }
                // Ids from an earlier, failed attempt are dropped, so the posted list only holds
                // ids from this run.
                photoIds.clear();
                uploadPhoto(0, content, type);
            } else {
                UIHelper.showToast("请输入内容");
            }

        } else {
            UIHelper.showToast("请选择类型");
        }
    }

    /**
     * 先对图片进行上传
     *
     * @param index   图片index
     * @param content 报修内容
     */
    private void uploadPhoto(final int index, final String content, final int type) {
        // Uploads the photo at index, then calls itself with index + 1 from the success callback.
        // The uploads therefore run strictly one after another, and photoIds matches the grid
        // order. Once index reaches the photo count, which happens at once when there are no
        // photos, the repair request is sent.
        loadingDialog.show();
        if (index < photoAdapter.getRealCount() && index >= 0) {
            addDisposable(HttpLoader.getInstance().uploadFile(photoAdapter.getItem(index))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse httpResponse) throws Exception {
                            // The upload response data is parsed as JSON. optInt yields 0 when
                            // "id" is absent.
                            JSONObject jsonObject = new JSONObject(httpResponse.getData());
                            photoIds.add(jsonObject.optInt("id"));
                            uploadPhoto(index + 1, content, type);
                        }
                    }, new Consumer<Throwable>() {
                        // A failed upload ends the chain. The dialog is hidden, nothing is posted,
                        // and the ids gathered so far stay until the next submit clears them.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            UIHelper.showToast("error");
                        }
                    }));
        } else {
            // Public requests send no visit date and no sub-type. Private requests send the date
            // label and both selection indices. The fault type is sent as a list index, not as its
            // text.
            if (type == 1) {
                propertyRepair(propertyId, content, null, type, faultTypeAdapter.getSelectedPosition(), null, photoIds);
            } else {
                propertyRepair(propertyId, content, dateAdapter.getItem(dateAdapter.getSelectedPosition()), type, faultTypeAdapter.getSelectedPosition(), childFaultTypeAdapter.getSelectedPosition(), photoIds);
            }

        }
    }

    /**
     * Posts the request. Any response is handled: only code 800004 counts as success, and any
     * other code gives a failure toast. The loading dialog is hidden in every outcome.
     */
    private void propertyRepair(int propertyId, String content, String repairTime, int type, int fault_type, Integer fault_sub_type, List<Integer> photo_ids) {
        addDisposable(HttpLoader.getInstance().propertyRepair(propertyId, content, repairTime, type, fault_type, fault_sub_type, photo_ids)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if(httpResponse.getCode()==800004) {
                            UIHelper.showToast("报修成功");
                            // After a success, this block resets the text, photos, counter, all
                            // three selection indices and all labels, so the next request starts
                            // from an empty form in the current mode.
                            etInput.getText().clear();
                            photoIds.clear();
                            photoAdapter.clear();
                            tvPhotoCount.setText("0/6");
                            faultTypeAdapter.setSelectedPosition(-1);
                            childFaultTypeAdapter.setSelectedPosition(-1);
                            dateAdapter.setSelectedPosition(-1);
                            tvFaultType.setText(getString(R.string.fragment_submit_repairs_problem_type));
                            tvPrivateProblemType.setText(getString(R.string.fragment_submit_repairs_problem_type));
                            tvPrivateProblemChildType.setText(getString(R.string.fragment_submit_repairs_problem_child_type));
                            tvPrivateDate.setText(getString(R.string.fragment_submit_repairs_select_date));
                            // Posts event 4004 on the default bus after a successful request.
                            EventBus.getDefault().post(new MessageEvent(4004));
                        }else {
                            UIHelper.showToast("报修失败");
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
     * Routes taps. The two toggles switch mode, the three rows open their popups, and the submit
     * label runs submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_public: {
                // Tapping the mode that is already active does nothing, so its selections are
                // kept.
                if (!tvPublic.isSelected()) {
                    tvPublic.setSelected(true);
                    tvPrivate.setSelected(false);
                    rlPublicProblem.setVisibility(View.VISIBLE);
                    rlPrivateDate.setVisibility(View.GONE);
                    llPrivateProblem.setVisibility(View.GONE);
                    etInput.setHint(R.string.fragment_submit_repairs_public_input_hint);
                    tvFaultType.setText(getString(R.string.fragment_submit_repairs_problem_type));
                    // The fault type is reset because faultTypeAdapter may hold an index into the
                    // private list.
                    faultTypeAdapter.setSelectedPosition(-1);
                }
            }
            break;
            case R.id.tv_private: {
                // Entering private mode clears all three private selections and labels, as well as
                // any public fault index left in the shared adapter.
                if (!tvPrivate.isSelected()) {
                    tvPublic.setSelected(false);
                    tvPrivate.setSelected(true);
                    rlPublicProblem.setVisibility(View.GONE);
                    rlPrivateDate.setVisibility(View.VISIBLE);
                    llPrivateProblem.setVisibility(View.VISIBLE);
                    etInput.setHint(R.string.fragment_submit_repairs_private_input_hint);
                    tvPrivateProblemType.setText(getString(R.string.fragment_submit_repairs_problem_type));
                    tvPrivateProblemChildType.setText(getString(R.string.fragment_submit_repairs_problem_child_type));
                    tvPrivateDate.setText(getString(R.string.fragment_submit_repairs_select_date));
                    faultTypeAdapter.setSelectedPosition(-1);
                    childFaultTypeAdapter.setSelectedPosition(-1);
                    dateAdapter.setSelectedPosition(-1);
                }
            }
            break;
            // Each popup call creates a new CommonPopupWindow and stores it in popupWindow,
            // replacing the earlier one.
            case R.id.rl_public_problem: {
                showFaultTypePopupWindow(1);
            }
            break;
            case R.id.rl_private_date: {
                showTimePopupWindow();
            }
            break;
            case R.id.rl_private_problem_type: {
                showFaultTypePopupWindow(2);
            }
            break;
            case R.id.rl_private_problem_child_type: {
                showChildFaultTypePopupWindow();
            }
            break;
            case R.id.tv_submit: {
                submit();
            }
            break;

            default:
                break;
        }
    }

}

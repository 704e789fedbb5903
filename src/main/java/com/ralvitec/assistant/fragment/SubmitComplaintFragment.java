/*
 * Collects a feedback or complaint about a property, with optional photos, and submits it to the
 * server. Arguments from newInstance supply the property id and company name. initViews wires up
 * three things: the two type selectors, a 500-character text box with a live counter, and a photo
 * grid filled from the Matisse picker through onActivityResult. On submit, the chosen photos are
 * uploaded one at a time and each returned id is appended to photoIds. Only after the last upload
 * is the complaint sent with those ids. A successful response resets the whole form and posts a
 * MessageEvent on the EventBus.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.ComplaintAddPhotoAdapter;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.matisse.GifSizeFilter;
import com.ralvitec.assistant.util.matisse.Glide4Engine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 吐槽反馈 提交
 */
public class SubmitComplaintFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;

    /**
     * Property the complaint is filed against; it is passed as the first argument of
     * propertyComplain.
     */
    private int propertyId;
    private String companyName;
    /**
     * Request code given to Matisse.forResult and matched again in onActivityResult; the two must
     * stay equal or picked photos are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 1769;
    /**
     * Upper bound on attached photos; it drives both the limit check in onItemClick and how many
     * images Matisse lets the user pick at once.
     */
    private static final int PHOTO_MAX = 6;
    ComplaintAddPhotoAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Server ids of uploaded photos, appended in the same order as the photos sit in the adapter,
     * and sent with the complaint.
     */
    List<Integer> photoIds;

    /**
     * Stores the arguments under the keys that onCreate reads back, so renaming a key means
     * changing both places.
     */
    public static SubmitComplaintFragment newInstance(int propertyId, String companyName) {
        SubmitComplaintFragment fragment = new SubmitComplaintFragment();
        Bundle args = new Bundle();
        args.putInt("property_id", propertyId);
        args.putString("company_name", companyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_complaint;
    }

    //publicType 1反馈   2吐槽
    private void propertyComplain(int propertyId, String description, int publicType, final List<Integer> photoIds) {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so neither
        // callback runs against released views. The photoIds parameter is the same list as the
        // field, handed in by uploadPhoto.
        addDisposable(HttpLoader.getInstance().propertyComplain(propertyId, description, publicType, photoIds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // Only response code 800002 counts as success; any other code keeps the
                        // form filled so the user can submit again.
                        if (httpResponse.getCode() == 800002) {
                            UIHelper.showToast("反馈成功");
                            tvAdvice.setSelected(false);
                            tvComplain.setSelected(false);
                            etInput.getText().clear();
                            // Clearing the ids and the adapter together keeps photoIds in step
                            // with the now empty grid.
                            photoIds.clear();
                            adapter.clear();
                            // This literal assumes PHOTO_MAX is 6, while the other count labels
                            // are built from PHOTO_MAX.
                            tvPhotoCount.setText("0/6");
                            EventBus.getDefault().post(new MessageEvent(4003));
                        } else {
                            UIHelper.showToast("反馈失败");
                        }
                        // Dismissed on both branches, ending the loading state that uploadPhoto
                        // showed.
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or response errors land here, and the form keeps everything the
                        // user entered.
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Checks in order: a type must be chosen, then the text must be non-empty. Only after both
     * pass does the upload chain start at index 0.
     */
    private void submit() {
        String content = etInput.getText().toString();
        if (!tvAdvice.isSelected() && !tvComplain.isSelected()) {
            UIHelper.showToast("请选择类型");
        } else if (TextUtils.isEmpty(content)) {
            UIHelper.showToast("请输入内容");
        } else {
            // Advice wins when selected; onClick keeps the two selectors exclusive, so exactly one
            // is set once the first check has passed.
            int type = tvAdvice.isSelected() ? 1 : 2;
            // ids left over from an earlier failed attempt must not be sent again
            photoIds.clear();
            uploadPhoto(0, content, type);
        }
    }

    // uploads the chosen photos one after another, then submits with the collected ids
    private void uploadPhoto(final int index, final String content, final int type) {
        // Each successful upload calls this again with index + 1, so photos go up strictly one
        // after another. With two photos, indexes 0 and 1 upload, then index 2 falls to the else
        // branch and submits with two ids. With no photos, index 0 submits at once.
        loadingDialog.show();
        if (index < adapter.getRealCount() && index >= 0) {
            addDisposable(HttpLoader.getInstance().uploadFile(adapter.getItem(index))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse res) throws Exception {
                            // The response data is parsed as a JSON object; a missing id field
                            // yields 0 through optInt instead of throwing.
                            JSONObject obj = new JSONObject(res.getData());
                            photoIds.add(obj.optInt("id"));
                            uploadPhoto(index + 1, content, type);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An upload failure ends the chain: later photos are not uploaded and
                            // the complaint is not sent. Ids gathered so far remain in photoIds
                            // until the next submit.
                            loadingDialog.dismiss();
                            UIHelper.showToast("error");
                        }
                    }));
        } else {
            propertyComplain(propertyId, content, type, photoIds);
        }
    }

    @Override
    protected void initViews() {
        // Dialog, adapter and id list are created before any listener that uses them is attached.
        loadingDialog = new LoadingDialog(getContext());
        adapter = new ComplaintAddPhotoAdapter();
        photoIds = new ArrayList<>();
        tvCompanyName.setText(companyName);
        tvAdvice.setOnClickListener(this);
        tvComplain.setOnClickListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length out of 500, for example 120/500.
                tvInputCount.setText(etInput.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text beyond 500 characters is cut back to 500. setText fires the watcher again,
                // but the new length is 500, so it does not loop. setSelection keeps the cursor at
                // the end, and a 503-character paste ends as 500 characters with the counter at
                // 500/500.
                if (s.toString().length() > 500) {
                    etInput.setText(s.toString().substring(0, 500));
                    etInput.setSelection(500);
                }
            }
        });
        tvSubmit.setOnClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the Matisse request that come back with RESULT_OK are handled; a
        // cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                // Appends the picked paths after those already in the grid and refreshes the
                // count; 2 existing plus 3 picked gives 5/6.
                if (Matisse.obtainPathResult(data) != null && Matisse.obtainPathResult(data).size() > 0) {
                    adapter.addList(Matisse.obtainPathResult(data));
                    tvPhotoCount.setText(adapter.getRealCount() + "/" + PHOTO_MAX);
                }
            } else {
                UIHelper.showToast("操作失败，请稍后重试！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ActionUtils.isFastClick() returns true are dropped before any handling.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The two type selectors are mutually exclusive, and submit reads their selected state
            // to choose type 1 or 2.
            case R.id.tv_advice:
                tvAdvice.setSelected(true);
                tvComplain.setSelected(false);
                break;
            case R.id.tv_complain:
                tvAdvice.setSelected(false);
                tvComplain.setSelected(true);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match newInstance; without arguments, propertyId keeps 0 and companyName stays
        // null.
        if (getArguments() != null) {
            propertyId = getArguments().getInt("property_id");
            companyName = getArguments().getString("company_name");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid item equal to "add" opens the picker; any other item is treated as a photo
        // path.
        if (adapter.getItem(position).equals("add")) {
            // Free slots left: with 4 photos attached this is 2, which also becomes Matisse's
            // maxSelectable. At 6 photos the user only gets a toast.
            int current = PHOTO_MAX - adapter.getRealCount();
            if (current <= 0) {
                UIHelper.showToast("最多上传" + PHOTO_MAX + "张照片");
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions emits one combined result that is true only when all three permissions
            // are granted. A denial or an error does nothing.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // Picks images only, allows camera capture and keeps portrait
                                // orientation; the chosen paths return through onActivityResult
                                // under REQUEST_CODE_CHOOSE.
                                Matisse.from(SubmitComplaintFragment.this)
                                        .choose(MimeType.ofImage(), false)
                                        .theme(R.style.Matisse_Dracula)
                                        .countable(false)
                                        .capture(true)
                                        .captureStrategy(
                                                new CaptureStrategy(true, "com.ru_xue.office.fileProvider"))
                                        .maxSelectable(PHOTO_MAX - adapter.getRealCount())
                                        .addFilter(new GifSizeFilter(320, 320, 5242880))
                                        .gridExpectedSize(
                                                getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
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

        } else {
            // Tapping an attached photo hands its path to UIHelper.gotoSingleImageActivity.
            UIHelper.gotoSingleImageActivity(getContext(), adapter.getItem(position), true);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Events whose what is 6001 remove the photo matching event.tag and refresh the count;
        // other events are ignored here.
        if (event.what==6001){
            adapter.removeItem(event.tag);
            tvPhotoCount.setText(adapter.getRealCount() + "/" + PHOTO_MAX);
        }
    }
}

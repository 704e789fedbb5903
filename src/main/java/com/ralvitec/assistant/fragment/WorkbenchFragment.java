/*
 * Home-screen fragment with four demo buttons: one opens the QR scan screen, one requests an
 * advertising-space list over HTTP and toasts the first item's image, one writes a fixed set of
 * names into an ObjectBox box, and one logs every stored record. BaseFragment inflates the layout,
 * binds the buttons and only then calls initViews, so the buttons exist when the listeners are
 * attached. The box is fetched once in initViews and shared by the read and write listeners.
 * Arguments from newInstance are copied into mParam1 and mParam2 in onCreate but are not read
 * anywhere else here.
 */
package com.ralvitec.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.QRCodeScanActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.TestDatabase;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.Box;

import java.util.List;

/**
 * 首页
 */
public class WorkbenchFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; changing one side without the
     * other silently loses the arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Each write click creates a new TestDatabase object for every one of these five names.
     */
    private String[] names = new String[]{"jack", "tom", "tony", "lucy", "sam"};
    @BindView(R.id.btn_qrcode)
    Button btnQRCode;
    @BindView(R.id.btn_http)
    Button btnHttp;

    @BindView(R.id.btn_database_read)
    Button btnDatabaseRead;
    @BindView(R.id.btn_database_write)
    Button btnDatabaseWrite;

    /**
     * Set in initViews, which runs before the view is returned, so both database listeners find it
     * non-null when clicked.
     */
    private Box<TestDatabase> testBox;

    public WorkbenchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorkbenchFragment.
     */
    public static WorkbenchFragment newInstance(String param1, String param2) {
        WorkbenchFragment fragment = new WorkbenchFragment();
        // Passing values through arguments rather than fields lets them survive when the system
        // recreates the fragment with the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // titleView is looked up by BaseFragment.initTitleBar before initViews runs; it is null if
        // the layout has no tv_title view.
        titleView.setText("首页");
        btnQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qrcodeIntent = new Intent(getContext(), QRCodeScanActivity.class);
                startActivity(qrcodeIntent);
            }
        });
        // The request is added through addDisposable, so BaseFragment disposes it in onDestroy,
        // and bindUntilEvent(DESTROY) also ends it at that event; neither toast fires after the
        // fragment is destroyed.
        btnHttp.setOnClickListener(view ->
                addDisposable(HttpLoader.getInstance().getAdvertisingSpace("9")
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(advertisingBeans -> {
                            // A null or empty list shows ">>>null" instead of indexing, and only
                            // the first element's image is shown.
                            if (advertisingBeans != null && advertisingBeans.size() > 0) {
                                UIHelper.showToast(">>>" + advertisingBeans.get(0).getData().image);
                            } else {
                                UIHelper.showToast(">>>null");
                            }
                        }, throwable -> {
                            UIHelper.showToast(">>>" + throwable.toString());
                        }))
        );
        // BaseFragment caches rootView, so initViews and this lookup run once per fragment
        // instance, not on every view recreation.
        testBox = DyApplication.getBoxStore()
                .boxFor(TestDatabase.class);


        // put runs synchronously inside the click handler, once for each of the five names.
        btnDatabaseWrite.setOnClickListener(view -> {
            for (String name : names) {
                TestDatabase database = new TestDatabase();
                database.setUserName(name);
                testBox.put(database);
            }
            UIHelper.showToast("write success");
        });


        btnDatabaseRead.setOnClickListener(view -> {
            // getAll loads every stored record into memory in one call.
            List<TestDatabase> tmpDatabases = testBox.getAll();
            if (tmpDatabases != null && tmpDatabases.size() > 0) {
                for (TestDatabase database : tmpDatabases) {
                    LogUtils.d("anlddev", database.getUserName());
                }
            }
            // The toast appears even when the box is empty and nothing was logged.
            UIHelper.showToast("read success");
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance; the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }
}

/*
 * Scans QR codes with a ZXing camera view and opens the detail screen that a code points to.
 * initData2 routes scanner callbacks to this activity. onStart asks for camera permission and then
 * starts the camera and scan box, onStop stops the camera, and onDestroy releases the scanner. A
 * result is parsed as JSON into a ScanInfo, whose type picks where its id goes: 1 is a house, 2
 * housekeeping, 3 business and 4 goods. Any other type, a null parse or a parse exception shows a
 * format error and restarts spotting.
 */
package com.ralvitec.assistant.activity;

import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.ScanInfo;
import com.ralvitec.assistant.util.UIHelper;
import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class QRCodeScanActivity extends BaseActivity implements QRCodeView.Delegate,View.OnClickListener{

    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * 震动
     */
    private void vibrate() {
        // Gives 200 ms of haptic feedback for each decoded code, before its content is checked.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected void initData2() {
        // Makes this activity receive both the decoded text and the camera-open error.
        mZXingView.setDelegate(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner before the base class tears down the activity.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        UIHelper.showToast("打开相机失败");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        try {
            ScanInfo scanInfo = JSON.parseObject(result, ScanInfo.class);
            if(scanInfo != null){
                switch (scanInfo.type){
                    case 1:
                        // The house screen takes a HouseBean, so a bean is built that carries only
                        // the scanned id.
                        HouseBean houseBean = new HouseBean();
                        houseBean.id = scanInfo.id;
                        UIHelper.gotoHouseDetailsActivity(this, houseBean);
                        finish();
                        break;
                    case 2:
                        UIHelper.gotoHousekeepingDetailsActivity(this,scanInfo.id);
                        finish();
                        break;
                    case 3:
                        UIHelper.gotoBusinessDetailsActivity(this,scanInfo.id);
                        finish();
                        break;
                    case 4:
                        // The goods screen takes a Good, which is also filled with only the
                        // scanned id.
                        BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                        good.id = scanInfo.id;
                        UIHelper.gotoGoodsDetailsActivity(this, good);
                        finish();
                        break;
                    default:
                        UIHelper.showToast("格式错误");
                        mZXingView.startSpot();
                        break;
                }
            }else {
                UIHelper.showToast("格式错误");
                mZXingView.startSpot();
            }
        }catch (Exception e){
            UIHelper.showToast("格式错误");
            mZXingView.startSpot();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开激光扫描
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    mZXingView.startCamera();
                    mZXingView.startSpotAndShowRect();
                }else {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // Pairs with the start in onStart, so returning to this screen reopens the camera.
        mZXingView.stopCamera();
        super.onStop();
    }
}

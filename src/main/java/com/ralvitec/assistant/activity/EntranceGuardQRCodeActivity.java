/*
 * Door-access QR screen. initData2 checks that UserManager holds a user with a property, then
 * builds a ScanInfo with type 1 and that property's id. It serialises the ScanInfo to JSON with
 * fastjson and draws it into ivQrcode. createQRCode encodes the text with ZXing's QRCodeWriter and
 * copies the bit matrix into a square bitmap, black where a bit is set and white elsewhere.
 * Without a bound property only a toast is shown, and the back button closes the screen in either
 * case.
 */
package com.ralvitec.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.ScanInfo;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 门禁二维码: the entrance card code (ScanInfo type 1 with the user's property id) drawn as a QR
 * image.
 */
public class EntranceGuardQRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Side length in pixels of both the encoded matrix and the bitmap; the pixel buffer therefore
     * holds 600 * 600 = 360000 ints.
     */
    private static final int QR_SIZE = 600;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance_guard_qrcode;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // Set before the property check so the back button still works when that check returns
        // early.
        ivBack.setOnClickListener(this);

        // No extra is passed: the property is the one bound to the current user.
        if (UserManager.getInstance().getUserBean() == null || UserManager.getInstance().getUserBean().getProperty() == null) {
            UIHelper.showToast("请先绑定物业");
            return;
        }
        ScanInfo scanInfo = new ScanInfo();
        scanInfo.type = 1;
        // The id comes from the user's property object, read again through getUserBean() after the
        // null checks above.
        scanInfo.id = UserManager.getInstance().getUserBean().getProperty().id;
        // The JSON string of scanInfo is what gets encoded; encode throws WriterException on
        // failure, and the catch only toasts, leaving the image unset.
        try {
            ivQrcode.setImageBitmap(createQRCode(JSON.toJSONString(scanInfo)));
        } catch (WriterException e) {
            UIHelper.showToast("二维码生成失败");
        }
    }

    private Bitmap createQRCode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        // Row-major buffer: the pixel at column x and row y goes to index y * QR_SIZE + x, so x =
        // 5, y = 2 gives 2 * 600 + 5 = 1205.
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // matrix.get takes column then row, matching the index order of the buffer.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 stores each int colour as given, so the black and white values are kept
        // exactly.
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        // A stride of QR_SIZE equals the row length of the buffer, so each bitmap row is read from
        // consecutive ints.
        bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so there is a single case.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

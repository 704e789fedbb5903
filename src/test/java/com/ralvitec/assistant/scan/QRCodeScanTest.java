/*
 * Drives the QR scanner screen through its callbacks and checks which screen each scanned payload
 * opens. openScanner grants the camera permission, starts a plain host activity, asks UIHelper for
 * the scanner and follows the started intent to a live QRCodeScanActivity. scan feeds one text to
 * onScanQRCodeSuccess, requires the scanner to finish, and returns the intent it started next.
 * Payloads are JSON objects with a numeric type and an id. Types 1 to 4 each open a details
 * screen, while malformed text, type 9, a camera error and a denied permission are handled without
 * one.
 */
package com.ralvitec.assistant.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.GoodsDetailsActivity;
import com.ralvitec.assistant.activity.HouseDetailsActivity;
import com.ralvitec.assistant.activity.HousekeepingDetailsActivity;
import com.ralvitec.assistant.activity.QRCodeScanActivity;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Scanning a QR code opens the matching details screen. */
public class QRCodeScanTest extends AppTestBase {

    private static QRCodeScanActivity openScanner() {
        // The permission is granted before the scanner starts so its permission check passes;
        // deniedCameraClosesTheScanner shows that without it the scanner closes itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Activity host = Robolectric.setupActivity(Activity.class);
        UIHelper.gotoQRCodeScanActivity(host);
        return follow(host, QRCodeScanActivity.class);
    }

    private static Intent scan(String text) {
        // Each call opens a fresh scanner, so one test can scan several payloads in a row.
        QRCodeScanActivity scanner = openScanner();
        scanner.onScanQRCodeSuccess(text);
        assertTrue(scanner.isFinishing());
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void houseCodeOpensHouseDetails() {
        Intent next = scan("{\"type\":1,\"id\":12}");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration is the feedback for an accepted code; the shadow reports the duration
        // of the last vibrate call.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(HouseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 passes a parcelled HouseBean under "house_info", so id 12 in the payload comes
        // back as 12.
        assertEquals(12, ((HouseBean) next.getParcelableExtra("house_info")).id);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Intent house = scan("{\"type\":1,\"id\":21}");
        assertEquals(HouseDetailsActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(21, ((HouseBean) house.getParcelableExtra("house_info")).id);

        Intent housekeeping = scan("{\"type\":2,\"id\":22}");
        assertEquals(HousekeepingDetailsActivity.class.getName(), housekeeping.getComponent().getClassName());
        // Housekeeping and shop codes pass the id as a plain int extra; the default 0 makes a
        // missing extra fail the assertion instead of throwing.
        assertEquals(22, housekeeping.getIntExtra("id", 0));

        Intent shop = scan("{\"type\":3,\"id\":23}");
        assertEquals(BusinessDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(23, shop.getIntExtra("shop_id", 0));

        Intent goods = scan("{\"type\":4,\"id\":24}");
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // Goods codes pass a parcelled BusinessShopItemBean.Good under "goods_info".
        assertEquals(24, ((BusinessShopItemBean.Good) goods.getParcelableExtra("goods_info")).id);
    }

    @Test
    public void badCodesAndCameraErrorKeepScanning() {
        QRCodeScanActivity scanner = openScanner();
        // "hello" is not JSON and type 9 is outside 1 to 4, yet both give the same "格式错误" toast,
        // and the scanner stays open without starting anything.
        scanner.onScanQRCodeSuccess("hello");
        assertEquals("格式错误", toast());
        scanner.onScanQRCodeSuccess("{\"type\":9,\"id\":1}");
        assertEquals("格式错误", toast());
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // A camera error only raises a toast here; the test does not require the scanner to
        // finish.
        scanner.onScanQRCodeOpenCameraError();
        assertEquals("打开相机失败", toast());
    }

    @Test
    public void deniedCameraClosesTheScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        Activity host = Robolectric.setupActivity(Activity.class);
        UIHelper.gotoQRCodeScanActivity(host);
        QRCodeScanActivity scanner = follow(host, QRCodeScanActivity.class);
        // idleFor lets queued main-thread work run, so the scanner can react to the denied
        // permission before it is checked.
        idleFor(10);
        assertTrue(scanner.isFinishing());
    }
}

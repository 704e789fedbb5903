/*
 * Receives the WeChat SDK's callbacks: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp acts only on pay
 * responses. It toasts the outcome and, when errCode is ERR_OK, posts an EVENT_PAY_SUCCESS
 * MessageEvent on EventBus.
 */
package com.ralvitec.assistant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvitec.assistant.config.Constants;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.UIHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Started by the WeChat SDK with the pay result: a successful payment posts 5004 (PAY_SUCCESS),
 * cancel and failure are toasted; the screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UIHelper.showToast("支付成功");
                EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_PAY_SUCCESS));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UIHelper.showToast("支付已取消");
            } else {
                UIHelper.showToast("支付失败");
            }
        }
        // finish sits outside the type check, so responses that are not about payment also close
        // the screen.
        finish();
    }
}

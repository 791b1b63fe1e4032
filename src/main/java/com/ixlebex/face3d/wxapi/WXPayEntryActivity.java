/*
 * Serves as the activity the WeChat SDK delivers a payment result to. onCreate and onNewIntent
 * pass their intent to IWXAPI.handleIntent, which calls back onResp on this handler. onResp logs
 * the error code, posts a ReservedEntityThree event only for pay responses, and closes the screen
 * in every case.
 */
package com.ixlebex.face3d.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.ReservedEntityThree;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the result of a WeChat payment and tells the store screen, which then asks the server
 * whether the order is paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.error("微信支付结果：" + resp.errCode);
        // The event carries no errCode, so success, failure and cancel all post the same event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusManager.getInstance().post(new ReservedEntityThree());
        }
        finish();
    }
}

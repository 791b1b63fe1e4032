/*
 * Drives the payment screen. It builds request parameters, calls PayModel, and maps each outcome
 * onto PayResultView methods. getPayInfo fetches payment data and routes it by payType to the
 * WeChat or Alipay handler. queryOrderPayResult checks an order and shows success or failure. Both
 * call startToLoginTransToMainActivity on RESPONSE_CODE_OUTTIME. Sharing is gated by a permission
 * check, and the share target is kept in fields so that onPermissionsGranted can finish the share
 * later.
 */
package com.ixlebex.face3d;

import android.Manifest;

import cn.caltelio.lib.permission.EasyPermissions;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;

public class PayPresenter implements BasePresenter {

    private PayResultView mView;
    private PayModel mStoreWebViewModel;

    private String ordersNo;//订单号
    private int payType;//付款方式（1—微信支付、2-支付宝）
    private int noType;

    public PayPresenter(PayResultView mView) {
        this.mView = mView;
        this.mStoreWebViewModel = new PayModel();

    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getNoType() {
        return noType;
    }

    public void setNoType(int noType) {
        this.noType = noType;
    }

    /**
     * Used both when requesting permissions and when matching in onPermissionsGranted. It is a
     * public mutable field, so changing it between those calls stops the grant from being
     * recognised.
     */
    public int SHARE_PERMISSION_INTENT_FLAG = 301;

    /**
     * Writes each pair as key=value& in list order, appends key= and a fixed string, and returns
     * the MD5 hex in uppercase. For pairs (a,1),(b,2) the hashed text is a=1&b=2&key= followed by
     * that string. Nothing is sorted here, and getBytes uses the platform default charset.
     */
    public String genAppSign(List<KeyValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).key);
            sb.append('=');
            sb.append(params.get(i).value);
            sb.append('&');
        }
        sb.append("key=");
        sb.append("PAY_SIGN_KEY_PLACEHOLDER");
        return Md5Util.md5Hex(sb.toString().getBytes()).toUpperCase();
    }

    @Override
    public void clear() {
        mStoreWebViewModel.clearRequests();
    }

    /**
     * Only payType 1 sends the client IP, read from AppSettings with an empty default. noType and
     * payType are copied into the returned PayInfo because PayModel does not fill them.
     */
    public void getPayInfo(String payRequestNo, final int payType, final int noType) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payRequestNo", payRequestNo);
        params.put("noType", noType);
        params.put("payType", payType);
        if (payType == 1) {
            params.put("clientIp", AppSettings.getClientIp(""));
        }

        mStoreWebViewModel.requestPayInfo(params, new RequestCallback<PayInfo>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }


            @Override
            public void onSuccess(PayInfo payInfo, String code) {
                mView.finishLoadView();
                payInfo.setNoType(noType);
                payInfo.setPayType(payType);
                // A payType other than 1 or 2 hides the loader but notifies no handler.
                if (payType == 1) {
                    mView.weCahtPayInfoSuccess(payInfo);


                } else if (payType == 2) {
                    mView.AlipayInfoSuccess(payInfo);
                }

            }

            @Override
            public void onFailure(String desc, String code) {
                mView.finishLoadView();
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(desc);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();

            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Uses the same parameters as getPayInfo without the client IP, with ordersNo sent under
     * payRequestNo. The callback is a raw RequestCallback, so the success value arrives as Object
     * and is cast to String.
     */
    public void queryOrderPayResult(String ordersNo, int payType, int noType) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payRequestNo", ordersNo);
        params.put("noType", noType);
        params.put("payType", payType);
        mStoreWebViewModel.queryOrder(params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj, String code) {
                mView.finishLoadView();
                handleQueryResult((String)obj, code);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String desc, String code) {
                mView.finishLoadView();
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(desc);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }
            @Override
            public void onParseError() {
                mView.finishLoadView();

            }

            // The first parameter receives the inner status code from queryOrder. Only a match
            // with RESPONSE_CODE_OK counts as paid; null or any other value leads to toPayFaild.
            private void handleQueryResult(String code, String desc) {
                if (code != null && code.equals(UrlsFiled.RESPONSE_CODE_OK.getValue())) {

                    mView.goPaySuccess();

                } else {
                    mView.toPayFaild();
                }

            }
        });
    }

    //检查分享权限
    private int shareStatus;
    private UMWeb shareWeb;
    /**
     * Saves the share target first so that a later grant can complete the same share. shareStatus
     * 2 opens the QQ share, 3 opens the Qzone share, and any other value does nothing.
     */
    public void requestPermission(int shareStatus, UMWeb shareWeb){
        this.shareStatus = shareStatus;
        this.shareWeb = shareWeb;

        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS};

        // When this call returns true the share proceeds at once. Otherwise the other
        // EasyPermissions.a overload is called with the rationale string and
        // SHARE_PERMISSION_INTENT_FLAG, and the share waits for onPermissionsGranted.
        if (EasyPermissions.a(mView.getComponentContext(), permissions)) {
            //已经批准此权限
            if(shareStatus == 2){
                mView.skipToQQShare(shareWeb);
            }else if(shareStatus == 3){
                mView.skipToQZONEShare(shareWeb);
            }
        } else {
            //没有权限，现在去申请
            EasyPermissions.a(mView.getComponentContext(),
                    mView.getComponentContext().getString(R.string.permission_share),
                    SHARE_PERMISSION_INTENT_FLAG,
                    permissions);
        }
    }
    /**
     * Acts only on SHARE_PERMISSION_INTENT_FLAG and reuses the fields set by the last
     * requestPermission call; the perms list is not checked.
     */
    public void onPermissionsGranted(int requestCode,List<String> perms) {
        if (requestCode == SHARE_PERMISSION_INTENT_FLAG) {
            if(shareStatus == 2){
                mView.skipToQQShare(shareWeb);
            }else if(shareStatus == 3){
                mView.skipToQZONEShare(shareWeb);
            }
        }

    }

    /**
     * Denials are ignored, and the stored share fields stay set until the next requestPermission.
     */
    public void onPermissionsDenied(int requestCode,List<String> perms) {

    }
}

/*
 * View contract for payment screens: payment success or failure, received prepay data, and QQ or
 * QZone sharing.
 */
package com.ixlebex.face3d;

import com.umeng.socialize.media.UMWeb;

public interface PayResultView extends BaseView {

    void goPaySuccess();

    void skipToQZONEShare(UMWeb umWeb);

    void skipToQQShare(UMWeb umWeb);

    void weCahtPayInfoSuccess(PrepayResult payInfo);

    void AlipayInfoSuccess(PrepayResult payInfo);

    void toPayFaild();
}

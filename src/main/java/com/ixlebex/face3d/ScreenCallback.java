package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

/**
 * The failure handling the presenters of the mine, news and home pages share: an expired token
 * opens the login, another server code is shown as a toast and a transport error as the network
 * toast. onDone runs first on every failure, to stop the screen's loading indicators.
 */
public abstract class ScreenCallback<T> implements RequestCallback<T> {
    private final BaseView mView;

    public ScreenCallback(BaseView view) {
        mView = view;
    }

    protected void onDone() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String message, String code) {
        onDone();
        if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
            mView.startToLoginTransToMainActivity();
        } else {
            mView.showToast(message);
        }
    }

    @Override
    public void onError() {
        onDone();
        mView.showErrorNetworkToast();
    }

    @Override
    public void onParseError() {
        onDone();
    }
}

package com.ixlebex.face3d;

import android.app.Activity;

/**
 * What every presenter asks of its screen. The base activities and fragments provide all of it.
 */
public interface BaseView {

    void showToast(String info);

    void showLoadView();

    void finishLoadView();

    void showErrorNetworkToast();

    void startToLoginTransToMainActivity();

    Activity getComponentContext();

    void finishCurrentActivity();

    boolean checkNetworkShowErrorToast();
}

/*
 * Drives the about screen: it fetches the terms content for a type and runs the app version check,
 * turning each network outcome into a call on AboutView. The version flow spans several calls.
 * handleVersionUpdate stores the server's version and force flag when the server is ahead, and the
 * view then calls handleUpdateDialogPositive or handleUpdateDialogNegative, which read that stored
 * version. AppUpdater later reports back through the UpdateListener methods, which read the stored
 * force flag.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.VersionUpdateBean;
import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.HashMap;

public class AboutPresenter implements BasePresenter, AppUpdater.UpdateListener {

    private VersionApi mVersionUpdateModel;
    private AboutModel mAboutModel;
    private AboutView mView;
    private final AppUpdater mVersionUpdate;
    /**
     * Server version from the last check that was ahead of the installed one. It stays zero until
     * then, and the dialog handlers save it and compare against it.
     */
    private int mVersionCode;
    /**
     * Force flag from that same check; the cancel, fail and negative paths close the screen only
     * when it is set.
     */
    private boolean isForceUpdate;

    public AboutPresenter(AboutView mainView) {
        mVersionUpdateModel = new VersionApi();
        mAboutModel = new AboutModel();
        mView = mainView;
        mVersionUpdate = new AppUpdater(mView.getComponentContext(), this);
    }

    @Override
    public void clear() {
        mVersionUpdateModel.cancelVersionRequest();
        mAboutModel.cancelRequests();
    }

    public void handleVersionUpdate() {
        AppLogger.debug("\u8bf7\u6c42\u7248\u672c\u66f4\u65b0~");
        VersionApi.setVersionChecked(false);
        mVersionUpdateModel.requestVersionUpdate(mView.getVersionCode(), new RequestCallback<VersionUpdateBean>() {
            @Override
            public void onStart() {
                //do nothing
            }

            @Override
            public void onSuccess(VersionUpdateBean data, String rspCode) {
                if (data == null) {
                    return;
                }
                // Only a newer server version, for example 12 against an installed 11, stores the
                // state and shows the dialog. An equal or older version, and every failure path
                // below, just ends the check.
                if (data.getVersion() > mView.getVersionCode()) {
                    isForceUpdate = data.isUpdate();
                    mVersionCode = data.getVersion();

                    mView.showUpdateDialog(data, data.isUpdate());
                } else {
                    mView.onUpdateCheckDone();
                }
            }

            @Override
            public void onFailure(String des, String rspCode) {
                mView.onUpdateCheckDone();
            }

            @Override
            public void onError() {
                mView.onUpdateCheckDone();
            }

            @Override
            public void onParseError() {
                mView.onUpdateCheckDone();
            }
        });
    }

    /**
     * The isForceUpdate parameter, not the field, is what goes to AppUpdater here.
     */
    public void handleUpdateDialogPositive(VersionUpdateBean data, boolean isForceUpdate) {
        if (isNewestVersion()) {
            AppLogger.error("\u672c\u5730\u6ca1\u6709\u4e0b\u8f7d\u8fc7===========");
            mVersionUpdate.startForcedUpdate(data.getUrl(), isForceUpdate, null);
        } else {
            AppLogger.error("\u4e4b\u524d\u4e0b\u8f7d\u8fc7===========");
            mVersionUpdate.startUpdate(data.getUrl(), isForceUpdate, null);
        }
        // Saving after the branch means a later tap for the same version no longer counts as
        // newer.
        AppSettings.setVersionCode(mVersionCode);
    }

    /**
     * True when the pending version is above the last saved one, or above -1 when nothing is
     * saved. With server version 12 and saved 11 it is true; once a dialog tap has saved 12, the
     * same version gives false.
     */
    private boolean isNewestVersion() {
        long savedVersion = AppSettings.getVersionCode(-1);
        return mVersionCode > savedVersion;
    }

    public void getTerms(final int type, final String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The raw RequestCallback makes the success data an Object, so it is cast to String before
        // it reaches the view.
        mAboutModel.requestTermsAddress(params, new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object data, String rspCode) {
                onTermsLoaded((String) data, rspCode);
            }

            public void onTermsLoaded(String data, String rspCode) {
                mView.showTerms(type, data, title);
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onFailure(String des, String rspCode) {
                // A timed-out session code sends the user to login; any other code shows the
                // server's description.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(rspCode)) {
                    // 登录过期
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                }
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    public void onUpdateStart() {
    }

    @Override
    public void onUpdateCancel() {
        // Cancelling or failing a forced update closes this screen and posts a ReservedEntityOne
        // event on the shared bus.
        if (isForceUpdate) {
            mView.finishCurrentActivity();
            EventBusManager.getInstance().post(new ReservedEntityOne());
        }
    }

    @Override
    public void onUpdateFail() {
        if (isForceUpdate) {
            mView.finishCurrentActivity();
            EventBusManager.getInstance().post(new ReservedEntityOne());
        }
    }

    @Override
    public void onUpdateSuccess() {
    }


    public void handleUpdateDialogNegative(VersionUpdateBean data) {
        // A download still starts after a decline: startWifiUpdate for a version above the saved
        // one, startSilentUpdate otherwise. The check is then marked done.
        if (isForceUpdate) {
            mView.finishCurrentActivity();
            EventBusManager.getInstance().post(new ReservedEntityOne());
        }
        if (isNewestVersion()) {
            mVersionUpdate.startWifiUpdate(data.getUrl(), null);
        } else {
            mVersionUpdate.startSilentUpdate(data.getUrl(), null);
        }
        mView.onUpdateCheckDone();
        AppSettings.setVersionCode(mVersionCode);
    }
}

/*
 * Backs the welcome screen. It runs permission requests through PermissionHelper, stores device
 * identifiers and adds them as request headers, exposes flags from WelcomeModel, and restores a
 * saved login into UserSession. The permission flow is static and keeps the caller's callback in a
 * static field, so a second checkPermisson call replaces the first one's callback. Denied
 * permissions are asked for again, then a third time with a request code; only a grant is reported
 * back.
 */
package com.ixlebex.face3d;

import android.app.Activity;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.util.List;

/**
 * Welcome页P层
 */
public class WelcomePresenter implements BasePresenter {
    /**
     * Request code for the third and last request of still-denied permissions; nothing in this
     * class reads it back.
     */
    private static final int REQUEST_PERMISSION_CODE_TAKE_PIC = 9;
    private WelcomeView mView;
    private WelcomeModel mWelcomeModel;

    public WelcomePresenter(WelcomeView view) {
        this.mView = view;
        this.mWelcomeModel = new WelcomeModel();
    }

    /**
     * Static and public, so it outlives any one presenter and holds whichever callback was passed
     * last; the nested callbacks read it when a grant arrives.
     */
    public static PermissionCallback mPermissionResult;


    /**
     * First round: asks for every permission in the array. On denial, only the denied subset goes
     * to checkPermiss for a second round.
     */
    public static void checkPermisson(final Activity activity, String[] permisstion, PermissionCallback permission) {
        mPermissionResult = permission;
        //1.请求所有的权限
        PermissionHelper.requestPermissions(activity, permisstion, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (mPermissionResult != null) {
                    mPermissionResult.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                checkPermiss(deniedPermission.toArray(new String[deniedPermission.size()]), activity);
            }
        });
    }

    /**
     * Second round: a grant reports onGranted. A further denial asks again with the request-code
     * overload, whose answer does not reach mPermissionResult.
     */
    private static void checkPermiss(String[] requestPermissions, final Activity activity) {
        System.out.println("size:" + requestPermissions.length);
        PermissionHelper.requestPermissions(activity, requestPermissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (mPermissionResult != null) {
                    mPermissionResult.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                PermissionHelper.requestPermissions(activity, deniedPermission.toArray(new String[deniedPermission.size()]), REQUEST_PERMISSION_CODE_TAKE_PIC);
            }
        });
    }

    private void showApplyPermissionDialogDelay(long delayMillis) {
        mView.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mView.isPermissionGranted()) {
                    mView.showApplyPermissionDialog();
                } else {
                    mView.navigateToMainDelayed(0L);
                }
            }
        }, delayMillis);
    }

    public boolean isFirstLaunchWelcomeViewPager(boolean defaultValue) {
        return mWelcomeModel.isFirstLaunchWelcomeViewPager(defaultValue);
    }

    public void saveFirstLaunchWelcomePager(boolean isFirstLaunchWelcome) {
        mWelcomeModel.setFirstLaunchWelcomeViewPager(isFirstLaunchWelcome);
    }

    /**
     * Reads four identifiers from DeviceUtils and AppInfo, saves two of them through WelcomeModel,
     * then passes all four to setHeader.
     */
    public void saveDeviceInfo() {
        String imei = DeviceUtils.getIMEI(mView.getComponentContext());
        String mac = DeviceUtils.getImsi(mView.getComponentContext());
        String installId = AppInfo.getInstallationId(mView.getComponentContext());
        String androidId = AppInfo.getDeviceId(mView.getComponentContext());
        WelcomeModel.saveImei(imei);
        WelcomeModel.saveDeviceId(mac);
        setHeader(imei, mac, installId, androidId);
    }

    /**
     * Reports the location first, then adds five headers to RequestManager.getInstance(); the imei
     * value fills two of them.
     */
    private void setHeader(String imei, String mac, String installationId, String deviceId) {
        LocationPusher.reportLocation(mView.getComponentContext());
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_INSTALLATION_ID.getValue(), installationId);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_DEVICE_ID.getValue(), imei);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_IMEI.getValue(), imei);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_IMSI.getValue(), mac);
        RequestManager.getInstance().addHeader(UrlsFiled.FLAG_HEADER_MAC.getValue(), deviceId);
    }

    public boolean isFirstAuthorization() {
        return mWelcomeModel.isFirstAuthorization();
    }

    public void saveFirstAuthorization(boolean isFirstAuthorization) {
        mWelcomeModel.setFirstAuthorization(isFirstAuthorization);
    }

    /**
     * 清除
     */
    @Override
    public void clear() {

    }

    /**
     * 进行初始化
     * 这里进行session的初始化操作。
     */
    public void handleInitSession() {
        // Runs only when a saved login type exists. Fields are copied one by one into the shared
        // session. If a step throws, such as the integer parse in the last one, the exception is
        // logged and the fields already set stay set.
        if (!StringUtils.isNull(PreferenceStore.getSavedLoginType())) {
            try {
                UserSession.getInstance().getSession().setUserName(PreferenceStore.getSavedUserName());
                UserSession.getInstance().getSession().setPhone(PreferenceStore.getLastPhone());
                UserSession.getInstance().getSession().setOtherIcon(PreferenceStore.getSavedUserIcon());
                UserSession.getInstance().getSession().setToken(PreferenceStore.getSavedToken());
                UserSession.getInstance().getSession().setExtra(PreferenceStore.getSavedExtra());
                UserSession.getInstance().getSession().setOtherNickname(PreferenceStore.getSavedUserName());
                UserSession.getInstance().getSession().setUserId(Integer.parseInt(PreferenceStore.getOtherGender()));
            } catch (Exception e) {
                AppLogger.error("handleInitSession error:" + e);
            }
        }
    }
}

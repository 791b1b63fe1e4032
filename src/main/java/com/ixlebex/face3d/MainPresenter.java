/*
 * Coordinates the main screen: bottom-tab switching by fragment tag, the double-press back exit,
 * first-login bookkeeping, push id saving and the app version check. Tab handlers compare against
 * mCurrentFragment, ask the view to switch from the old tag to the new one, and then store the new
 * tag. The version flow mirrors the about screen: a newer server version stores mVersionCode and
 * isForceUpdate, the dialog handlers read and save that version, and the UpdateListener callbacks
 * close the activity when the update is forced.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.VersionUpdateBean;

public class MainPresenter implements BasePresenter, AppUpdater.UpdateListener {

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int QUIT_DURATION = 1000;
    public static final int FLAG_FIND_POSITION = 1;
    public static final int FLAG_STORE_POSITION = 2;
    public static final int FLAG_MINE_POSITION = 3;
    public static final int FLAG_BIU_TAB_POSITION = 0;

    private VersionApi mVersionUpdateModel;
    private MainModel mMainModel;
    private MainView mView;
    /**
     * Time of the last back press that showed the prompt; zero means none yet.
     */
    private long mPreClickMillis = 0;
    private final AppUpdater mVersionUpdate;
    private int mVersionCode;
    private boolean isForceUpdate;
    /**
     * Starts on the mine tag, so the first handleMineTabClick call is ignored.
     */
    private String mCurrentFragment = "fragment_mine";

    public MainPresenter(MainView mainView) {
        mView = mainView;
        mVersionUpdateModel = new VersionApi();
        mMainModel = new MainModel();
        mVersionUpdate = new AppUpdater(mView.getComponentContext(), this);
    }

    /**
     * Any value other than the four tab constants falls through to the default and selects the biu
     * tab.
     */
    public void initTab(int currentFragment) {
        switch (currentFragment) {
            case FLAG_MINE_POSITION:
                mView.selectTab(FLAG_MINE_POSITION);
                break;
            case FLAG_STORE_POSITION:
                mView.selectTab(FLAG_STORE_POSITION);
                break;
            case FLAG_FIND_POSITION:
                mView.selectTab(FLAG_FIND_POSITION);
                break;
            case FLAG_BIU_TAB_POSITION:
            default:
                mView.selectTab(FLAG_BIU_TAB_POSITION);
                break;
        }
    }

    @Override
    public void clear() {
        // Only the version request is cancelled; MainModel sends no network requests.
        mVersionUpdateModel.cancelVersionRequest();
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
                // A newer server version, for example 12 against an installed 11, stores the state
                // and shows the dialog; otherwise the check ends.
                if (data.getVersion() > mView.getVersionCode()) {
                    isForceUpdate = data.isUpdate();
                    mVersionCode = data.getVersion();

                    mView.showUpdateDialog(data, isForceUpdate);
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

    public void saveFirstLogin(boolean isFirstLogin) {
        mMainModel.saveFirstLogin(isFirstLogin);
    }

    public boolean isFirstLogin() {
        return mMainModel.isFirstLogin();
    }

    public void checkFragment(boolean isLogin) {
        if (!isLogin) {
            mView.showLoginRequired();
        }
    }
    public void checkAndRefreshGeTuiClientId(String mClientId) {
        LocationPusher.savePushId(mClientId);
    }

    /**
     * 处理底部TAB切换引起的界面切换
     */
    public void handleBiuTabClick() {
        // A tap on the tab already shown does nothing, so no event is reported and no switch
        // happens.
        if ("fragment_biu".equals(mCurrentFragment)) {
            return;
        }
        BuryPointReporter.getInstance().reportLocated(R.array.biu_head, null);

        // The old tag must still be in mCurrentFragment when this runs, so the field is updated
        // only afterwards.
        mView.switchFragment2(mCurrentFragment, "fragment_biu");
        mCurrentFragment = "fragment_biu";
    }

    /**
     * 处理底部TAB切换引起的界面切换
     */
    public void handleFindTabClick() {
        if ("fragment_find".equals(mCurrentFragment)) {
            return;
        }
        BuryPointReporter.getInstance().reportLocated(R.array.discover_head, null);

        mView.switchFragment2(mCurrentFragment, "fragment_find");
        mCurrentFragment = "fragment_find";
    }

    public void handleStoreTabClick() {
        if ("fragment_store".equals(mCurrentFragment)) {
            return;
        }

        mView.switchFragment2(mCurrentFragment, "fragment_store");
        mCurrentFragment = "fragment_store";
        // This handler reports no event; it posts a ReviewInfo event after the switch.
        EventBusManager.getInstance().post(new ReviewInfo());
    }

    /**
     * 处理底部TAB切换引起的界面切换
     */
    public void handleMineTabClick() {
        if ("fragment_mine".equals(mCurrentFragment)) {
            return;
        }
        BuryPointReporter.getInstance().reportLocated(R.array.mine_head, null);

        mView.switchFragment2(mCurrentFragment, "fragment_mine");
        mCurrentFragment = "fragment_mine";
        // A sticky RefundInfo event is posted, which subscribers that register later still
        // receive.
        EventBusManager.getInstance().postSticky(new RefundInfo());
    }

    public void handleOnBackPressed(long millis) {
        // With a first press at 5000 ms, the prompt shows and 5000 is kept. A press at 5600 ms is
        // 600 ms later, under 1000, so the view finishes. A press at 6200 ms instead is 1200 ms
        // later, so it prompts again and resets the timer.
        if (mPreClickMillis == 0 || (millis - mPreClickMillis) >= QUIT_DURATION) {
            mPreClickMillis = millis;
            mView.showExitPrompt();
        } else {
            mView.finish();
        }
    }

    /**
     * The isForceUpdate parameter, not the field, goes to AppUpdater.
     */
    public void handleUpdateDialogPositive(VersionUpdateBean updateData, boolean isForceUpdate) {

        if (isNewestVersion()) {
            AppLogger.error("\u672c\u5730\u6ca1\u6709\u4e0b\u8f7d\u8fc7===========");
            mVersionUpdate.startForcedUpdate(updateData.getUrl(), isForceUpdate, null);
        } else {
            AppLogger.error("\u4e4b\u524d\u4e0b\u8f7d\u8fc7===========");
            mVersionUpdate.startUpdate(updateData.getUrl(), isForceUpdate, null);
        }
        AppSettings.setVersionCode(mVersionCode);
    }

    /**
     * True when the pending version is above the last saved one, or above -1 when nothing is
     * saved. Both dialog handlers save mVersionCode afterwards, so a repeat for the same version
     * gives false.
     */
    private boolean isNewestVersion() {
        long savedVersion = AppSettings.getVersionCode(-1);
        return mVersionCode > savedVersion;
    }

    public void onUpdateStart() {
    }

    @Override
    public void onUpdateCancel() {
        if (isForceUpdate) {
            mView.finish();
        }
    }

    @Override
    public void onUpdateFail() {
        if (isForceUpdate) {
            mView.finish();
        }
    }

    @Override
    public void onUpdateSuccess() {
        // Unlike the cancel and fail cases on the about screen, success also finishes the activity
        // when the update is forced.
        if (isForceUpdate) {
            mView.finish();
        }
    }


    /**
     * A decline still starts a download: startWifiUpdate for a version above the saved one,
     * startSilentUpdate otherwise.
     */
    public void handleUpdateDialogNegative(VersionUpdateBean updateData) {
        if (isForceUpdate) {
            mView.finish();
        }
        if (isNewestVersion()) {
            mVersionUpdate.startWifiUpdate(updateData.getUrl(), null);
        } else {
            mVersionUpdate.startSilentUpdate(updateData.getUrl(), null);
        }

        mView.onUpdateCheckDone();
        AppSettings.setVersionCode(mVersionCode);
    }
}

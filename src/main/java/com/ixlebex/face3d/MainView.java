package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.VersionUpdateBean;

/**
 * Contract for the main activity: tab selection, fragment switching by tag, the update dialog,
 * exit and login prompts, and finishing.
 */
public interface MainView extends BaseView {

    void showUpdateDialog(VersionUpdateBean data, boolean forceUpdate);

    void finish();

    /**
     * The tags are the fragment_* strings that MainPresenter tracks.
     */
    void switchFragment2(String fromTag, String toTag);

    /**
     * 选中底部TAB
     * @param fragmentPosition 选择的位置索引
     */
    void selectTab(int fragmentPosition);

    int getVersionCode();

    void onUpdateCheckDone();

    void showExitPrompt();

    void showLoginRequired();

}

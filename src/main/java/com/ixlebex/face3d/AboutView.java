package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.VersionUpdateBean;

/**
 * View side of the about screen, showing terms, the update dialog and the end of a version check.
 */
public interface AboutView extends BaseView {

    void showTerms(int type, String data, String title);

    void showUpdateDialog(VersionUpdateBean data, boolean forceUpdate);

    void onUpdateCheckDone();

    int getVersionCode();

}

/*
 * View contract for profile editing: update success, gallery opening and the camera target Uri.
 */
package com.ixlebex.face3d;

import android.net.Uri;

public interface PersonalInfoView extends BaseView {

    void onUpdateSuccess();

    void openGallery();

    void setHeadIconUri(Uri uri);
}

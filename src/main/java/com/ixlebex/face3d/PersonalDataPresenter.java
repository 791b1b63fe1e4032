/*
 * Drives the personal-data screen. It sends profile edits through PersonalDataModel and copies the
 * returned values into the user session and stored preferences. It also prepares head-icon capture
 * or gallery selection after checking permissions. For the camera, it deletes the previous capture
 * file, creates a new path, records it in AppSettings and hands the view a Uri for the camera to
 * write to. clear cancels any pending profile update.
 */
package com.ixlebex.face3d;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import cn.caltelio.lib.permission.EasyPermissions;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.io.File;
import java.util.HashMap;

public class PersonalDataPresenter implements BasePresenter {
    private PersonalInfoView mView;
    private PersonalDataModel mPersonalDataModel;

    /**
     * Request codes let the permission results be told apart: 126 for camera plus storage, and 127
     * for storage only before opening the gallery.
     */
    private static final int RC_CAMERA_PERM = 126;
    private static final int RC_READ_SDCARD_PERM = 127;

    public PersonalDataPresenter(PersonalInfoView view) {
        mView = view;
        mPersonalDataModel = new PersonalDataModel();
    }

    public void changeUserInfo(final String name, final String motto, final int gender, final String birthDate) {
        HashMap<String, Object> params = new HashMap<>();
        // The name is sent only when StringUtils.isNull reports it as set. Birth, gender and motto
        // are always added, even when null.
        if (!StringUtils.isNull(name)) {
            params.put("name", name);
        }
        params.put("birth", birthDate);
        params.put("gender", gender);
        params.put("motto", motto);

        mPersonalDataModel.requestUpdateUserInfo(params, new RequestCallback<UserInfo>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(UserInfo userInfo, String code) {
                // The session is refreshed from the server's reply rather than from the values
                // sent, so it matches what the server returned.
                UserSession.getInstance().getSession().setPortraitUrl(userInfo.getImageUrl());
                UserSession.getInstance().getSession().setUserName(userInfo.getName());
                UserSession.getInstance().getSession().setBirthday(userInfo.getBirthday());
                UserSession.getInstance().getSession().setMotto(userInfo.getMotto());
                UserSession.getInstance().getSession().setGender(userInfo.getGender());

                // Only the name and icon URL are persisted through PreferenceStore here; birthday,
                // motto and gender are set on the session alone.
                PreferenceStore.saveUserName(userInfo.getName());
                PreferenceStore.saveUserIcon(userInfo.getImageUrl());

                mView.onUpdateSuccess();
            }

            @Override
            public void onFailure(String msg, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                // A parse error, which includes an OK reply with blank content, only dismisses the
                // loading view.
                mView.finishLoadView();
            }
        });
    }

    /**
     * 打开相机拍头像
     */
    public void requestCameraStatePermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mView.getComponentContext(), perms)) {
            shootHeadIcon();
        } else {
            EasyPermissions.requestPermissions(mView.getComponentContext(), mView.getComponentContext().getString(R.string
                    .permission_tip), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * 拍摄头像
     * Android 7.0及以上通过FileProvider.getUriForFile获取content类型的Uri，以下版本使用file类型的Uri
     */
    private void shootHeadIcon() {
        /**
         * 获取存储拍摄图像的文件夹路径
         */
        File imageDirFile = new File(ImageFileUtil.getImageDirectory(mView.getComponentContext()));

        /**
         * 文件夹不存在则新建
         */
        if (!imageDirFile.exists()) {
            boolean result = imageDirFile.mkdirs();
            AppLogger.d("method [shootHeadIcon], where the folder to save icon of head isn't exist, now we create " +
                    "the directory,the result is [" + result + "] ");
        }

        // The previous capture path is read back from AppSettings and that file is deleted, so a
        // photo from an earlier attempt does not linger.
        File file = new File(ImageFileUtil.getTempCameraPath());
        //如果文件存在就删除
        if (file.exists()) {
            boolean result = file.delete();
            AppLogger.d("method [shootHeadIcon], where the img take from the camera is exist, now we delete the " +
                    "img," +
                    "the result is [" + result + "] ");
        }

        // A new time-based path is created and stored before the view gets the Uri, so the result
        // can later be found through getTempCameraPath.
        String path = ImageFileUtil.createHeadIconPath(mView.getComponentContext());
        //将当前创建的路径存入AppSettings中
        ImageFileUtil.refreshGallery(path);

        //创建一个文件对象
        File headIconFile = new File(path);

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(mView.getComponentContext(), "com.ixlebex.face3d.fileprovider",
                    headIconFile);
        } else {
            imageUri = Uri.fromFile(headIconFile);
        }
        mView.setHeadIconUri(imageUri);
    }

    /**
     * check out app's permission of writing the sdcard
     */
    public void requestSdCardStatePermission() {
        // Only write access is checked before the gallery opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mView.getComponentContext(), perms)) {
            choiceHeadIconFromGallery();
        } else {
            EasyPermissions.requestPermissions(mView.getComponentContext(), mView.getComponentContext().getString(R.string
                    .permission_tip), RC_READ_SDCARD_PERM, perms);
        }
    }

    /**
     * 相册中取图片
     */
    private void choiceHeadIconFromGallery() {
        mView.openGallery();
    }

    @Override
    public void clear() {
        // Cancels pending profile updates by tag; the head-icon flow here starts no request that
        // needs cancelling.
        mPersonalDataModel.cancelRequest();
    }


}

/*
 * Drives the feedback screen. It checks camera and storage permissions before asking the view to
 * open the camera, wraps added images as PictureItem entries for display, and uploads the text
 * with the images through FeedbackModel. Upload progress and outcome go back to FeedbackView: a
 * timeout code sends the user to login, and other failure codes are shown as a toast.
 */
package com.ixlebex.face3d;

import android.Manifest;
import android.net.Uri;

import cn.caltelio.lib.permission.EasyPermissions;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter implements BasePresenter {
    private FeedbackView mView;
    private FeedbackModel mUploadOpinionModel;

    public static final int FIRST_PAGE = 1;

    /**
     * Request code passed to EasyPermissions so the permission result can be matched to this
     * camera request.
     */
    private static final int RC_CAMERA_PERM = 126;

    public FeedbackPresenter(FeedbackView view) {
        mView = view;
        mUploadOpinionModel = new FeedbackModel();
    }

    @Override
    public void clear() {
    }

    public void checkSaveBtnStatus(List<PictureItem> mAddPictures) {
        int size = mAddPictures.size();
    }

    /**
     * 检查相机及存储权限，已授权则打开相机，否则申请权限
     */
    public void requestCameraStatePermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mView.getComponentContext(), perms)) {
            shotAgreement();
        } else {
            EasyPermissions.requestPermissions(mView.getComponentContext(), mView.getComponentContext().getString(R.string
                    .permission_tip), RC_CAMERA_PERM, perms);
        }
    }

    public void shotAgreement() {
        mView.openCamera();
    }

    public void addPicture(String name, Uri uri) {
        // Each picture is created with type 1 and the Uri string as its text, which uploadPicture
        // later reads as a file path. A null Uri leaves the text null.
        PictureItem pictureItem = new PictureItem(1, name, uri != null ? uri.toString() : null);
        mView.showPicture(pictureItem);
    }

    public void uploadPicture(String content, List<PictureItem> pictureInfos) {
        List<File> files = new ArrayList<>();
        // The bound size() - 1 leaves out the last item. With three items only indices 0 and 1
        // become files; an empty list gives bound -1, so nothing is added.
        for (int i = 0; i < pictureInfos.size() - 1; i++) {// 最后一项不上传
            files.add(new File(pictureInfos.get(i).getText()));
        }

        // The callback is raw-typed, so onSuccess receives an Object and casts it to the String
        // the model passes.
        mUploadOpinionModel.uploadFeedback(content, files, new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response, String code) {
                handleUploadSuccess((String) response, code);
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
                // A JSON parse error only dismisses the loading view and shows no message.
                mView.finishLoadView();
            }

            public void handleUploadSuccess(String response, String code) {

                mView.showUploadSuccess();
            }
        });
    }
}

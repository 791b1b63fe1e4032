package com.ixlebex.face3d;

/**
 * View for feedback: opens the camera, shows added pictures and reports upload success.
 */
public interface FeedbackView extends BaseView {

    void openCamera();

    void showPicture(PictureItem pictureItem);

    void showUploadSuccess();
}

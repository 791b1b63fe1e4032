/*
 * View callbacks that SharePresenter calls: toasts, starting a QQ or QZONE share, and delivery of
 * each request's result, such as model bytes or tool binaries.
 */
package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public interface ShareView extends BaseView {

    void showToast(int info);

    void onMakeToSelfSuccess(FaceModel model);

    void onRequestRejected();

    void onCollected();

    void onCollectCancelled();

    void skipToQQShare(UMWeb web);

    void onModelDataLoaded(FaceModel model, byte[] data);

    void skipToQZONEShare(UMWeb web);

    void onModelUsed(int position, FaceModel model);

    void showModelList(List<FaceModel> modelList);

    void onImageUploaded(String url, int isCollect);

    /**
     * binData is in the same order as the tag paths it was downloaded from; tokenPath is the
     * ToolInfo token.
     */
    void onMvcbinToolLoaded(MVCBinaryStream[] binData, String tokenPath, byte[] data);
}

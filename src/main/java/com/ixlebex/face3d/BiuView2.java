/*
 * Callbacks that BiuPresenter drives: list results, collect and model outcomes, loaded binaries,
 * QQ share screens and permission requests. The loading, toast and login calls the presenter also
 * uses are not declared here.
 */
package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public interface BiuView2 extends BaseView {
    
    void onModelUsed(int position, FaceModel item);

    void showToolList(FaceGroup toolIdListBean);

    void showMoreToolList(FaceGroup toolIdListBean);

    void onImageUploaded(String content, int position, int type, MediaItem item);

    /**
     * The array holds one entry per tag of the item, in tag order.
     */
    void onMvcBinLoaded(int position, MVCBinaryStream[] mvcBinaryStream, MediaItem item);

    void onModelBinLoaded(FaceModel model, byte[] bytes, int index);

    void showModelList(List<FaceModel> list);

    void onCollected(int position);

    void onCollectCanceled(int position);

    void skipToQQShare(UMWeb umWeb);
    void skipToQZONEShare(UMWeb umWeb);

    void requestPermissions(String[] perms);

    void onLoadFailed();

    void hideDialog();
}

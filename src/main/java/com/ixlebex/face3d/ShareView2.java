/*
 * View contract for a work's detail and share screen. It receives work details, upload, favorite
 * and delete results, error states and share status, and is asked to open a QQ or Qzone share with
 * a prepared UMWeb.
 */
package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;
import com.umeng.socialize.media.UMWeb;

public interface ShareView2 extends BaseView {
    void showWorkDetail(FaceImageRecord faceImageRecord);
    void showUploadResult(MVCBinaryStream[] mvcBinaryStream, String desc, byte[] autherData);
    void showShareStatus(int shareStatus);
    void showPlatformResult(String content, int percent);
    void showFavoriteCount(String desc, long totalCount);
    void showDeleteResult(String desc, long totalCount);
    void hideShareDialog();
    void showEmptyState();
    void showRetryButton();
    void showErrorMessage(int messageResId, String errorDesc);

    void skipToQQShare(UMWeb shareWeb);
    void skipToQZONEShare(UMWeb shareWeb);
}

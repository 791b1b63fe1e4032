/*
 * View callbacks reporting whether uploading and adding a 3D model succeeded.
 */
package com.ixlebex.face3d;

public interface InputResultView extends BaseView {

    void onAddSuccess(FaceModel faceModel);

    void onUploadFailed();

}

/*
 * Saves a 3D model's bytes to a file and chains three server steps: upload the model file, upload
 * a compressed thumbnail of the bitmap, then add the model with both returned names to the model
 * library. Each step starts the next from its success handler, so the order is fixed, and a parse
 * error at any step ends the chain. mModelFileName is set before the first upload and read only
 * when the add succeeds, so a second upload started before the first chain finishes replaces the
 * name the first one stores. clear cancels requests on both models.
 */
package com.ixlebex.face3d;

import android.graphics.Bitmap;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class InputResultPresenter implements BasePresenter {

    private InputResultView mView;
    private InputResultModel mInputResultModel;
    private BiuIssueModel mBiuModel;
    /** The model file written by upload3dStreamData; UploadModelImageServide uploads it later. */
    private String mModelFileName;

    public InputResultPresenter(InputResultView view) {
        mView = view;
        mInputResultModel = new InputResultModel();
        mBiuModel = new BiuIssueModel();
    }

    @Override
    public void clear() {
        mInputResultModel.cancelRequests();
        mBiuModel.cancelRequests();
    }

    /**
     * 上传3d 模型数据，成功后上传缩略图并添加模型
     */
    public void upload3dStreamData(byte[] stream, final Bitmap bitmap) {
        // The bytes are written locally first; only the file name, not the full path, is kept for
        // the local store.
        String filePath = FileUtils.saveMvcFaceFile(stream);
        mModelFileName = new File(filePath).getName();
        mInputResultModel.uploadFile(filePath, new BaseApiRequest.SimpleApiCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object paramObject) {
                try {
                    String code = ((JSONObject) paramObject).optString(UrlsFiled.KEY_CODE_TAG.getValue());
                    String content = ((JSONObject) paramObject).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    // An OK code passes the server's content value on as the model path for the
                    // thumbnail step; the timeout code goes to login without onUploadFailed.
                    if (code.equals(UrlsFiled.RESPONSE_CODE_OK.getValue())) {
                        uploadImage(content, bitmap);
                    } else if (code.equals(UrlsFiled.RESPONSE_CODE_OUTTIME.getValue())) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        ComponentFactory.makeToast(((JSONObject) paramObject).optString(UrlsFiled.KEY_DES_TAG.getValue())).show();
                        mView.onUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error shows a toast from the string resource and ends the flow with
                // onUploadFailed.
                ComponentFactory.makeToast(R.string.common_network_error).show();
                mView.onUploadFailed();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    public void add3dStreamData(String path, String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("modelUrl", path);
        // The name sent is the current time in milliseconds; the method's name argument is sent as
        // thumbnail instead.
        params.put("name", System.currentTimeMillis());
        params.put("thumbnail", name);
        mInputResultModel.addInputResult(params, new ResultCallback<FaceModel>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(FaceModel faceModel, String code) {
                // The long id is cast to int, so only ids up to 2147483647 keep their value as the
                // key.
                try {
                    // Stores the model file's name, keyed by the model id. The
                    // finally block reports success to the view even if this store fails.
                    LocalModelStore.getInstance().saveModelTime((int) faceModel.getId(), mModelFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mView.onAddSuccess(faceModel);
                }
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    // A timeout code goes to login and, unlike other failures, skips
                    // onUploadFailed.
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                    mView.onUploadFailed();
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                mView.onUploadFailed();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    public void uploadImage(final String path, final Bitmap bitmap) {
        // Without a bitmap the image upload is skipped, and the model is added with the current
        // time as its thumbnail name.
        if (bitmap != null) {
            Bitmap bm = BitmapUtil.compress(bitmap);
            String filePath = FileUtils.saveFace3dJpg(bm);
            mBiuModel.uploadImage(filePath, new BaseApiRequest.SimpleApiCallback() {

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onSuccess(Object paramObject) {
                    // The timestamp is the fallback name kept if reading the content field throws;
                    // finally always moves on to add3dStreamData.
                    String name = System.currentTimeMillis() + "";
                    try {
                        name = ((JSONObject) paramObject).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        add3dStreamData(path, name);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    ComponentFactory.makeToast(R.string.common_network_error).show();
                    // A failed image upload still adds the model, using a timestamp as its
                    // thumbnail name.
                    String name = System.currentTimeMillis() + "";
                    add3dStreamData(path, name);
                }


                @Override
                public void onParseError() {
                    // A parse error here only finishes the load view and does not add the model.
                    mView.finishLoadView();
                }
            });
        } else {
            String name = System.currentTimeMillis() + "";
            add3dStreamData(path, name);
        }
    }
}

/*
 * Presenter that turns ShareView actions into server requests and sends each result back to the
 * view: applying a work or model to the user, collecting, listing models, loading tool info and
 * binary files, and sharing images. Most ResultCallbacks show the load view on start and, on
 * failure, go to login when the code equals the timeout code and otherwise toast the message.
 * Sharing runs as a chain: uploadImageShare, then getShareContent, then getShareContentSuccess.
 * shareStatus and shareWeb carry a pending share from requestPermission to onPermissionsGranted.
 */
package com.ixlebex.face3d;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import cn.caltelio.lib.permission.EasyPermissions;
import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;
import com.syvitec.mvclib.MVCBinaryStream;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SharePresenter implements BasePresenter{
    private ShareView mView;
    private ToolApplyApi mApplyMyModel;
    private BiuIssueModel mBiuModel;
    private InputResultModel mInputResultModel;
    /**
     * Request code passed with the permission request; onPermissionsGranted resumes a share only
     * when this code comes back.
     */
    public int SHARE_PERMISSION_INTENT_FLAG = 301;
    /**
     * Share type saved by requestPermission (2 for QQ, 3 for QZONE) and read later with shareWeb.
     */
    private int shareStatus;
    private UMWeb shareWeb;
    /**
     * Tag for the tool file downloads in getMvcbinTool; the model download in getMvcbinModel uses
     * the static tag below.
     */
    private String FLAG_GET_MVCBIN_TAG = "request_get_mvcbin";
    private static final String FLAG_GET_MVCBIN_MODEL_TAG = "getMvcBinModel";
    /**
     * Value that uploadImageInspiration compares isCollect against in its error path.
     */
    public int COLLECT_FLAG = 0;
    public int COLLECTED_FLAG = 1;
    public SharePresenter(ShareView mView) {
        this.mView = mView;
        mApplyMyModel = new ToolApplyApi();
        mBiuModel = new BiuIssueModel();
        mInputResultModel = new InputResultModel();
    }

    /**
     * Cancels outstanding work on each of the three models the constructor created.
     */
    @Override
    public void clear() {
        mApplyMyModel.cancelApplySelf();
        mBiuModel.cancelAll();
        mInputResultModel.cancelRequests();
    }

    /**
     * Applies the work with the given memberWorksId to the current user and passes the returned
     * FaceModel to the view.
     */
    public void makeToSelf(long memberWorksId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("memberWorksId", memberWorksId);
        mApplyMyModel.applyToSelf(param, new ResultCallback<FaceModel>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(FaceModel faceModel, String tag) {
                mView.onMakeToSelfSuccess(faceModel);
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if ("2030".equals(code)) {
                    mView.onRequestRejected();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }


    /**
     * Collecting and cancelling send the same request with the same parameters. collectFlag only
     * chooses the view callback on success: 1 runs onCollected, and any other value runs
     * onCollectCancelled. relatedID goes out as productUrl and memberID as modelId.
     */
    public void goCollectOrDismiss(String text ,long id , String relatedID, final int collectFlag,long memberID) {
        Map<String,Object> param = new HashMap<>();
        param.put("title", text);
        param.put("productUrl", relatedID);
        param.put("modelId", memberID);
        param.put("toolId", id);
        mBiuModel.collectOrDismiss(param, new ResultCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String result, String tag) {
                if (collectFlag == 1) {
                    mView.onCollected();
                } else {
                    mView.onCollectCancelled();
                }
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Stores the type and card first, so onPermissionsGranted can still finish the share after an
     * asynchronous grant. In the first branch, type 2 goes to skipToQQShare and type 3 to
     * skipToQZONEShare, and other types do nothing. The else branch passes
     * SHARE_PERMISSION_INTENT_FLAG along with the permission_share text.
     */
    public void requestPermission(int shareStatus, UMWeb web) {
        this.shareStatus = shareStatus;
        this.shareWeb = web;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS};
        if (EasyPermissions.a(mView.getComponentContext(), perms)) {
            if (shareStatus == 2) {
                mView.skipToQQShare(web);
            } else if (shareStatus == 3) {
                mView.skipToQZONEShare(web);
            }
        } else {
            EasyPermissions.a(mView.getComponentContext(), mView.getComponentContext().getString(R.string.permission_share),
                    SHARE_PERMISSION_INTENT_FLAG, perms);
        }
    }

    /**
     * Finishes the share saved by requestPermission. For example, code 301 with shareStatus 3
     * calls skipToQZONEShare(shareWeb). Any other request code is ignored.
     */
    public void onPermissionsGranted(int mRequestCode, List<String> perms) {
        if (mRequestCode == SHARE_PERMISSION_INTENT_FLAG) {
            if (shareStatus == 2) {
                mView.skipToQQShare(shareWeb);
            } else if (shareStatus == 3) {
                mView.skipToQZONEShare(shareWeb);
            }
        }
    }

    public void onPermissionsDenied( int mRequestCode, List<String> perms) {
    }

    /**
     * Downloads the model file named by model.getPath(), caches it under CacheFileUtils.MODEL_DIR
     * with the same name, and hands the bytes to onModelDataLoaded.
     */
    public void getMvcbinModel(final FaceModel model) {
        final String fileName = model.getPath();
        // The literal text "null", not a null reference, marks a model without a file, so no
        // request or load view starts.
        if (fileName.equals("null")) {
            return;
        }
        mView.showLoadView();
        RequestManager.get(fileName).a(FLAG_GET_MVCBIN_MODEL_TAG).b(new ByteArrayResponseParser() {
            @Override
            public void b(BaseRequest request) {
                mView.showLoadView();
            }

            @Override
            public void a(MVCBinaryStream mvcBinaryStream, ApiRequestInfo requestInfo, HttpResponse response) {

                AppLogger.error("下载模型数据=========1");
                // Data counts as loaded only with status 200 and a non-empty body. An empty body
                // gets the same network-error toast as a bad status.
                if (response.code() == 200) {
                    try {
                        AppLogger.error("下载模型数据=========2");
                        if (mvcBinaryStream.data != null && mvcBinaryStream.data.length > 0) {
                            AppLogger.error("下载模型数据=========3");
                            // The file is saved before the view is told. If saveFile throws, the
                            // catch shows a toast and onModelDataLoaded is not called.
                            CacheFileUtils.saveFile(mvcBinaryStream.data, CacheFileUtils.MODEL_DIR, fileName);
                            mView.finishLoadView();
                            mView.onModelDataLoaded(model, mvcBinaryStream.data);
                        } else {

                            AppLogger.error("应用自己下载模型数据失败：code：" + response.code() + "fileName：" + fileName +
                                    "==model length=0");
                            mView.showToast(R.string.common_network_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showToast("加载数据异常");
                    }
                } else {
                    AppLogger.error("应用自己下载模型数据失败：code：" + response.code() + "fileName：" + fileName);
                    mView.showToast(R.string.common_network_error);
                }
            }

            @Override
            public void a(ApiRequestInfo requestInfo, HttpResponse response, Exception ex) {
                mView.showToast("加载数据异常");
            }

            @Override
            public void a(MVCBinaryStream mvcBinaryStream, Exception exception) {
            }
        });
    }

    /**
     * First step of the share chain. The bitmap is compressed, written as a jpg and uploaded. The
     * URL from the response's KEY_CONTENT_TAG field then goes to getShareContent, together with
     * the same bitmap, which later becomes the thumbnail.
     */
    public void uploadImageShare(final Activity activity, final int shareType, final long id, final Bitmap bitmap) {
        mBiuModel.uploadImage(FileUtils.saveFace3dJpg(BitmapUtil.compressBitmap(bitmap)), new BaseApiRequest.SimpleApiCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response) {
                // optString gives an empty string when the field is missing, so the chain still
                // continues with an empty url.
                String url = ((JSONObject) response).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                getShareContent(activity, id, shareType, url,  bitmap);
            }

            @Override
            public void onError(VolleyError error) {
                ComponentFactory.makeToast(R.string.common_network_error).show();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Uploads the bitmap and reports the resulting URL to onImageUploaded, with isCollect passed
     * through unchanged.
     */
    public void uploadImageInspiration(final Bitmap bitmap, final int isCollect) {
        mBiuModel.uploadImage(FileUtils.saveFace3dJpg(BitmapUtil.compressBitmap(bitmap)), new BaseApiRequest.SimpleApiCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response) {
                String url = ((JSONObject) response).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                mView.onImageUploaded(url, isCollect);
            }

            @Override
            public void onError(VolleyError error) {
                // When isCollect equals COLLECT_FLAG (0), a failed upload still reaches
                // onImageUploaded with an empty url. Any other value only shows the network-error
                // toast.
                if (isCollect == COLLECT_FLAG) {
                    mView.onImageUploaded("", isCollect);
                } else {
                    ComponentFactory.makeToast(R.string.common_network_error).show();
                }
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Second step of the share chain. It requests the share text for tool id with the uploaded
     * image url and passes the result, shareType and bitmap on to getShareContentSuccess.
     */
    public void getShareContent(final Activity activity, long id, final int shareType, String url, final Bitmap bitmap) {
        Map<String,Object> param = new HashMap<>();
        param.put("toolId", id);
        param.put("shareImage", url);
        mBiuModel.requestShareContent(param, new ResultCallback<ShareContent>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ShareContent shareContentBean, String tag) {
                getShareContentSuccess(activity, shareContentBean, shareType, bitmap);
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Callback attached to each ShareAction built in getShareContentSuccess. Only errors reach the
     * user; start, result and cancel are just logged.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AppLogger.error("分享开始");
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppLogger.error("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String error = t.getMessage();
            AppLogger.error("分享失败" + "：" + error);
            // Only the part of the error message after the last occurrence of the marker text is
            // examined. For a message "A<marker>B", last is "B".
            int length = "错误信息：".length();
            int in = error.lastIndexOf("错误信息：");
            String last = error.substring(in + length);
            if (last != null) {
                // When that part contains the not-installed phrase, the toast names the missing
                // app: WEIXIN and WEIXIN_CIRCLE use the wechat string, QQ and QZONE use the QQ
                // string, and other platforms leave the name empty.
                if (last.contains("没有安装应用")) {
                    String name = "";
                    switch (platform) {
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                            name = mView.getComponentContext().getString(R.string.wechat);
                            break;
                        case QQ:
                        case QZONE:
                            name = mView.getComponentContext().getString(R.string.QQ);
                            break;
                    }
                    String mg = "您尚未安装" + name + "~";
                    mView.showToast(mView.getComponentContext().getString(R.string.share_failure) + mg);
                } else {
                    mView.showToast(mView.getComponentContext().getString(R.string.share_failure));
                }
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLogger.error("分享取消");
        }
    };

    /**
     * Builds a web card from the server content. Its link is SHARE_URL followed by the content id,
     * and the bitmap becomes its thumbnail. shareType then picks the target: 0 sends a WEIXIN
     * mini-program card, 1 WEIXIN_CIRCLE, 2 QQ and 3 QZONE through requestPermission, and 4 SINA.
     * Any other value shares nothing.
     */
    public void getShareContentSuccess(Activity activity, ShareContent shareContentBean, int shareType, Bitmap bitmap) {
        UMWeb web = new UMWeb(ApiConfig.SHARE_URL + shareContentBean.getId());
        web.setTitle(shareContentBean.getTitle());//标题
        web.setDescription(shareContentBean.getContent());//描述
        UMImage uMImage = new UMImage(activity,bitmap);
        web.setThumb(uMImage);
        switch (shareType) {
            case 0:
                // The mini-program card carries the same link plus a page path holding the id; for
                // id 42 the path is /pages/detail/detail?id=42.
                UMMin mUMMin = new UMMin(ApiConfig.SHARE_URL + shareContentBean.getId());
                mUMMin.setThumb(new UMImage(activity, bitmap));
                mUMMin.setTitle(shareContentBean.getTitle());
                mUMMin.setDescription(shareContentBean.getContent());
                mUMMin.setPath("/pages/detail/detail?id=" + shareContentBean.getId());
                mUMMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(mUMMin).setCallback(shareListener).share();
                break;
            case 1:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).setCallback(shareListener).share();
                break;
            // Types 2 and 3 don't share directly. requestPermission stores web so the share can
            // continue once permissions are granted.
            case 2:
                requestPermission(shareType, web);
                break;
            case 3:
                requestPermission(shareType, web);
                break;
            case 4:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
                        .withMedia(web).share();
                break;
        }
    }

    /**
     * Asks the server to apply the model with this id. position is only handed back to
     * onModelUsed.
     */
    public void useModel(final int position, final FaceModel model) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("id", model.getId());
        mApplyMyModel.applyUseModel(param, new ResultCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String result, String tag) {
                mView.onModelUsed(position, model);
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Requests the model list with an empty parameter map and passes the whole list to
     * showModelList.
     */
    public void goModelList() {
        Map<String,Object> param = new HashMap<>();
        mBiuModel.requestModelList(param, new ResultCallback<List<FaceModel>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(List<FaceModel> modelList, String tag) {
                mView.showModelList(modelList);
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * First step of loading a tool. It fetches ToolInfo for id, then downloads every tag file
     * through getMvcbinTool, with the token as path and data passed through unchanged.
     */
    public void getToolInfoById(final long id, final byte[] data) {
        Map<String,Object> param = new HashMap<>();
        param.put("id", id);
        mBiuModel.requestToolInfo(param, new ResultCallback<ToolInfo>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ToolInfo toolInfo, String tag) {

                AppLogger.error("toolinfo=====id==" + id + "==" + toolInfo.getTags().toString());
                getMvcbinTool(toolInfo.getToken(), toolInfo.getTags(), data);
            }

            @Override
            public void onFailure(String message, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Starts one download per entry in urlPaths and calls onMvcbinToolLoaded only after each of
     * them has succeeded. binDatas stores each result at its own index, so the order matches
     * urlPaths in whatever order the responses arrive. loadDataNum is a one-element array because
     * the anonymous callbacks can capture only final variables yet must share a counter.
     */
    public void getMvcbinTool(String path, final List<String> urlPaths, final byte[] data) {
        // With an empty urlPaths no request starts, so the load view is shown but
        // onMvcbinToolLoaded is not called.
        final MVCBinaryStream[] binDatas = new MVCBinaryStream[urlPaths.size()];
        final int[] loadDataNum = {0};
        mView.showLoadView();
        for (int i = 0; i < urlPaths.size(); i++) {
            // Copied into a final local so each callback writes to its own slot; the loop variable
            // i cannot be captured.
            final int finalI = i;
            final String fileName = urlPaths.get(i);
            RequestManager.get(fileName).a(FLAG_GET_MVCBIN_TAG).b(new ByteArrayResponseParser() {
                @Override
                public void b(BaseRequest request) {
                    mView.showLoadView();
                }

                @Override
                public void a(MVCBinaryStream mvcBinaryStream, ApiRequestInfo requestInfo, HttpResponse response) {
                    try {
                        if (response.code() == 200) {
                            if (mvcBinaryStream.data != null && mvcBinaryStream.data.length > 0) {
                                // The count rises only on a non-empty 200 response. With 3 paths
                                // and one failure it stops at 2, which never equals
                                // urlPaths.size().
                                loadDataNum[0] = loadDataNum[0] + 1;
                                binDatas[finalI] = mvcBinaryStream;
                                AppLogger.error("binData===========" + mvcBinaryStream.data.length);
                                if (loadDataNum[0] == urlPaths.size()) {
                                    mView.finishLoadView();
                                    mView.onMvcbinToolLoaded(binDatas, path, data);
                                }
                            } else {
                                mView.showToast("加载数据异常!");
                                AppLogger.error("作品详情下载妆容数据失败：code：" + response.code() + "fileName：" + fileName
                                        + "==下载的长度为0");
                            }
                        } else {
                            mView.showToast(R.string.common_network_error);
                            AppLogger.error("作品详情下载妆容数据失败：code：" + response.code() + "fileName：" + fileName);
                        }
                    } catch (Exception w) {
                        w.printStackTrace();
                    }
                }

                @Override
                public void a(ApiRequestInfo requestInfo, HttpResponse response, Exception ex) {
                    AppLogger.error("加载数据异常：285e==" + ex);
                    mView.showToast("加载数据异常：e==" + ex);
                }

                @Override
                public void a(MVCBinaryStream mvcBinaryStream, Exception exception) {
                }
            });
        }
    }
}

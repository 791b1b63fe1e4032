/*
 * Presenter between BiuView2 and the data layer. Each public method builds a parameter map, starts
 * a BiuRepository, RequestManager or share SDK call, and maps each callback to view calls.
 * RequestCallback handlers, except deletModel's, follow one pattern: onStart shows the loading
 * view, a RESPONSE_CODE_OUTTIME failure sends the user to login, other failures toast the server
 * message, network errors toast a generic error, and parse errors finish the loading view.
 * Decoration loading runs getToolInfoById, then deleteFile, then getMvcbin. Sharing runs
 * uploadImageShare, then getShareContent, then getShareContentSuccess, and for types 2 and 3
 * requestPermission.
 */
package com.ixlebex.face3d;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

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

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BiuPresenter implements BasePresenter {

    /**
     * Tag set on each decoration binary download in getMvcbin so clear() can cancel them as a
     * group; the next tag does the same for getMvcbinModel.
     */
    private static final String FLAG_GET_MVCBIN_TAG = "getMvcBin";
    private static final String FLAG_GET_MVCBIN_MODEL_TAG = "getMvcBinModel";

    private BiuRepository mBiuModel;
    private BiuView2 mView;
    /**
     * Share type last passed to requestPermission, which getShareContentSuccess calls only with 2
     * or 3; shareWeb below holds the matching web media.
     */
    private int shareStatus;
    /**
     * Compared with the collectFlag passed to goCollectOrDismiss and with the type passed to
     * uploadImage.
     */
    public int COLLECT_FLAG = 0;//表示未收藏
    public int COLLECTED_FLAG = 1;//表示已收藏
    /**
     * Last list from a refresh (listType 0), kept so a network error in goplayList can redraw it.
     */
    private FaceGroup mToolIdListBean;
    private InputResultRepository mInputResultModel;
    private UMWeb shareWeb;

    public BiuPresenter(BiuView2 view) {
        this.mView = view;
        mBiuModel = new BiuRepository();
        mInputResultModel = new InputResultRepository();
    }

    @Override
    public void clear() {
        // Cancels repository calls through each repository's cancelRequests and the binary
        // downloads through their two tags; share SDK calls are not touched.
        this.mBiuModel.cancelRequests();
        RequestManager.cancelRequest(FLAG_GET_MVCBIN_TAG);
        RequestManager.cancelRequest(FLAG_GET_MVCBIN_MODEL_TAG);
        this.mInputResultModel.cancelRequests();
    }

    /**
     * 收藏或取消收藏
     */
    public void goCollectOrDismiss(final int position, MediaItem item, String thumbnail, final int collectFlag, long modelId) {

        // The toolId entry is filled from item.getCreateTime(), the same value used as the tool id
        // in getToolInfoById and deleteFile.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", item.getCaption());
        map.put("productUrl", thumbnail);
        map.put("modelId", modelId);
        map.put("toolId", item.getCreateTime());
        mBiuModel.collectModel(map, new RequestCallback<String>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String object, String code) {
                mView.hideDialog();
                // collectFlag is the state before the call: COLLECT_FLAG (0, not collected) means
                // this request collected the item, so onCollected fires; any other value, such as
                // COLLECTED_FLAG 1, is reported as a cancel.
                if (collectFlag == COLLECT_FLAG)
                    mView.onCollected(position);
                else
                    mView.onCollectCanceled(position);
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                mView.hideDialog();
                // A RESPONSE_CODE_OUTTIME code sends the user back through login instead of
                // showing the message; the same check appears in the other RequestCallback
                // handlers except deletModel's.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMessage);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                mView.hideDialog();
            }

            @Override
            public void onParseError() {
                // Parse errors end loading with finishLoadView, while the other outcomes here
                // close it with hideDialog.
                mView.finishLoadView();
            }
        });

    }

    /**
     * 获取盲盒列表中盲盒数据
     *
     * @param listType 0 为刷新列表，其他为加载更多
     */
    public void goplayList(final int listType) {
        HashMap<String, Object> map = new HashMap<>();
        // The map is sent empty, so refresh and load-more issue identical requests; listType only
        // decides how the result is shown.
        mBiuModel.getAdornList(map, new RequestCallback<FaceGroup>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(FaceGroup toolIdListBean, String code) {
                // listType 0 replaces the cached list and redraws it; any other value, for example
                // 1, appends through showMoreToolList and leaves mToolIdListBean unchanged.
                if (listType == 0) {
                    mToolIdListBean = toolIdListBean;
                    mView.showToolList(mToolIdListBean);
                } else {
                    mView.showMoreToolList(toolIdListBean);
                }
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.onLoadFailed();
                    mView.showToast(errorMessage);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
                // On a network error the last refreshed list is shown again if one exists; before
                // the first successful refresh mToolIdListBean is null and nothing is redrawn.
                if (mToolIdListBean != null)
                    mView.showToolList(mToolIdListBean);

            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * 获取模型列表
     */
    public void goModelList() {
        HashMap<String, Object> map = new HashMap<>();
        mBiuModel.getModelList(map, new RequestCallback<List<FaceModel>>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(List<FaceModel> list, String code) {
                mView.showModelList(list);
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMessage);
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
     * 使用模型
     */
    public void useModel(final int position, final FaceModel model) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the model id is sent; position and model are kept final so onModelUsed can report
        // which list entry was used.
        map.put("modelId", model.getId());
        mBiuModel.setDefaultModel(map, new RequestCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String re, String code) {
                mView.onModelUsed(position, model);
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMessage);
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
     * 根据盲盒id查询盲盒相关信息（包括标签等）
     *
     * @param position 在当前列表的位置
     * @param item     盲盒数据 对象
     */
    public void getToolInfoById(final int type, final int position, final MediaItem item) {
        HashMap<String, Object> map = new HashMap<>();
        // The id sent is item.getCreateTime(), which the success path also uses, cast to int, as
        // the tool id for deleteFile and saveFile.
        map.put("id", item.getCreateTime());
        mBiuModel.getToolInfo(map, new RequestCallback<ToolInfo>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ToolInfo toolInfo, String code) {
                AppLogger.error("toolinfo=====id==" + item.getCreateTime() + "==" + toolInfo.getTags().toString());
                item.setInfo(toolInfo.getInfo());
                item.setThumbnail(toolInfo.getToken());
                item.setTags(toolInfo.getTags());
                // Order matters: the item is updated with info, token and tags, then saved with
                // the caller's type, then old file records for this tool id are cleared, and only
                // then does getMvcbin load one binary per new tag, recording file names that have
                // no record.
                DecorationDbManager.getInstance().saveItem(item, type);
                deleteFile((int) item.getCreateTime());
                getMvcbin(position, item);
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMessage);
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

    //数据删除
    public void deleteFile(int toolId) {
        // Each recorded file name is resolved under external storage's BIN_DIR; missing paths are
        // skipped, regular files are deleted, and all records for the id are then dropped even
        // when the list was null or empty.
        List<ModelFile> list = DecorationDbManager.getInstance().queryFiles(toolId);
        //本地盲盒数据走这里
        if (list != null && list.size() > 0) {
            for (ModelFile modelFile : list) {
                File mFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+CacheFileUtils.BIN_DIR + File.separator + modelFile.getFileName());
                if (!mFile.exists()) {
                    continue;
                }
                if (mFile.isFile() && mFile.exists()) {
                    mFile.delete();
                    continue;
                }

            }

        }
        // Runs whatever the delete calls returned, since their results are not checked.
        DecorationDbManager.getInstance().deleteByToolId(toolId);
    }


    /**
     * 加载本地或者网络盲盒数据
     *
     * @param position 在当前列表的位置
     */
    public void getMvcbin(final int position, final MediaItem item) {
        // One slot per tag, filled at the tag's own index so the array order matches
        // item.getTags() whatever order reads and downloads finish in. With no tags the loop never
        // runs and onMvcBinLoaded is not called.
        final MVCBinaryStream[] streams = new MVCBinaryStream[item.getTags().size()];
        // Shared count of loaded files; a one-element array because the anonymous download
        // callbacks can only capture effectively final locals but must increment it.
        final int[] fileSize = {0};
        for (int i = 0; i < item.getTags().size(); i++) {
            final int pathIndex = i;
            final String fileName = item.getTags().get(i);
            // Cache hit: bytes are read and stored synchronously, so when every tag is cached the
            // count reaches the tag total on the last iteration and the view is notified before
            // this method returns. Example: 3 cached tags give counts 1, 2, 3 and one
            // onMvcBinLoaded call at i = 2.
            if (CacheFileUtils.isFileExists(CacheFileUtils.BIN_DIR, fileName) && (null != CacheFileUtils.readCacheBytes(CacheFileUtils.BIN_DIR, fileName))) {
                // A file name already recorded under any tool id gets no second record.
                if (DecorationDbManager.getInstance().queryFilesByName(fileName) == null || DecorationDbManager.getInstance().queryFilesByName(fileName).size() == 0) {
                    DecorationDbManager.getInstance().saveFile((int) item.getCreateTime(), fileName);
                }
                AppLogger.error("文件:" + fileName + "存在======!");
                byte[] fileStream = CacheFileUtils.readCacheBytes(CacheFileUtils.BIN_DIR, fileName);
                fileSize[0]++;
                MVCBinaryStream mvcBinaryStream = new MVCBinaryStream();
                mvcBinaryStream.data = fileStream;
                streams[i] = mvcBinaryStream;
                if (fileSize[0] == item.getTags().size()) {
                    mView.onMvcBinLoaded(position, streams, item);
                }

            } else {
                AppLogger.error("文件:" + fileName + "不存在======!");
                // Cache miss: the file name itself is passed to newBinaryRequest, and the request
                // is tagged for cancellation in clear().
                BinaryRequest binaryRequest = (BinaryRequest) RequestManager.newBinaryRequest(fileName).setTag(FLAG_GET_MVCBIN_TAG);
                binaryRequest.execute(new ByteArrayResponseParser() {

                    @Override
                    public void onStart(BaseRequest baseRequest) {
                        mView.showLoadView();
                    }

                    @Override
                    public void onSuccess(MVCBinaryStream mvcBinaryStream, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                        // Only an HTTP 200 with non-empty data counts toward the total and is
                        // cached and recorded; another status, an empty body or onError leaves the
                        // count short, so onMvcBinLoaded is not called for this item. Example: 3
                        // tags, 2 cached, give counts 1 and 2 in the loop, then 3 here, which
                        // notifies the view.
                        if (httpResponse.getStatusCode() == 200) {
                            if (mvcBinaryStream.data != null && mvcBinaryStream.data.length > 0) {
                                AppLogger.error("装扮下载数据成功！=====");
                                fileSize[0]++;
                                CacheFileUtils.saveCacheFile(mvcBinaryStream.data, CacheFileUtils.BIN_DIR, fileName);
                                if (DecorationDbManager.getInstance().queryFilesByName(fileName) == null || DecorationDbManager.getInstance().queryFilesByName(fileName).size() == 0) {
                                    DecorationDbManager.getInstance().saveFile((int) item.getCreateTime(), fileName);
                                }
                                streams[pathIndex] = mvcBinaryStream;
                                if (fileSize[0] == item.getTags().size()) {
                                    mView.onMvcBinLoaded(position, streams, item);
                                }

                            }
                        }else{
                            AppLogger.error("biupresenter里下载妆容数据失败：code："+httpResponse.getStatusCode()+"fileName："+fileName);
                        }

                    }

                    @Override
                    public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                        AppLogger.error("下载文件异常===" + e);
                        mView.showToast("加载数据异常");
                    }

                    @Override
                    public void onFailure(MVCBinaryStream mvcBinaryStream, Exception e) {
                        mView.finishLoadView();
                    }
                });
            }
        }

    }

    /**
     * 加载模型数据
     *
     * @param model 模型的对象
     * @param index 在模型列表里的位置
     */
    public void getMvcbinModel(final FaceModel model, final int index) {

        final String fileName = model.getPath();
        // A path that is the text "null" is treated as absent: no request is made and no view
        // callback fires.
        if (fileName.equals("null")) {
            return;
        }
        BinaryRequest binaryRequest = (BinaryRequest) (RequestManager.newBinaryRequest(fileName).setTag(FLAG_GET_MVCBIN_MODEL_TAG));
        binaryRequest.execute(new ByteArrayResponseParser() {

            @Override
            public void onStart(BaseRequest baseRequest) {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(MVCBinaryStream mvcBinaryStream, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                // A 200 with data saves the bytes under MODEL_DIR with the path as file name and
                // hands the raw bytes, not a stream, to onModelBinLoaded with the caller's index;
                // other statuses and empty data only log.
                if (httpResponse.getStatusCode() == 200) {
                    AppLogger.error("模型下载数据成功！=====");
                    if (null != mvcBinaryStream && mvcBinaryStream.data != null && mvcBinaryStream.data.length > 0) {
                        CacheFileUtils.saveCacheFile(mvcBinaryStream.data, CacheFileUtils.MODEL_DIR, fileName);
                        mView.onModelBinLoaded(model, mvcBinaryStream.data, index);
                    } else
                        AppLogger.error("数据格式转换失败===");
                }else{
                    AppLogger.error("biuoresenter里下载模型数据失败：code："+httpResponse.getStatusCode()+"fileName："+fileName);
                }
            }

            @Override
            public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                mView.showToast("加载数据异常");
            }

            @Override
            public void onFailure(MVCBinaryStream mvcBinaryStream, Exception e) {
                mView.finishLoadView();
            }
        });

    }
    /**
     * 获取要分享的信息
     *
     * @param shareType 分享平台
     */
    public void getShareContent(final Activity activity, long toolId, final int shareType, String shareImage, final Bitmap bitmap) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("toolId", toolId);
        map.put("shareImage", shareImage);
        mBiuModel.getShareContent(map, new RequestCallback<ShareContent>() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ShareContent shareContent, String code) {
                getShareContentSuccess(activity, shareContent, shareType, bitmap);
            }

            @Override
            public void onFailure(String errorMessage, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMessage);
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
     * 获取shareContent成功
     *
     * @param shareType 分享平台
     */
    public void getShareContentSuccess(Activity activity, ShareContent shareContent, final int shareType, Bitmap bitmap) {
        // Web media is built for every share type from SHARE_BASE_URL plus the share id, the
        // server's title and content, and the caller's bitmap as thumbnail; case 0 builds its own
        // mini-program media instead.
        UMWeb web = new UMWeb(UrlConstants.SHARE_BASE_URL + shareContent.getId());
        web.setTitle(shareContent.getTitle());
        web.setDescription(shareContent.getContent());
        web.setThumb(new UMImage(activity, bitmap));
        // shareType selects the target: 0 a mini program on WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ and 3
        // QZONE through requestPermission, 4 SINA; other values share nothing.
        switch (shareType) {
            case 0://小程序分享
                UMMin umMin = new UMMin(UrlConstants.SHARE_BASE_URL + shareContent.getId());
                umMin.setThumb(new UMImage(activity, bitmap));
                umMin.setTitle(shareContent.getTitle());
                umMin.setDescription(shareContent.getContent());
                // The mini-program path carries the same id as the web URL, so both share forms
                // point at one item.
                umMin.setPath("/pages/detail/detail?id=" + shareContent.getId());
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                // shareListener only logs start, result and cancel; only its onError reaches the
                // view, with a toast.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin)
                        .setCallback(shareListener).share();
                break;
            case 1:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 2:
                // This type is not shared directly; requestPermission decides whether the view
                // opens the QQ or QZONE share screen.
                requestPermission(shareType, web);

                break;
            case 3://QQ空间权限检查
                requestPermission(shareType, web);
                break;
            case 4:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
                        .withMedia(web).share();
                break;
            default:
                break;
        }

    }

    /**
     * 请求权限
     *
     */
    public void requestPermission(int shareStatus, UMWeb shareWeb) {
        this.shareStatus = shareStatus;
        this.shareWeb = shareWeb;
        // The six permissions are checked as one set and, on the other branch, requested as one
        // set.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
        // When EasyPermissions.a returns true, the web media goes to the QQ screen for 2 or the
        // QZONE screen for 3, and other values do nothing; otherwise nothing is shared in this
        // call and the view is asked to request the permissions.
        if (EasyPermissions.a(mView.getComponentContext(), perms)) {

            if (shareStatus == 2) {
                mView.skipToQQShare(shareWeb);
            } else if (shareStatus == 3) {
                mView.skipToQZONEShare(shareWeb);
            }

        } else {
            mView.requestPermissions(perms);
        }
    }

    /**
     * 收藏的的时候也要首先上传图片
     *
     * @param data     图片
     * @param position 位置
     * @param type     收藏或分享的类型
     * @param item     对象
     */
    public void uploadImage(byte[] data, final int position, final int type, final MediaItem item) {

        // The bytes go through FileUtils.saveFace3dJpg and its result is what gets uploaded; the
        // reply's content field becomes the uploaded image reference.
        mBiuModel.uploadIssueImage(FileUtils.saveFace3dJpg(data), new JsonRequestCallbackHolder.JsonResponseListener() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object json) {
                // optString returns an empty string when the content key is absent, so the view
                // may receive "" on success too.
                String content = ((JSONObject) json).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                mView.onImageUploaded(content, position, type, item);
            }

            @Override
            public void onError(VolleyError error) {
                // For a collect (type equals COLLECT_FLAG) an upload failure still calls
                // onImageUploaded with empty content, so the view gets its callback without an
                // image reference; for other types the dialog is closed and a network-error toast
                // ends the flow.
                if (type == COLLECT_FLAG) {
                    mView.onImageUploaded("", position, type, item);
                } else {
                    mView.hideDialog();
                    ComponentFactory.createToast(R.string.common_network_error).show();
                }
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }

        });

    }

    /**
     * 上传图片进行分享
     *
     * @param shareType 分享平台
     */
    public void uploadImageShare(final Activity activity, final int shareType, final long toolId, final Bitmap bitmap) {

        // Sharing starts here: the bitmap is converted to bytes, passed through saveFace3dJpg and
        // uploaded. On success the returned content becomes the shareImage of getShareContent, and
        // the same bitmap travels on as the share thumbnail.
        mBiuModel.uploadIssueImage(FileUtils.saveFace3dJpg(BitmapUtil.bitmapToBytes(bitmap)), new JsonRequestCallbackHolder.JsonResponseListener() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object json) {
                String content = ((JSONObject) json).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                getShareContent(activity, toolId, shareType, content, bitmap);
            }

            @Override
            public void onError(VolleyError error) {
                ComponentFactory.createToast(R.string.common_network_error).show();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });

    }

    /**
     * 删除模型
     */
    public void deletModel(final long modelId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", modelId);
        // The view is not told of any outcome; only success is logged.
        mBiuModel.deleteModel(map, new RequestCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String re, String code) {
                AppLogger.error("删除模型id=" + modelId + "成功!");
            }

            @Override
            public void onFailure(String errorMessage, String code) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onParseError() {

            }
        });

    }

    /**
     * 分享的监听
     */
    public UMShareListener shareListener = new UMShareListener() {

        /**
         * @desc 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            AppLogger.error("分享开始");

        }

        /**
         * @desc 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppLogger.error("分享成功");

        }

        /**
         * @desc 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String error = t.getMessage();
            AppLogger.error("分享失败：" + error);
            // The message is cut after the last "错误信息：" marker, whose five characters are skipped
            // by the + 5, so "...错误信息：没有安装应用" leaves "没有安装应用".
            String errorCode =error.substring(error.lastIndexOf("错误信息：") + 5);
            if (errorCode != null) {
                if (errorCode.contains("没有安装应用")) {
                    String message = "";
                    // Only the WEIXIN and QQ platform pairs get a name; for other platforms, such
                    // as SINA, message stays empty and the toast shows no platform name.
                    switch (platform) {
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                           message = "微信";
                            break;

                        case QQ:
                        case QZONE:
                            message = "QQ";
                            break;
                    }
                    String mes = "您尚未安装" + message + "~";
                    mView.showToast("分享失败：" + mes);
                }else {
                    mView.showToast("分享失败");

                }
            }

        }

        /**
         * @desc 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLogger.error("分享取消");

        }
    };

}

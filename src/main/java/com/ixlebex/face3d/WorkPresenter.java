/*
 * Drives the work detail screen through ShareView2. getWorkDetail loads the record; when the
 * record has a model, getMvcbinModel, getToolInfoById and getMvcbinTool in turn download the model
 * bin, fetch the tool info and download each tool bin. All of these then go to showUploadResult.
 * Follow, collect, like and delete each send one request and report back to the view. Sharing runs
 * upload, share content and then share, with QQ and QZone going through a permission step that
 * stores the platform and page in fields read by onPermissionsGranted. uploadImage must run before
 * goInspirationOrDismiss, because it sets the state that the latter's success reads.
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

import org.json.JSONObject;

/**
 * Presenter for the work detail screen: loads the work, then its model and the bin files of its
 * tool for the renderer; follows the author, collects, likes, deletes, keeps the work as an
 * inspiration and shares it.
 */
public class WorkPresenter implements BasePresenter {

    /**
     * Request code sent with the share permission request and checked in onPermissionsGranted;
     * only a call with this value leads to a QQ or QZone share.
     */
    public int SHARE_PERMISSION_INTENT_FLAG = 301;
    /**
     * Tags for the tool bin downloads and the model bin download, so clear can cancel them through
     * RequestManager.
     */
    private static final String FLAG_GET_MVCBIN_TAG = "request_work_mvcbin";
    private static final String FLAG_GET_MVCBIN_MODEL_TAG = "request_work_mvcbin_model";

    private ShareView2 mView;
    private WorkDetailModel mWorkDetailModel;
    private FansFocusModel mFansFocusModel;
    private WorkListModel2 mLikeModel;
    private BiuIssueModel mBiuModel;
    /**
     * Platform position (2 or 3), saved by requestPermission and read by onPermissionsGranted,
     * which may run later once the grant comes in.
     */
    private int shareStatus;
    /**
     * Page built by share for a QQ or QZone share, kept until onPermissionsGranted passes it to
     * the view.
     */
    private UMWeb shareWeb;
    /**
     * State given to the last uploadImage call; goInspirationOrDismiss reads it on success to
     * choose which view method to call.
     */
    private int inspirationState;

    public WorkPresenter(ShareView2 view) {
        mView = view;
        mWorkDetailModel = new WorkDetailModel();
        mFansFocusModel = new FansFocusModel();
        mLikeModel = new WorkListModel2();
        mBiuModel = new BiuIssueModel();
    }

    /**
     * Cancels the requests of all four models and the two bin download tags this presenter uses.
     */
    @Override
    public void clear() {
        mWorkDetailModel.cancelRequests();
        mFansFocusModel.cancelRequests();
        mLikeModel.cancelRequests();
        mBiuModel.cancelAll();
        RequestManager.cancelRequest(FLAG_GET_MVCBIN_TAG);
        RequestManager.cancelRequest(FLAG_GET_MVCBIN_MODEL_TAG);
    }

    /**
     * type 2 opens an inspiration of the member, 1 a published work.
     */
    public void getWorkDetail(String strategyName, long id, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("strategyName", strategyName);
        // onStart shows the loading view and onDone closes it; onSuccess calls onDone itself
        // before showing the record.
        mWorkDetailModel.loadWorkDetail(params, new ScreenCallback<FaceImageRecord>(mView) {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(FaceImageRecord record, String code) {
                onDone();
                mView.showWorkDetail(record);
                // A record without a model only shows its details. With a model, its path and the
                // record's tool id start the bin download chain, which reopens the loading view.
                if (record.getModel() != null) {
                    getMvcbinModel(record.getModel().getPath(), record.getToolId());
                }
            }
        });
    }

    /**
     * Downloads the model file, then the tool that dresses it.
     */
    private void getMvcbinModel(String fileName, final long toolId) {
        // Shown again because getWorkDetail's onSuccess has just closed it. It stays up until
        // getMvcbinTool or a failure in the chain closes it.
        mView.showLoadView();
        RequestManager.get(fileName).a(FLAG_GET_MVCBIN_MODEL_TAG).b(new BinParser() {
            @Override
            public void b(BaseRequest request) {
                mView.showLoadView();
            }

            @Override
            void onBin(MVCBinaryStream mvcBinaryStream) {
                // The model bytes are carried through the tool lookup so that they reach
                // showUploadResult together with the tool's bins.
                getToolInfoById(toolId, mvcBinaryStream.data);
            }
        });
    }

    /**
     * A bin download: a 200 answer with data goes to onBin; any other end closes the loading view
     * with a toast.
     */
    private abstract class BinParser extends ByteArrayResponseParser {
        abstract void onBin(MVCBinaryStream mvcBinaryStream);

        @Override
        public void a(MVCBinaryStream mvcBinaryStream, ApiRequestInfo requestInfo, HttpResponse response) {
            // For example, a 200 answer whose data array is null or has zero length takes the else
            // branch. It counts as a failure and ends the chain with the network error toast.
            if (response.code() == 200 && mvcBinaryStream.data != null && mvcBinaryStream.data.length > 0) {
                onBin(mvcBinaryStream);
            } else {
                mView.finishLoadView();
                mView.showToast(mView.getComponentContext().getString(R.string.common_network_error));
            }
        }

        @Override
        public void a(ApiRequestInfo requestInfo, HttpResponse response, Exception ex) {
            mView.finishLoadView();
            mView.showErrorNetworkToast();
        }

        @Override
        public void a(MVCBinaryStream mvcBinaryStream, Exception exception) {
            mView.finishLoadView();
        }
    }

    /**
     * Looks up the tool by id; the model bytes wait in the captured data until the tool's bin
     * paths are known.
     */
    private void getToolInfoById(long toolId, final byte[] data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", toolId);
        mBiuModel.requestToolInfo(params, new ScreenCallback<ToolInfo>(mView) {
            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            // Does not call onDone, so the loading view stays up during the tool bin downloads
            // until getMvcbinTool or a BinParser failure closes it. The tool's token goes on as
            // the style config and its tags as the bin paths.
            @Override
            public void onSuccess(ToolInfo toolInfo, String code) {
                getMvcbinTool(toolInfo.getToken(), toolInfo.getTags(), data);
            }
        });
    }

    /**
     * Downloads every bin file of the tool; when all have arrived, in the order of the list, the
     * view gets them with the style config and the model data.
     */
    private void getMvcbinTool(final String config, final List<String> urlPaths, final byte[] data) {
        // Each bin goes into the slot of its path's index, so the array keeps list order whatever
        // order the answers arrive in.
        final MVCBinaryStream[] binDatas = new MVCBinaryStream[urlPaths.size()];
        // A one-element array so the anonymous parsers can share and increase the count; it counts
        // only successful downloads.
        final int[] loadDataNum = {0};
        // With no paths the result is shown at once with an empty array, and the loop below does
        // nothing.
        if (urlPaths.isEmpty()) {
            mView.finishLoadView();
            mView.showUploadResult(binDatas, config, data);
        }
        for (int i = 0; i < urlPaths.size(); i++) {
            final int index = i;
            RequestManager.get(urlPaths.get(i)).a(FLAG_GET_MVCBIN_TAG).b(new BinParser() {
                @Override
                void onBin(MVCBinaryStream mvcBinaryStream) {
                    binDatas[index] = mvcBinaryStream;
                    // For example, three paths answering in the order 2, 0, 1 bring the count to
                    // 1, 2, 3. Only the third answer fires showUploadResult, with slots 0, 1 and 2
                    // filled. If one download fails, BinParser runs its failure branch instead of
                    // onBin, the count never reaches the size and showUploadResult is not called.
                    if (++loadDataNum[0] == urlPaths.size()) {
                        mView.finishLoadView();
                        mView.showUploadResult(binDatas, config, data);
                    }
                }
            });
        }
    }

    /**
     * type 1 follows, 2 unfollows the author memberId; the view gets the new state (1 followed).
     */
    public void attentionOrCancel(final int type, String memberId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("attentionMemberId", memberId);
        // memberId is sent as attentionMemberId. On success, type 1 becomes state 1 and any other
        // type becomes 0 for showShareStatus.
        mFansFocusModel.attentionOrCancel(params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String response, String code) {
                mView.showShareStatus(type == 1 ? 1 : 0);
            }
        });
    }

    /**
     * type 1 collects, 0 uncollects the work. After a collect the view shows it collected
     * (showDeleteResult), after an uncollect not collected (showFavoriteCount), with the new count.
     */
    public void goCollectOrDismiss(final long workId, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        params.put("type", type);
        mWorkDetailModel.favoriteWork(params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String count, String code) {
                // The count string from the model goes to the view with the work id. Type 1 picks
                // showDeleteResult; any other type picks showFavoriteCount.
                if (type == 1) {
                    mView.showDeleteResult(count, workId);
                } else {
                    mView.showFavoriteCount(count, workId);
                }
            }
        });
    }

    /**
     * type 1 likes, 2 unlikes the work; the view gets the new like count.
     */
    public void likeOrCannel(final int type, long workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("worksId", workId);
        mLikeModel.requestLikeOrCancel(params, new ScreenCallback<String>(mView) {
            @Override
            public void onSuccess(String count, String code) {
                // Any type other than 1 is reported as state 0. count is the content string that
                // requestLikeOrCancel parses from the answer.
                mView.showErrorMessage(type == 1 ? 1 : 0, count);
            }
        });
    }

    /**
     * Deletes the work by id behind the loading view. On success it closes the view through onDone
     * and then hides the share dialog.
     */
    public void deleteWork(long workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        mWorkDetailModel.deleteWork(params, new ScreenCallback<String>(mView) {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String response, String code) {
                onDone();
                mView.hideShareDialog();
            }
        });
    }

    /**
     * Uploads the screenshot for keeping or dropping the work as an inspiration; state 1 means it
     * is kept now.
     */
    public void uploadImage(Bitmap bitmap, final int state) {
        // Stored before the upload starts, so a later goInspirationOrDismiss knows which state the
        // view should show.
        inspirationState = state;
        // The bitmap passes through BitmapUtil.compressBitmap and then FileUtils.saveFace3dJpg,
        // and the result is what gets uploaded.
        mBiuModel.uploadImage(FileUtils.saveFace3dJpg(BitmapUtil.compressBitmap(bitmap)), new BaseApiRequest.SimpleApiCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response) {
                mView.finishLoadView();
                mView.showPlatformResult(((JSONObject) response).optString(UrlsFiled.KEY_CONTENT_TAG.getValue()), state);
            }

            @Override
            public void onError(VolleyError error) {
                mView.finishLoadView();
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Toggles the work's model and tool as an inspiration of the member, with the uploaded
     * screenshot; the view then shows the new state.
     */
    public void goInspirationOrDismiss(String imagePath, int type, FaceImageRecord workData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", workData.getWorkTitle());
        params.put("productUrl", imagePath);
        // workData must have a model, because getModel().getId() is read here without a null
        // check.
        params.put("modelId", workData.getModel().getId());
        params.put("toolId", workData.getToolId());
        mBiuModel.collectOrDismiss(params, new ScreenCallback<String>(mView) {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String response, String code) {
                onDone();
                // Chooses by the state stored by the last uploadImage call: 1 leads to
                // showEmptyState, anything else to showRetryButton.
                if (inspirationState == 1) {
                    mView.showEmptyState();
                } else {
                    mView.showRetryButton();
                }
            }
        });
    }

    /**
     * Uploads the screenshot, asks for the share content of the tool and shares to the platform
     * at position: 0 WeChat mini program, 1 WeChat moments, 2 QQ, 3 QZone, 4 Sina.
     */
    public void uploadImageShare(final Activity activity, final int position, final long toolId, final Bitmap bitmap) {
        // On success the loading view stays up; getShareContent's onDone closes it once the share
        // content arrives.
        mBiuModel.uploadImage(FileUtils.saveFace3dJpg(BitmapUtil.compressBitmap(bitmap)), new BaseApiRequest.SimpleApiCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response) {
                String url = ((JSONObject) response).optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                // The content string of the upload answer is sent to the share content request as
                // shareImage.
                getShareContent(activity, toolId, position, url, bitmap);
            }

            @Override
            public void onError(VolleyError error) {
                mView.finishLoadView();
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Asks for the tool's share text using the uploaded image, then closes the loading view and
     * shares with the original bitmap as thumbnail.
     */
    private void getShareContent(final Activity activity, long toolId, final int shareType, String url, final Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toolId", toolId);
        params.put("shareImage", url);
        mBiuModel.requestShareContent(params, new ScreenCallback<ShareContent>(mView) {
            @Override
            protected void onDone() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(ShareContent content, String code) {
                onDone();
                share(activity, content, shareType, bitmap);
            }
        });
    }

    /**
     * Builds a web page at ApiConfig.SHARE_URL plus the content id, with the content's title, text
     * and the bitmap as thumbnail. Positions 1 and 4 share it directly, 2 and 3 go through
     * requestPermission, and any other position shares nothing.
     */
    private void share(Activity activity, ShareContent content, int shareType, Bitmap bitmap) {
        UMWeb web = new UMWeb(ApiConfig.SHARE_URL + content.getId());
        web.setTitle(content.getTitle());
        web.setDescription(content.getContent());
        web.setThumb(new UMImage(activity, bitmap));
        switch (shareType) {
            // Position 0 shares a UMMin card to SHARE_MEDIA.WEIXIN instead of the web page. It
            // uses the same title, text and thumbnail, plus a detail path carrying the content id.
            case 0:
                UMMin umMin = new UMMin(ApiConfig.SHARE_URL + content.getId());
                umMin.setThumb(new UMImage(activity, bitmap));
                umMin.setTitle(content.getTitle());
                umMin.setDescription(content.getContent());
                umMin.setPath("/pages/detail/detail?id=" + content.getId());
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin)
                        .setCallback(shareListener).share();
                break;
            case 1:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 2:
            case 3:
                // The page is stored for onPermissionsGranted rather than shared here.
                requestPermission(shareType, web);
                break;
            case 4:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            default:
                break;
        }
    }

    /**
     * QQ and QZone shares need these permissions first; the share waits for the grant.
     */
    private void requestPermission(int shareStatus, UMWeb web) {
        // Both fields are set before the check, because the grant may arrive later through
        // onPermissionsGranted.
        this.shareStatus = shareStatus;
        this.shareWeb = web;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS};
        // When the first EasyPermissions call returns true, the share goes on at once. Otherwise
        // the second call is made with the permission_share text, the request code and the same
        // permissions.
        if (EasyPermissions.a(mView.getComponentContext(), perms)) {
            onPermissionsGranted(SHARE_PERMISSION_INTENT_FLAG, null);
        } else {
            EasyPermissions.a(mView.getComponentContext(), mView.getComponentContext().getString(R.string.permission_share),
                    SHARE_PERMISSION_INTENT_FLAG, perms);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the share request code acts here: shareStatus 2 goes to skipToQQShare and 3 to
        // skipToQZONEShare, both with the stored page.
        if (requestCode == SHARE_PERMISSION_INTENT_FLAG) {
            if (shareStatus == 2) {
                mView.skipToQQShare(shareWeb);
            } else if (shareStatus == 3) {
                mView.skipToQZONEShare(shareWeb);
            }
        }
    }

    /**
     * A denied request does nothing: no share and no message.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Passed to each direct ShareAction. Every callback writes a log line, and only onError also
     * shows the share_failure toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            AppLogger.error("分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppLogger.error("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AppLogger.error("分享失败：" + t);
            mView.showToast(mView.getComponentContext().getString(R.string.share_failure));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLogger.error("分享取消");
        }
    };
}

/*
 * Builds local paths for head-icon images under one storage directory, remembers the last camera
 * capture path in AppSettings, and uploads a chosen head icon as a multipart POST. The directory
 * string is computed once from StorageUtils and cached in a static field, which every path method
 * fills on first use. Upload requests share one tag, so cancelRequest can stop them.
 */
package com.ixlebex.face3d;

import android.content.Context;

import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageFileUtil {
    //图片的保存路径
    public static String imageDirectory;

    public static String getImageDirectory(Context context) {
        if (StringUtils.isNull(imageDirectory)) {
            imageDirectory = StorageUtils.getStorageDir(context).getAbsolutePath() + "/";
        }
        // The existence check runs on every call, so the directory is created again if it was
        // removed after the path was cached.
        File file = new File(imageDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return imageDirectory;
    }

    public static String createHeadIconPath(Context context) {
        if (StringUtils.isNull(imageDirectory)) {
            imageDirectory = StorageUtils.getStorageDir(context).getAbsolutePath() + "/";
        }

        // The md5 input includes the current time in milliseconds, so calls in different
        // milliseconds pass different text and get separate file names.
        return imageDirectory + new Md5Util().md5(System.currentTimeMillis() + "head_icon.jpg");
    }

    public static String createPhoneHeadIconPath(Context context) {
        if (StringUtils.isNull(imageDirectory)) {
            imageDirectory = StorageUtils.getStorageDir(context).getAbsolutePath() + "/";
        }
        // The name comes from the session user's phone number, so repeated calls for the same user
        // pass the same input. The leading underscore keeps that input distinct from the one
        // getHeadIconPath uses.
        return imageDirectory + new Md5Util().md5("_" + UserSession.getInstance().getSession().getPhone() + "head_icon.jpg");
    }

    //根据当前用户的手机号生成一个地址
    public static String getHeadIconPath(Context context) {
        if (StringUtils.isNull(imageDirectory)) {
            imageDirectory = StorageUtils.getStorageDir(context).getAbsolutePath() + "/";
        }
        return imageDirectory + new Md5Util().md5(UserSession.getInstance().getSession().getPhone() + "head_icon.jpg");
    }

    /**
     * 将路径保存到AppSettings中
     */
    public static void refreshGallery(String path) {
        // The camera path setting holds the last capture path. getTempCameraPath reads it.
        AppSettings.setCameraPath(path);
    }

    /**
     * 读取保存的拍照路径，未保存时为空字符串
     */
    public static String getTempCameraPath() {
        return AppSettings.getCameraPath("");
    }


    /**
     * 上传头像
     */
    public void uploadHeadIcon(String path, final JsonRequestCallbackHolder.JsonResponseListener responseListener) {
        //上传头像
        UploadRequest uploadRequest = (UploadRequest) ((UploadRequest) RequestManager.post(UrlConstants.MEMBER_BASE_URL + "uploadPortraitUrl")
                .setTag(REQUST_TAG)) //请求的标签
                .setTimeout(60 * 1000L);   //超时时间

        ((UploadRequest) uploadRequest.addFile("file", new File(path))
                .addParam("type", "portrait"))
                .setMultipart(true);

        uploadRequest.execute(new RequestListener() {

            @Override
            public void onStart(BaseRequest baseRequest) {
                responseListener.onStart();
            }

            @Override
            public void onJsonError(JSONObject jsonObject, Exception e) {
                responseListener.onParseError();
            }

            @Override
            public void onNetworkError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                // The listener receives a fresh VolleyError; the exception and HTTP response given
                // here are not passed on.
                responseListener.onError(new VolleyError());
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, ApiRequestInfo apiRequestInfo) throws JSONException {
                // Every parsed reply is forwarded as text without checking its code, so the
                // listener must inspect the code itself.
                responseListener.onSuccess(jsonObject.toString());
            }
        });
    }

    private static final String REQUST_TAG = "upload_head_icon";

    public void cancelRequest() {
        // Cancels every request carrying the head-icon tag, not only the one started by this
        // instance.
        RequestManager.cancelTag(REQUST_TAG);
    }
}

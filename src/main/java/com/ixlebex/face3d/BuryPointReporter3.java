/*
 * Turns analytics events into parameter maps and sends them through BuryPointReporter2. The
 * overloads fill the keys "tag", "event", "content" and "description", plus "longitude" and
 * "latitude" in the located forms, then pass the map to one of two senders. Exception reports go
 * through their own sender, and once the server accepts one its stored record is deleted from
 * UploadTaskDbManager. clear cancels the model's pending requests.
 */
package com.ixlebex.face3d;

import java.util.HashMap;

/**
 * 上报埋点
 */

public class BuryPointReporter3 implements Clearable {

    /**
     * One model per reporter; clear cancels whatever requests it has in flight.
     */
    private BuryPointReporter2 mBuryPointModel = new BuryPointReporter2();

    /**
     * 埋点的数据字段
     * tag           标识
     * event         事件
     * content       内容
     * description   描述
     */
    public void handleBuryPoint(String tag, final String event, ModelParams content, final String description) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("event", event);
        // The ModelParams object goes into the map as a single value, not spread into separate
        // keys.
        params.put("content", content);
        params.put("description", description);
        // 开始上传
        handleBuryPoint(params, description);
    }

    public void handleBuryPoint(String tag, final String event, ModelParams content, final String description, double longitude, double latitude) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("event", event);
        params.put("content", content);
        params.put("description", description);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // 开始上传
        handleBuryPoint(params, description);
    }

    public void handleExceptionBuryPoint(String tag, final String event, ExceptionData exceptionData, final String description, double longitude, double latitude) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("event", event);
        // Only the exception message goes into "content"; the id stays in exceptionData so the
        // stored record can be deleted after upload.
        params.put("content", exceptionData.exceptionMessage);
        params.put("description", description);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // 开始上传
        handleExceptionBuryPoint(params, exceptionData);
    }

    /**
     * H5 events carry no "content" key and pass an empty description, which is used only in the
     * success log.
     */
    public void handleH5BuryPoint(String tag, String event, String description, double longitude, double latitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("event", event);
        params.put("description", description);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // 开始上传
        handleBuryPoint(params, "");
    }


    /**
     * The description is used only for the success log. Failures, errors and parse errors are
     * ignored, so a failed event is not retried here.
     */
    public void handleBuryPoint(HashMap<String, Object> map, final String description) {

        AppLogger.error("上传埋点:");

        mBuryPointModel.reportBuryPoint(map, new ResultCallback<LoginResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult data, String message) {
                AppLogger.error("成功上传埋点:" + description);
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onParseError() {
            }

        });
    }

    public void handleExceptionBuryPoint(HashMap<String, Object> map, final ExceptionData exceptionData) {

        AppLogger.error("上传异常埋点:");

        mBuryPointModel.reportExceptionBuryPoint(map, new ResultCallback<LoginResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult data, String message) {
                AppLogger.error("成功上传异常埋点");
                AppLogger.error("将异常信息将数据库中移除id===" + exceptionData.id);
                // The stored exception is deleted only after a successful upload; on any other
                // outcome it stays in the database.
                UploadTaskDbManager.getInstance().delete(exceptionData.id);
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onParseError() {
            }

        });
    }

    @Override
    public void clear() {
        mBuryPointModel.cancelRequests();
    }
}

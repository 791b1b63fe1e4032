package com.ixlebex.face3d;

/**
 * 下载回调
 */

public interface DownloadCallback {

    /**
     * 下载进度更新
     * @param readBytes 已下载的字节
     * @param totalBytes 总字节
     * @param done  下载完成
     */
    void onProgress(int readBytes, int totalBytes, boolean done);

    void onStateChanged(boolean result, int state);

    void onFinished();


}

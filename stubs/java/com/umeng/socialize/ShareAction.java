// Stand-in for Umeng's ShareAction: nothing is sent to a platform; share() checks what it was given (platform, web page
// or mini program, thumb) and reports onStart then onResult, or onError, to the listener on the main thread. The last
// good share is kept for a test to read (getLastShare).
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction sLastShare;

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        mMedia = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final String error = check();
        if (error == null) {
            sLastShare = this;
        }
        if (mListener == null) {
            return;
        }
        UMShareAPI.onMain(new Runnable() {
            @Override
            public void run() {
                mListener.onStart(mPlatform);
                if (error == null) {
                    mListener.onResult(mPlatform);
                } else {
                    mListener.onError(mPlatform, new Throwable("错误信息：" + error));
                }
            }
        });
    }

    /** Returns why the share can't go, or null. */
    private String check() {
        if (mPlatform == null) {
            return "没有分享平台";
        }
        if (mMedia == null) {
            return "没有分享内容";
        }
        if (!URLUtil.isNetworkUrl(mMedia.toUrl())) {
            return "分享链接无效：" + mMedia.toUrl();
        }
        if (mMedia.getThumbImage() != null && !mMedia.getThumbImage().isValid()) {
            return "缩略图为空";
        }
        if (mMedia instanceof UMMin) {
            UMMin min = (UMMin) mMedia;
            if (mPlatform != SHARE_MEDIA.WEIXIN) {
                return "小程序只能分享到微信";
            }
            if (TextUtils.isEmpty(min.getPath()) || TextUtils.isEmpty(min.getUserName())) {
                return "小程序路径或原始ID为空";
            }
        }
        return null;
    }

    /** For tests: the last share that passed the checks, or null. */
    public static ShareAction getLastShare() {
        return sLastShare;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public BaseMediaObject getMedia() {
        return mMedia;
    }
}

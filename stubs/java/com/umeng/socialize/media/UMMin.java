// Stand-in for Umeng's UMMin: a WeChat mini program page to share (the url is the fallback web page).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPath() {
        return mPath;
    }

    public String getUserName() {
        return mUserName;
    }
}

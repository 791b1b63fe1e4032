/*
 * Declares five callbacks; onProgress passes an int position and two boolean flags.
 */
package com.ixlebex.face3d;

public interface StateListener {

    //准备动作
    public void onPrepare();

    public void onProgress(int curr, boolean curOK, boolean bufferReady);

    public void onComplete();

    //重置回调
    public void onReset();

    //释放回调
    public void onRelease();
}

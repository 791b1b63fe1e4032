/*
 * Detects the soft keyboard by watching the window's visible height on every global layout of the
 * decor view. observe builds an observer and attaches the listener. The first layout only records
 * the height; later changes of more than 200 pixels are reported as shown or hidden, with the
 * difference.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过Decorview布局改变来检测是否可以通过对两次布局差的比较来判断键盘是否弹出（或隐藏）
 */

public class KeyboardVisibilityObserver {


  private View decorView;
  private KeyboardListener listener;
  /**
   * Zero means no height has been recorded yet. It is updated only on the first layout or on a
   * change of more than 200.
   */
  int lastHeight;

  public KeyboardVisibilityObserver(Activity act) {

    decorView = act.getWindow().getDecorView();
    decorView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);

            int nowHeight = r.height();        //显示区域大小
            System.out.println(nowHeight + "");
            if (lastHeight == 0) {
              lastHeight = nowHeight;
              return;
            } else if (lastHeight == nowHeight) {
              return;
            }

            // Changes of 200 or less leave lastHeight as it is, so small steps add up against the
            // old value; for example, 1800 then 1650 is ignored, then 1000 reports shown with 800.
            if ((lastHeight - nowHeight) > 200) {
              if (listener!=null){
                listener.onKeyboardShown(lastHeight - nowHeight);
              }
              lastHeight = nowHeight;
            } else if ((nowHeight - lastHeight) > 200) {
              if (listener!=null){
                listener.onKeyboardHidden(nowHeight - lastHeight);
              }
              lastHeight = nowHeight;
            }
          }
        });
  }

  private void setListener(KeyboardListener listener) {
    this.listener = listener;
  }


  public static void observe(Activity act, KeyboardListener listener) {
    new KeyboardVisibilityObserver(act).setListener(listener);
  }


  public interface KeyboardListener {
    void onKeyboardShown(int height);

    void onKeyboardHidden(int height);
  }


}

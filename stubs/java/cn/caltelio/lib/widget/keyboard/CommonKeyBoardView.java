// Stand-in for cn.caltelio.lib's CommonKeyBoardView: the platform KeyboardView that shows KeyboardHelper's keyboards
// (the app only shows and hides it).
package cn.caltelio.lib.widget.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class CommonKeyBoardView extends KeyboardView {
    public CommonKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

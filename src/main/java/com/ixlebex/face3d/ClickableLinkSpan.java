/*
 * Clickable text span that draws its text in the comment_blue color without an underline. On click
 * it shows a short toast and then calls the supplied LinkClickListener.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

/**
 * 超链接效果
 */

public class ClickableLinkSpan extends ClickableSpan {
    private Context context;
    private LinkClickListener callback;

    public ClickableLinkSpan(Context context, LinkClickListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.comment_blue));
        ds.setUnderlineText(false); //去掉下划线
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context, "发生了点击效果", Toast.LENGTH_SHORT).show();
        // callback is called without a null check, so a listener must be passed to the
        // constructor.
        callback.onLinkClick();
    }

    public interface LinkClickListener {
        void onLinkClick();
    }
}

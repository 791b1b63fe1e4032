/*
 * Bottom sheet that shows a list of TagInfo entries as text chips in a TagFlowLayout and reports a
 * tapped tag to a TagSelectListener. The constructor stores the tags and the listener first and
 * then sets up the window and views, so the adapter built in initViews receives the list that was
 * passed in. A tap outside the sheet or on the close icon dismisses it. A tag tap only notifies
 * the listener and leaves dismissing to it.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlebex.face3d.common.widget.tagLayout.FlowLayout;
import com.ixlebex.face3d.common.widget.tagLayout.TagFlowLayout;

import java.util.List;

public class TagDialog extends Dialog {

    /**
     * Used by both the adapter and the click handler, so the position a chip reports indexes the
     * same list the chips were built from.
     */
    private List<TagInfo> tags = null;

    private Context mContext;

    private TagFlowLayout mTagFlowLayout;

    private TagSelectListener listener = null;

    public TagDialog(Context context, TagSelectListener listener, final List<TagInfo> tags) {
        super(context);

        mContext = context;
        this.tags = tags;
        this.listener = listener;

        try {
            setupWindow();
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.bottomDialogStyle);
            // A dim amount of zero means the FLAG_DIM_BEHIND set in setupWindow leaves the screen
            // behind undarkened.
            getWindow().setDimAmount(0);
            initViews();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWindow() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCanceledOnTouchOutside(true);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try{
            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = metrics.widthPixels;
            window.setAttributes(params);
        }
        catch (final Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            // Captured by the adapter below and reused for every chip.
            final LayoutInflater inflater = LayoutInflater.from(mContext);

            setContentView(R.layout.dialog_tags);

            mTagFlowLayout = (TagFlowLayout) findViewById(R.id.find_sub_tag_dialog_flowlayout);

            final ImageView closeIv = (ImageView) findViewById(R.id.tags_close_iv);

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TagDialog.this.isShowing()){
                        TagDialog.this.dismiss();
                    }
                }
            });

            // Each chip is a TextView from the tv layout that shows the tag's name.
            mTagFlowLayout.setAdapter(new TagAdapter<TagInfo>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, TagInfo tag) {
                    // Inflated against the flow layout with attachToRoot false, so the chip gets
                    // that parent's layout params without being added to it; the view is returned
                    // to the layout instead.
                    TextView tv = (TextView) inflater.inflate(R.layout.tv, mTagFlowLayout, false);
                    tv.setText(tag.getName());
                    return tv;
                }
            });

            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.TagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    if (listener != null) {
                        // position is the chip's index, which matches its index in tags because
                        // the adapter was built from that same list.
                        listener.onTagSelected(TagDialog.this, tags.get(position));
                    }

                    // Returning true marks the tap as handled, whether or not a listener is set.
                    return true;
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Abstract with a no-op default, so subclasses override onTagSelected only when they need it.
     */
    public static abstract class TagSelectListener {

        public void onTagSelected(final TagDialog dialog, final TagInfo tagInfo) {

        }
    }
}

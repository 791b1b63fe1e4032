/*
 * setAdapter replaces all children with one view per adapter item. Each view gets a click listener
 * that remembers its item's position; the selected state is kept only on the tag views themselves.
 */
package com.ixlebex.face3d.common.widget.tagLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixlebex.face3d.TagAdapter;

/**
 * Flow layout whose children are the adapter's tag views. A tap on a tag toggles its selected
 * state and then reports the tag to the click listener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagClickListener mTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(TagClickListener tagClickListener) {
        mTagClickListener = tagClickListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Calling setAdapter again replaces the old tags rather than adding to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is toggled before the listener runs, so the listener sees the new
                    // state.
                    v.setSelected(!v.isSelected());
                    if (mTagClickListener != null) {
                        mTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface TagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

/*
 * Bottom sheet listing face models in a horizontal RecyclerView, with a close button and a
 * new-form button. The constructor sets up the window (no title, transparent background, bottom
 * gravity, slide style, no dim) and then builds the views. onAttachedToWindow widens the sheet to
 * the screen width. Callers supply data through setModels and refreshModels; item taps go to the
 * OnModelSelectedListener, and new-form taps go to the callback passed at construction.
 */
package com.ixlebex.face3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixlebex.face3d.adapter.ModelsAdapter;

import java.util.List;

public class ModelsDialog extends Dialog {

    /**
     * Called on every item tap without a null check, so it must be set before the list can be
     * tapped.
     */
    private OnModelSelectedListener listener;

    private ModelsAdapter adapter;
    private RecyclerView recyclerView;

    private ModelsDialogCallback callback;

    public void setListener(final OnModelSelectedListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public ModelsDialog(Context context, ModelsDialogCallback callback) {
        super(context);

        this.callback = callback;

        mContext = context;

        // setupWindow runs before initViews because requestWindowFeature has to come before
        // setContentView.
        setupWindow();

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogStyle);
        // A dim amount of zero means the FLAG_DIM_BEHIND added in setupWindow leaves the screen
        // behind undarkened.
        getWindow().setDimAmount(0f);

        initViews();
    }

    private void setupWindow() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCanceledOnTouchOutside(false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            // Width is the display's pixel width read at attach time, which stretches the sheet
            // from edge to edge.
            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = metrics.widthPixels;
            window.setAttributes(params);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the adapter that initViews created during construction.
     */
    public void setModels(List<FaceModel> items) {
        adapter.setItems(items);
    }

    /**
     * Redraws every row, for use after the caller has changed the adapter's items in place.
     */
    public void refreshModels() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        try {
            setContentView(R.layout.dialog_models);

            recyclerView = (RecyclerView) findViewById(R.id.models_rcly);

            final ImageView closeIv = (ImageView) findViewById(R.id.models_close_iv);

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ModelsDialog.this.isShowing()) {
                        ModelsDialog.this.dismiss();
                    }
                }
            });


            final ImageView newFormIv = (ImageView) findViewById(R.id.new_form_iv);

            newFormIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNewFormClick(ModelsDialog.this);
                    }
                }
            });

            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            // The adapter's click listener forwards the position and the model unchanged to the
            // dialog's listener.
            adapter = new ModelsAdapter(mContext);

            adapter.setListener(new ModelsAdapter.OnModelClickListener() {
                @Override
                public void onItemClick(final int position, final FaceModel faceModel) {
                    listener.onModelSelected(position, faceModel);
                }
            });

            recyclerView.setAdapter(adapter);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnModelSelectedListener {

        void onModelSelected(final int position, final FaceModel faceModel);
    }

    /**
     * An abstract class with an empty default, so callers override only the method they need.
     */
    public static abstract class ModelsDialogCallback {

        public void onNewFormClick(final ModelsDialog dialog) {

        }
    }
}

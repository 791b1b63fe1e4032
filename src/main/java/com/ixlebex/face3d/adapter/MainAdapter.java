/*
 * Backs a RecyclerView of MediaItem pages, each holding an MVCGLView with share and collect icons
 * over it. setItems replaces the list, and the overridden adapter callbacks pass on to
 * createHolder and bindHolder, which inflate item_main_vp and attach click and touch handlers.
 * Touches on the item's frame layout become GestureData sent through the surface view's
 * setTransformation with the MVCFace3DAppData handle, followed by a render request. Share,
 * collect, move and touch-up events go to the OnItemActionListener, which has to be set before the
 * user touches an item, since the handlers call it directly.
 */
package com.ixlebex.face3d.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.MediaItem;
import com.ixlebex.face3d.R;
import com.syvitec.mvclib.MVCFace3D;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCGLView;
import com.syvitec.mvclib.MVCReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MediaItem> mItems;
    /**
     * Starts null and is set only through setListener.
     */
    private MainAdapter.OnItemActionListener listener = null;
    //手指按下的X坐标
    private float downX;
    /**
     * Pointer position from the latest ACTION_MOVE. Like downX and downY, these are adapter
     * fields, so the touch handler of every bound item reads and writes the same values.
     */
    private float moveX;
    private float downY;
    private float moveY;



    public void setListener(MainAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    public MainAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the argument are
     * not seen until setItems runs again. A null argument keeps the current items and sends no
     * notification.
     */
    public void setItems(List<MediaItem> items) {
        if (items == null) {
            return;
        }

        mItems.clear();
        mItems.addAll(items);
        // Full refresh: every visible holder is bound again, which replaces all of its listeners.
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because createHolder is the only source of holders and returns
        // MainAdapter.ViewHolder.
        attachHolder((ViewHolder) holder);
    }


    public void attachHolder(@NonNull final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the root's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_vp, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder((ViewHolder) holder, position);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindHolder(final ViewHolder holder, final int position) {
        try {


            // Captured as finals so the listeners below act on this bind's item and data object.
            final MediaItem  item = mItems.get(position);
            final MVCFace3DAppData data = MVCFace3DAppData.getInstance();
            holder.mCollectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cachedModelStream.data is read when the click happens, not at bind time, so
                    // the listener gets the bytes cached at that moment, together with the bound
                    // position and item.
                    listener.onCollect(position,item,data.cachedModelStream.data);
                }
            });
            holder.mShareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShare(item);
                }
            });
            // Both branches set an icon because holders are reused; without the else, a recycled
            // holder would keep the selected icon of an earlier item.
            if (item.isSelected()) {
                holder.mCollectImg.setImageResource(R.mipmap.inspirationed);
            }else{
                holder.mCollectImg.setImageResource(R.mipmap.inspiration);
            }

            //处理手势  start
            holder.mFrameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    MVCFace3D.GestureData gestureData = new MVCFace3D.GestureData();
                    boolean shouldRender = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            AppLogger.error("当手指按下的时候");
                            //当手指按下的X坐标并赋值
                            downX = event.getAxisValue(MotionEvent.AXIS_X);
                            downY = event.getAxisValue(MotionEvent.AXIS_Y);
                            gestureData.touchX = downX;
                            gestureData.touchY = downY;
                            gestureData.eventType = MVCFace3D.GestureData.EventType.kTouchDown;
                            shouldRender = true;
                            break;
                        // Touch-up only notifies the listener. shouldRender stays false, so no
                        // gesture data is sent.
                        case MotionEvent.ACTION_UP:
                            AppLogger.error("手指离开");
                            listener.onTouchUp();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            AppLogger.error("x轴有移动");
                            moveX = event.getAxisValue(MotionEvent.AXIS_X);
                            moveY = event.getAxisValue(MotionEvent.AXIS_Y);
                            // Compared with the down X, not with the previous move. For example,
                            // after a down at x=100, a move to (100, 250) is skipped with no
                            // onMove and no transformation, while a move to (120, 250) passes.
                            if (downX != moveX) {
                                listener.onMove();
                                gestureData.touchX = moveX;
                                gestureData.touchY = moveY;
                                gestureData.eventType = MVCFace3D.GestureData.EventType.kMoved;
                                shouldRender = true;
                            }
                            break;
                    }
                    // requestRender runs only after kNoError, so a failed transformation leaves
                    // the last rendered frame on screen.
                    if (shouldRender) {
                        MVCReturnInfo ret = holder.mSurfaceView.setTransformation(data.handle, gestureData);
                        if(ret != MVCReturnInfo.kNoError){
                            AppLogger.error("Error in setTransformation");
                        }else {
                            AppLogger.error("success in setTransformation");
                            //通知渲染器更新头像
                            holder.mSurfaceView.requestRender();
                        }
                    }
                    // Returning true consumes every event, including actions not handled above, so
                    // the frame layout keeps receiving the rest of the gesture.
                    return true;
                }
            });
            //处理手势  end

        }catch (Exception e){
            // Any failure while binding is only logged. Listeners set before the failure stay
            // attached, and the rest keep what a previous bind gave a recycled holder.
            AppLogger.error("error e:"+e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the copied list, the same one bindHolder indexes.
        return mItems.size();
    }

    /**
     * onCollect receives the cached model bytes, onMove fires for each move event that changes X,
     * and onTouchUp fires for each ACTION_UP.
     */
    public interface OnItemActionListener {
        void onShare(MediaItem item);
        void onCollect(int position, MediaItem item, byte[] data);
        void onMove();
        void onTouchUp();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; ButterKnife fills the
     * annotated fields when the constructor runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_main_mvcgl_view)
        MVCGLView mSurfaceView;
        @BindView(R.id.item_main_tag_flyt)
        FrameLayout mFrameLayout;
        @BindView(R.id.item_middle_position_rlyt)
        RelativeLayout mMiddlePositionRlyt;
        @BindView(R.id.main_share_img)
        ImageView mShareImg;
        @BindView(R.id.main_collet_img)
        ImageView mCollectImg;

        public ViewHolder(View view) {
            super(view);
            // Must happen in the constructor, because bindHolder dereferences these fields without
            // checks.
            ButterKnife.bind(this, view);
        }
    }
}

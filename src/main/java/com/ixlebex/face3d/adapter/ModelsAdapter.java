/*
 * Shows FaceModel entries as round thumbnails with an optional default label. setItems copies a
 * new list and refreshes everything. bindHolder shows the label from getIsDefault, loads the
 * thumbnail from IMAGE_BASE_URL plus the model's hash, and passes taps to the
 * OnModelClickListener, which has to be set before a tap.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.FaceModel;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ModelsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created here, so getItemCount is 0 before the first setItems, and a null passed to setItems
     * leaves the list as it is.
     */
    private List<FaceModel> mItems = new ArrayList<>();
    private OnModelClickListener listener;

    public void setListener(OnModelClickListener listener) {
        this.listener = listener;
    }

    public ModelsAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<FaceModel> items) {
        if (items == null) {
            return;
        }

        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_models, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder((ViewHolder) holder, position);
    }


    public void bindHolder(final ViewHolder holder, final int position) {
        final FaceModel faceModel = mItems.get(position);
        try {
            // Only the value 1 shows the label; any other value hides it. Both branches run on
            // every bind because holders are reused.
            if (faceModel.getIsDefault() == 1) {
                holder.mDefaultTv.setVisibility(View.VISIBLE);
            } else {
                holder.mDefaultTv.setVisibility(View.GONE);
            }
            // The URL is built from the base plus the hash only when StringUtils.isNull rejects
            // the hash; otherwise the empty string goes to the loader, with defaul_img as
            // placeholder and error image.
            String url = "";
            if (!StringUtils.isNull(faceModel.getHash())) {
                url = ApiConfig.IMAGE_BASE_URL + faceModel.getHash();
            }
            ImageLoader.with(mContext).load(url).centerCrop()
                    .placeholder(R.mipmap.defaul_img).error(R.mipmap.defaul_img)
                    .dontAnimate().into(holder.item_models_iv);
            holder.item_models_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time together with its model.
                    listener.onItemClick(position, faceModel);
                }
            });
        } catch (Exception e) {
            // Failures are only printed; anything set before the failure keeps its value.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnModelClickListener {
        void onItemClick(int position, FaceModel faceModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_models_iv)
        CircleImageView item_models_iv;
        @BindView(R.id.item_models_default_tv)
        TextView mDefaultTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

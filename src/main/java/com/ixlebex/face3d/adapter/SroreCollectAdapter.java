/*
 * Shows a RecyclerView list of StoreItem entries, each row with a rounded head image, a name and
 * an amount. onCreateViewHolder inflates the row layout and passes the base adapter's item click
 * and long-click listeners into the holder. onBindViewHolder fetches the item at the position from
 * getItems and fills the row. A tap on the row's LinearLayout is routed to the
 * OnCollectClickListener given to setItemClickListener, which has to be set before any row is
 * tapped.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StoreItem;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.ZQImageViewRoundOval;

public class SroreCollectAdapter extends BaseRecyclerAdapter<StoreItem> {

    private Context mContext;

    /**
     * Read only inside the click handler, not at bind time, so a listener set later also serves
     * rows already on screen.
     */
    private OnCollectClickListener itemClickListener;

    public void setItemClickListener(OnCollectClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SroreCollectAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_collect, parent, false);
        return new SroreCollectAdapter.ViewHolder(convertView, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception from binding is printed and swallowed, for example a holder of another
        // class or a position outside getItems. The row then keeps whatever its recycled views
        // last showed, possibly half updated.
        try {
            bindItem((ViewHolder) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(ViewHolder holder, int position) {
        final StoreItem item = getItems().get(position);
        // A null entry is skipped completely, so a recycled row keeps the previous item's texts,
        // image and click listener.
        if (item != null) {
            holder.mHeadIv.setType(1);
            holder.mHeadIv.setRoundRadius(10);
            holder.mAmountTv.getPaint().setFakeBoldText(true);

            // With no head image path the loader is given an empty string; otherwise the path is
            // appended to IMAGE_BASE_URL, e.g. a path "a.png" becomes IMAGE_BASE_URL + "a.png".
            String headUrl = "";
            if (!StringUtils.isNull(item.getHeadImg())) {
                headUrl = ApiConfig.IMAGE_BASE_URL + item.getHeadImg();
            }

            ImageLoader.with(mContext)
                    .load(headUrl)
                    .placeholder(R.mipmap.defaul_img)
                    .error(R.mipmap.defaul_img)
                    .circleCrop()
                    .into(holder.mHeadIv);
            holder.mNameTv.setText(item.getName());
            holder.mAmountTv.setText(item.getAmount());

            // A fresh listener is attached on every bind so it captures this row's item, replacing
            // the one left by the item the recycled view showed before.
            holder.mItemLlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onCollect(item);
                }
            });
        }
    }

    public interface OnCollectClickListener {
        void onCollect(StoreItem item);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, after the superclass has
     * received the item click and long-click listeners.
     */
    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.item_store_collect_head_iv)
        ZQImageViewRoundOval mHeadIv;
        @BindView(R.id.item_store_collect_name_tv)
        TextView mNameTv;
        @BindView(R.id.item_store_collect_amount_tv)
        TextView mAmountTv;
        @BindView(R.id.item_store_collect_llyt)
        LinearLayout mItemLlyt;

        public ViewHolder(View convertView, BaseRecyclerAdapter.OnItemClickListener itemClistener, BaseRecyclerAdapter.OnItemLongClickListener itemLongClistener) {
            super(convertView, itemClistener, itemLongClistener);
            ButterKnife.bind(this, convertView);
        }
    }
}

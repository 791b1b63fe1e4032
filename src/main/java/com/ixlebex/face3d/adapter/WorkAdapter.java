/*
 * Shows a RecyclerView list of WorkItem entries, each row with a cover image, title, author name
 * and avatar, plus a praise icon and count. The type given to the constructor is fixed for the
 * adapter's life and decides, on every bind, whether the author block is shown. onBindViewHolder
 * fills a row from the item at its position. A tap on the praise block is passed to the
 * OnPraiseClickListener as a praise or unpraise request by item id, chosen from the item's praise
 * state at tap time. The adapter never changes that state or the count itself, so the icon changes
 * only when the row is bound again.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.WorkItem;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.RoundImageView;

public class WorkAdapter extends BaseRecyclerAdapter<WorkItem> {

    private Context mContext;
    /**
     * 1 hides the user info block on every bind; any other value shows it.
     */
    private int mType;

    /**
     * Read only when a praise block is tapped, so it has to be set before then.
     */
    private OnPraiseClickListener praiseListener;

    public void setPraiseListener(OnPraiseClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public WorkAdapter(Context context, int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work, parent, false);
        return new ViewHolder(convertView, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding are printed and dropped. A failing row keeps what its recycled
        // views last showed, possibly half updated.
        try {
            bindItem((ViewHolder) holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility is set in both branches, so the row never depends on the layout's default or on a
     * recycled view's earlier state.
     */
    private void bindItem(ViewHolder holder, int position) {
        // 类型为1时不显示用户信息
        if (mType == 1) {
            holder.mUserInfoLlyt.setVisibility(View.GONE);
        } else {
            holder.mUserInfoLlyt.setVisibility(View.VISIBLE);
        }
        final WorkItem item = getItems().get(position);
        holder.mTitleTv.setText(item.getTitle());
        holder.mTitleTv.getPaint().setFakeBoldText(true);
        holder.mNameTv.setText(item.getName());
        // Concatenating with "" turns the numeric count into text. Passing an int straight to
        // setText would be read as a string resource id.
        holder.mPraiseNumTv.setText("" + item.getPraiseCount());

        // Stays empty when the item has no cover path; otherwise the path is appended to
        // IMAGE_BASE_URL.
        String pictureUrl = "";
        if (!StringUtils.isNull(item.getCoverImage())) {
            pictureUrl = ApiConfig.IMAGE_BASE_URL + item.getCoverImage();
        }

        ImageLoader.with(mContext)
                .load(pictureUrl)
                .centerCrop()
                .error(R.mipmap.defaul_img)
                .placeholder(R.mipmap.defaul_img)
                .dontAnimate()
                .into(holder.mListIv);

        // The avatar URL is built the same way, but falls back to the head_img drawable instead of
        // defaul_img.
        String headImg = "";
        if (!StringUtils.isNull(item.getAvatar())) {
            headImg = ApiConfig.IMAGE_BASE_URL + item.getAvatar();
        }
        ImageLoader.with(mContext)
                .load(headImg)
                .centerCrop()
                .error(R.mipmap.head_img)
                .placeholder(R.mipmap.head_img)
                .dontAnimate()
                .into(holder.mHeadCIv);

        // States other than 0 and 1 leave the icon untouched, so a recycled row would keep the
        // previous item's icon.
        if (item.getPraiseState() == 0) {
            holder.mPraiseIv.setImageResource(R.mipmap.my_unpraise);
        } else if (item.getPraiseState() == 1) {
            holder.mPraiseIv.setImageResource(R.mipmap.my_praise);
        }

        // State 0 asks to praise and any other value asks to unpraise. For example, an item with
        // state 0 and id 42 calls onPraise(42), while state 1 calls onUnpraise(42).
        holder.mPraiseLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getPraiseState() == 0) {
                    praiseListener.onPraise(item.getId());
                } else {
                    praiseListener.onUnpraise(item.getId());
                }
            }
        });
    }

    /**
     * Receives a work id when its praise block is tapped. The caller performs the change and
     * refreshes the list.
     */
    public interface OnPraiseClickListener {
        void onPraise(long id);

        void onUnpraise(long id);
    }

    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.work_list_head_iv)
        CircleImageView mHeadCIv;
        @BindView(R.id.work_list_iv)
        RoundImageView mListIv;
        @BindView(R.id.work_list_title_tv)
        TextView mTitleTv;
        @BindView(R.id.work_list_user_name_iv)
        TextView mNameTv;
        @BindView(R.id.work_list_praise_iv)
        ImageView mPraiseIv;
        @BindView(R.id.work_list_praise_num_tv)
        TextView mPraiseNumTv;
        @BindView(R.id.work_list_user_info_llyt)
        LinearLayout mUserInfoLlyt;
        @BindView(R.id.work_list_praise_llyt)
        LinearLayout mPraiseLlyt;

        public ViewHolder(View convertView, BaseRecyclerAdapter.OnItemClickListener itemClistener, BaseRecyclerAdapter.OnItemLongClickListener itemLongClistener) {
            super(convertView, itemClistener, itemLongClistener);
            ButterKnife.bind(this, convertView);
        }
    }
}

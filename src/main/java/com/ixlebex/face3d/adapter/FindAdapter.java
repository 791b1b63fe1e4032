/*
 * Shows FaceImageRecord items as cards with a cover image, an avatar, two text lines, a praise
 * toggle and a focus toggle. onCreateViewHolder inflates item_find, and onBindViewHolder fills the
 * card through bindItem, printing any exception. Taps go to the FindListener from setListener.
 * Which callback fires depends on the record's height (praise state) and rotation (focus state),
 * read when the tap happens. Records with type 1 have their focus area hidden.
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
import com.ixlebex.face3d.FaceImageRecord;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.RoundImageView;

public class FindAdapter extends BaseRecyclerAdapter <FaceImageRecord> {

    private Context mContext;
    /**
     * Null until setListener is called. Every tap handler in bindItem calls it directly.
     */
    private FindListener listener;
    public void setListener(FindListener listener){
        this.listener=listener;
    }

    public FindAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(mContext).inflate(R.layout.item_find,parent,false);
        return new FindAdapter.ViewHolder(root,onItemClickListener,onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // An exception while binding, for example a record missing from the list, is printed,
            // and the card keeps its previous content.
            bindItem((FindAdapter.ViewHolder)holder,position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindItem(ViewHolder holder,final int position) {
        final FaceImageRecord record = getList().get(position);

        holder.mTitleTv.setText(record.getThumbnail());
        // Fake bold is applied on every bind, so each recycled title stays bold.
        holder.mTitleTv.getPaint().setFakeBoldText(true);

        holder.mNameTv.setText(record.getTitle());
        // Converts the int width to text by string concatenation. For example, 12 shows as "12".
        holder.mPraiseNumTv.setText(record.getWidth()+"");
        String s;
        // An empty cover path gives an empty string. Otherwise IMAGE_BASE_URL is prepended, and
        // defaul_img serves as both placeholder and error image.
        if(!StringUtils.isNull(record.getCover())){
            s = ApiConfig.IMAGE_BASE_URL +""+record.getCover();
        }else {
            s="";
        }

        ImageLoader.with(mContext).load(s).centerCrop().placeholder(R.mipmap.defaul_img).error(R.mipmap.defaul_img).dontAnimate().into(holder.mListIv);

        String ss;
        if(!StringUtils.isNull(record.getImageUrl())){
            ss = ApiConfig.IMAGE_BASE_URL +""+record.getImageUrl();
        }else {
            ss="";
        }
        ImageLoader.with(mContext).load(ss).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).dontAnimate().into(holder.mHeadCIv);

        // A height of 0 shows the unpraised icon and 1 the praised icon. Any other value leaves
        // whatever icon the recycled holder had.
        if(record.getHeight()==0){
            holder.mPraiseIv.setImageResource(R.mipmap.my_unpraise);
        }else if(record.getHeight()==1){
            holder.mPraiseIv.setImageResource(R.mipmap.my_praise);
        }
        holder.mPraiseLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured record is read at tap time. Height 0 triggers onPraise, and any
                // other value, 1 or otherwise, triggers onUnpraise, both with getExpireTime and
                // the bind-time position.
                if(record.getHeight() == 0) {
                    listener.onPraise(record.getExpireTime(), position);
                }else {
                    listener.onUnpraise(record.getExpireTime(), position);
                }
            }
        });
        if(record.getType()==1){//自己
            holder.mFocusStatuRlyt.setVisibility(View.GONE);
        }else {  //其他人
            holder.mFocusStatuRlyt.setVisibility(View.VISIBLE);
            // A rotation of 0 shows the focus string with its icon. Any other value shows focused
            // with the icon hidden.
            holder.mFocusStatuTv.setText(record.getRotation()==0?mContext.getString(R.string.focus):mContext.getString(R.string.focused));
            if(record.getRotation()==0){//未关注
                holder.mFocusIv.setVisibility(View.VISIBLE);
            }else {//已关注
                holder.mFocusIv.setVisibility(View.GONE);
            }
            // This listener is only set for records whose type is not 1. A type-1 record keeps an
            // older listener on the hidden area, but the area is gone and cannot be tapped.
            holder.mFocusStatuRlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(record.getRotation()==0){
                        listener.onFocus(record.getCreateTime(),position);

                    }else {
                        listener.onUnfocus(record.getCreateTime(),position);
                    }
                }
            });

        }
        // The name and the avatar both report onItemClick with the record's expire time, create
        // time and type.
        holder.mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(record.getExpireTime(),record.getCreateTime(),record.getType());
            }
        });
        holder.mHeadCIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(record.getExpireTime(),record.getCreateTime(),record.getType());
            }
        });

    }

    /**
     * Its fields are null until ButterKnife.bind in the constructor fills them through the
     * generated binding.
     */
    static class ViewHolder extends ClickableViewHolder{
        @BindView(R.id.find_list_head_iv)
        CircleImageView mHeadCIv;

        @BindView(R.id.find_list_iv)
        RoundImageView mListIv;
        @BindView(R.id.find_list_title_tv)
        TextView mTitleTv;
        @BindView(R.id.find_list_user_name_iv)
        TextView mNameTv;
        @BindView(R.id.find_list_praise_iv)
        ImageView mPraiseIv;
        @BindView(R.id.find_list_praise_num_tv)
        TextView mPraiseNumTv;

        @BindView(R.id.find_list_user_info_llyt)
        LinearLayout mUserInfoLlyt;
        @BindView(R.id.find_list_praise_llyt)
        LinearLayout mPraiseLlyt;

        @BindView(R.id.find_focus_statu_iv)
        ImageView mFocusIv;
        @BindView(R.id.find_focus_statu_tv)
        TextView mFocusStatuTv;
        @BindView(R.id.find_focus_statu_rlyt)
        LinearLayout mFocusStatuRlyt;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * onPraise and onUnpraise receive the record's getExpireTime. onFocus and onUnfocus receive
     * getCreateTime. The position is the one the card was bound at.
     */
    public interface FindListener{
        void onPraise(long id,int position);
        void onUnpraise(long create_time,int position);
        void onFocus(long id,int position);
        void onUnfocus(long id,int position);
        void onItemClick(long id,long create_time,int type);
    }

}

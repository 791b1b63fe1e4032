/*
 * Shows a list of ContactCard items as rows with an avatar, a name, two text lines and a status
 * area, where the card's email string decides which status button is visible. onCreateViewHolder
 * inflates the row and wraps it in a ViewHolder. onBindViewHolder fills the row through bindItem.
 * Taps on the status buttons, the avatar or the content area are passed to the FansFocusListener
 * from setFocusListener, each carrying the card's getCreateTime value. That listener is called
 * directly, so it needs to be set before rows can be tapped.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ContactCard;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

public class FansAndFocusAdapter extends BaseRecyclerAdapter<ContactCard> {


    /**
     * Stays null until setFocusListener is called. Every click path in this class calls it.
     */
    private FansFocusListener focusListener;
    private Context mContext;
    private String userId;
    public void setFocusListener(FansFocusListener focusListener){
        this.focusListener=focusListener;
    }

    public FansAndFocusAdapter(Context context,String user_id) {
        super(context);
        mContext=context;
        userId=user_id;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView adds it itself.
        View root= LayoutInflater.from(mContext).inflate(R.layout.item_fans_focus,parent,false);
        // The item click and long-click listeners are fields of the base adapter, handed to each
        // new holder.
        return new ViewHolder(root,onItemClickListener,onItemLongClickListener);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If binding throws, for example because a null email string makes the switch throw a
        // NullPointerException, the exception is printed and the row keeps what it showed before.
        try {
            bindItem((ViewHolder)holder,position);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void bindItem(ViewHolder holder,final int position) {

        final ContactCard contact=getList().get(position);
        // For a null card, nothing is changed, not even the click listeners left from an earlier
        // bind of this holder.
        if(contact!=null){
            holder.mNameTv.setText(contact.getName());
            holder.mFansNumTv.setText(contact.getPhone());
            holder.mWorksNumTv.setText(contact.getAddress());

            // recycled holders may have the status area hidden by a previous "3" item
            holder.mStatuRlyt.setVisibility(View.VISIBLE);
            // Handles each status string: "-1" shows only mFocusedTv; "1" and "0" show only
            // mGoFocusedTv; "2" shows only mEachFocusRlyt; "3" hides the whole status area. Any
            // other string leaves the three children as the last bind of this holder set them.
            switch (contact.getEmail()){
                case "-1":
                    holder.mFocusedTv.setVisibility(View.VISIBLE);
                    holder.mGoFocusedTv.setVisibility(View.GONE);
                    holder.mEachFocusRlyt.setVisibility(View.GONE);
                break;
                case "1":
                case "0":
                    holder.mGoFocusedTv.setVisibility(View.VISIBLE);
                    holder.mFocusedTv.setVisibility(View.GONE);
                    holder.mEachFocusRlyt.setVisibility(View.GONE);
                break;
                case "2":
                    holder.mEachFocusRlyt.setVisibility(View.VISIBLE);
                    holder.mFocusedTv.setVisibility(View.GONE);
                    holder.mGoFocusedTv.setVisibility(View.GONE);
                break;
                case "3":
                    // The three children keep their old visibility here, but they cannot be seen
                    // because their parent is gone.
                    holder.mStatuRlyt.setVisibility(View.GONE);

                break;
            }


            // mFocusedTv and mEachFocusRlyt share one listener that reports onFocus. mGoFocusedTv
            // reports onGoFocus.
            holder.mFocusedTv.setOnClickListener(focusClickListener);
            holder.mEachFocusRlyt.setOnClickListener(focusClickListener);
            holder.mGoFocusedTv.setOnClickListener(goFocusClickListener);

            // The bind-time position goes into each tag, so one shared listener instance can find
            // the row's card when tapped.
            holder.mFocusedTv.setTag(position);
            holder.mEachFocusRlyt.setTag(position);
            holder.mGoFocusedTv.setTag(position);
            String s;
            // Relative image paths get IMAGE_BASE_URL in front. Both the placeholder and the error
            // image are head_img.
            if(!StringUtils.isNull(contact.getImageUrl())){
                s = ApiConfig.IMAGE_BASE_URL +""+contact.getImageUrl();
            }else {
                s="";
            }
            ImageLoader.with(mContext).load(s).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).dontAnimate().into(holder.mHeadImg);
            // A new listener is made on each bind and captures this card. The avatar and the
            // content area both report onHeadClick with the same value.
            holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    focusListener.onHeadClick(contact.getCreateTime());
                }
            });
            holder.mContentLlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    focusListener.onHeadClick(contact.getCreateTime());
                }
            });
        }

    }


    private View.OnClickListener focusClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag set in bindItem. The card is then read from the current list
            // at that index, not from the list as it was at bind time.
            int position=(int)view.getTag();
            ContactCard contact=getList().get(position);
            focusListener.onFocus(position,contact.getCreateTime());

        }
    };

    private View.OnClickListener goFocusClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position=(int)view.getTag();
            ContactCard contact=getList().get(position);
            focusListener.onGoFocus(position,contact.getCreateTime());

        }
    };



    /**
     * Its fields are null until ButterKnife.bind in the constructor fills them through the
     * generated binding.
     */
    static class ViewHolder extends ClickableViewHolder{
        @BindView(R.id.fans_focus_head_iv)
        CircleImageView mHeadImg;
        @BindView(R.id.fans_focus_name_tv)
        TextView mNameTv;
        @BindView(R.id.item_fans_num_tv)
        TextView mFansNumTv;
        @BindView(R.id.item_works_num_tv)
        TextView mWorksNumTv;
        @BindView(R.id.focused_tv)
        TextView mFocusedTv;
        @BindView(R.id.go_focus_rlyt)
        RelativeLayout mGoFocusedTv;
        @BindView(R.id.each_focus_rlyt)
        RelativeLayout mEachFocusRlyt;
        @BindView(R.id.fans_focus_content_llyt)
        LinearLayout mContentLlyt;
        @BindView(R.id.fans_focus_statu_rlyt)
        RelativeLayout mStatuRlyt;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Every callback receives the tapped card's getCreateTime value. The first two also receive
     * the tag position from bind time.
     */
    public interface FansFocusListener{
        void onFocus(int position,long create_time);
        void onGoFocus(int position,long create_time);
        void onHeadClick(long create_time);
    }
}

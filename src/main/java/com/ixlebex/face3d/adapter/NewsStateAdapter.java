/*
 * Shows message-centre state entries (Message2) as rows with an avatar, a bold name, HTML-rendered
 * content, a time text and an unread marker. onCreateViewHolder inflates item_news_state and
 * builds a ViewHolder whose fields ButterKnife fills. onBindViewHolder passes each position to
 * bindItem, which reads the entry from the base adapter's item list. Taps on the avatar area and
 * the content area go to the OnNewsStateClickListener set through setClickListener, which must be
 * set before any row is tapped.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.Message2;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.CircleImageView;

/**
 * 消息 中心动态适配器
 */

public class NewsStateAdapter extends BaseRecyclerAdapter<Message2>
{

    private Context mContext;
    private  OnNewsStateClickListener  clickListener ;

    /**
     * The row listeners read this field when a tap happens, not at bind time, so a later call here
     * also affects rows already on screen.
     */
    public void setClickListener(OnNewsStateClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public NewsStateAdapter(Context context)
    {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without being attached, so the row takes the RecyclerView's
        // layout params and the RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_state, parent, false);
        // Passes the base adapter's item click and long-click listeners on to ClickableViewHolder.
        return new ViewHolder(view, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Any exception from bindItem, such as a failed cast or a bad index, is only printed. The
        // row then keeps whatever the recycled holder showed before.
        try
        {
            bindItem((ViewHolder) holder, position);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void bindItem(ViewHolder holder, final int position)
    {
        final Message2 message = (Message2) getItems().get(position);


        holder.mNameTv.getPaint().setFakeBoldText(true);
        holder.mNameTv.setText(message.getName());
        // The content is parsed as HTML, so any tags in it become styling and do not show as text.
        holder.mContentTv.setText(Html.fromHtml(message.getContent()));
        holder.mTimeTv.setText(message.getDescription());

        // Both branches are needed because holders are reused. Kind 0 shows the unread marker and
        // any other kind, such as 1, hides it. Without the else, a reused row would keep the
        // previous message's marker.
        if(message.getKind() == 0){
            holder.mUnreadIv.setVisibility(View.VISIBLE);
        }else{
            holder.mUnreadIv.setVisibility(View.GONE);
        }
        // A label such as "a.jpg" gives ApiConfig.imageBaseUrl followed by "a.jpg". If
        // StringUtils.isNull reports no label, the empty string is loaded. The placeholder and
        // error images are both head_img, so a failed load shows the same default head image.
        String imgUrl = "";
        if(!StringUtils.isNull(message.getLabel())) {
            imgUrl = ApiConfig.imageBaseUrl + message.getLabel();
        }
        ImageLoader.with(mContext).
                load(imgUrl).
                centerCrop().
                placeholder(R.mipmap.head_img).
                error(R.mipmap.head_img).
                dontAnimate().
                into(holder.mHeadCIv);
        // A new listener is set on every bind, replacing the one from the holder's earlier use, so
        // the tap reports the message at this position.
        holder.mHeadRlyt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                clickListener.onHeadClick(message);
            }
        });

        holder.mContentLlyt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                clickListener.onContentClick(message);
            }
        });

    }


    /**
     * Row views that ButterKnife.bind assigns in the constructor through the matching ViewBinding
     * class.
     */
    static class ViewHolder extends ClickableViewHolder
    {
        @BindView(R.id.item_news_state_head_iv)
        CircleImageView mHeadCIv;
        @BindView(R.id.item_news_state_unread_iv)
        ImageView mUnreadIv;
        @BindView(R.id.item_news_state_name_tv)
        TextView mNameTv;
        @BindView(R.id.item_news_state_time_Tv)
        TextView mTimeTv;
        @BindView(R.id.item_news_state_content_Tv)
        TextView mContentTv;
        @BindView(R.id.item_news_state_head_rlyt)
        RelativeLayout mHeadRlyt;
        @BindView(R.id.item_news_state_content_llyt)
        LinearLayout mContentLlyt;

        public ViewHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
        {
            super(view, itemClickListener, itemLongClickListener);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Callbacks for the two tappable areas of a row. Each receives the Message2 bound to that row.
     */
    public  interface  OnNewsStateClickListener
    {
         void  onHeadClick(Message2  message2);

         void  onContentClick(Message2  message);
    }

}

/*
 * Shows a list of Order entries in which each entry plays one of three row roles, chosen by its
 * pay type. Type 0 is a header with two texts, 1 is a product line with image, name, spec,
 * quantity and price, and 2 is a footer with a summary and a detail button. getItemViewType reads
 * that value, onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches to
 * the matching bind method, so all three switches must agree. Every tappable area reports its
 * Order to the OnOrderClickListener read at tap time.
 */
package com.ixlebex.face3d.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.Order;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.common.widget.ZQImageViewRoundOval;

import java.util.ArrayList;

/**
 * 订单列表 的适配器
 */

public class OrderAdapter extends BaseRecyclerAdapter<Order> {
    private Context mContext;
    private ArrayList<Order> items = new ArrayList<>();
    /**
     * Read when a row is tapped, not when it is bound, so it must be set before the user taps.
     */
    private OnOrderClickListener clickListener;

    public OrderAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    public void setClickListener(OnOrderClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than 0, 1 or 2. It also stays null when inflation or
        // binding throws, because each case only prints the exception.
        RecyclerView.ViewHolder holder =null;

        switch (viewType)
        {
            case 0:
                try {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_order_head, parent, false);
                     holder = new HeadHolder(view);
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;

            case 1:
                try
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_order, parent, false);
                     holder = new ItemHolder(view);
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;

            case 2:
                try
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_order_foot, parent, false);
                     holder = new FootHolder(view);
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       try
       {
           // Switches on the same value getItemViewType returns, so each cast matches the holder
           // class onCreateViewHolder built for that type.
           switch (getItemViewType(position))
           {
               case 0:
                   bindHeadHolder((HeadHolder) holder,position);
                   break;

               case 1:
                   bindItemHolder((ItemHolder) holder, position);
                   break;

               case 2:
                   bindFootHolder((FootHolder) holder, position);
                   break;
           }
       }catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    @Override
    public int getItemViewType(int position) {
        // The pay type is used as the view type. For example, an order with pay type 2 is inflated
        // from item_store_order_foot and bound by bindFootHolder.
        return getItems().get(position).getPayType();
    }

    private void bindHeadHolder(HeadHolder holder, int position) {
       try
       {
           final  Order  order  = getItems().get(position);
           // The header shows the order's transaction id in the merchant name view and its
           // creation time in the status view.
           holder.mMerchantNameTv.setText(order.getTransactionId());
           holder.mOrderStatuTv.setText(order.getCreateTime());

           holder.mHeadLlyt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    clickListener.onOrderClick(order);
               }
           });
       }catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    private void bindItemHolder(ItemHolder holder, int position)
    {
      try
      {
          final Order order = getItems().get(position);
          holder.mOrderHeadIv.setType(1);
          holder.mOrderHeadIv.setRoundRadius(10);

          holder.mOrderAmountTv.getPaint().setFakeBoldText(true);


          holder.mStoreNameTv.setText(order.getProductName());
          String  imgUrl = "";
          // The image path comes from the order's mobile field: a value such as "p/1.png" gives
          // ApiConfig.imageBaseUrl followed by it. Otherwise an empty URL is loaded, and
          // defaul_img serves as both the placeholder and the error image.
          if (!StringUtils.isNull(order.getMobile()))
          {
              imgUrl = ApiConfig.imageBaseUrl + order.getMobile();
          }
          ImageLoader.with(mContext).load(imgUrl).centerCrop().placeholder(R.mipmap.defaul_img).error(R.mipmap.defaul_img).dontAnimate().into(holder.mOrderHeadIv);

          holder.mOrderStandartTv.setText(order.getAddress());

          // Quantity 3 shows as "x 3". The price text comes from the remark, not the amount, so a
          // remark of 25.00 shows as the yen sign followed by 25.00.
          holder.mOrderCountTv.setText("x " + order.getQuantity());
          holder.mOrderAmountTv.setText("￥" + order.getRemark());
          holder.mItemLlyt.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  clickListener.onOrderClick(order);
              }
          });
      }catch (Exception ex)
      {
          ex.printStackTrace();
      }

    }

    private void bindFootHolder(FootHolder holder, int position)
    {

        // Read outside the try, so a bad position here escapes to the catch in onBindViewHolder
        // rather than this method's.
        final Order order = getItems().get(position);

       try
       {
           // The detail button and the whole footer report the same order, so either tap reaches
           // the same callback.
           holder.mGoDetailTv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   clickListener.onOrderClick(order);
               }
           });

           holder.mFootRlyt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   clickListener.onOrderClick(order);
               }
           });

           // With a refund status of 2 and an amount of 30, the summary puts 2 after the first
           // character and ends with 30 after the colon.
           holder.mOrderDesTv.setText("共" +order.getRefundStatus() +"件商品 合计：" + order.getAmount());
       }catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }


    /**
     * These holders extend RecyclerView.ViewHolder directly and receive none of the base adapter's
     * item click listeners. Taps reach the adapter only through the listeners set in the bind
     * methods.
     */
    static class HeadHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.item_order_merchant_name_tv)
        TextView mMerchantNameTv;
        @BindView(R.id.item_order_statu_tv)
        TextView mOrderStatuTv;
        @BindView(R.id.item_store_order_haed_llyt)
        LinearLayout mHeadLlyt;

        HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

   static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_order_head_iv)
        ZQImageViewRoundOval mOrderHeadIv;
        @BindView(R.id.item_order_store_name_tv)
        TextView mStoreNameTv;
        @BindView(R.id.item_order_standart_tv)
        TextView mOrderStandartTv;
        @BindView(R.id.item_order_count_tv)
        TextView mOrderCountTv;
        @BindView(R.id.item_order_amount_tv)
        TextView mOrderAmountTv;
        @BindView(R.id.item_store_order_item_llyt)
        LinearLayout mItemLlyt;


       public ItemHolder(View view)
       {
           super(view);
           ButterKnife.bind(this, view);
       }

    }

   static class FootHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_order_go_detail_btn)
        Button mGoDetailTv;
        @BindView(R.id.item_order_des_tv)
        TextView mOrderDesTv;
        @BindView(R.id.item_store_order_foot_rlyt)
       RelativeLayout  mFootRlyt;

        FootHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOrderClickListener {

        void onOrderClick(Order order);
    }
}

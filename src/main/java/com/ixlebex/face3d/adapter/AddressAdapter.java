/*
 * Shows a list of AddressBean entries in a RecyclerView, one row per address, with receiver name,
 * first character of the name, phone, district plus street, and a default marker.
 * onCreateViewHolder inflates the row and passes the base adapter's item click and long-click
 * listeners to the holder. onBindViewHolder then fills the row from getData() at the given
 * position. Delete, edit and row taps go to the AddressActionListener given through setListener,
 * which the click handlers call without a null check, so it must be set before rows can be tapped.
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

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BaseRecyclerAdapter;
import com.ixlebex.face3d.ClickableViewHolder;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.bean.AddressBean;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {
    /**
     * Kept to inflate row layouts.
     */
    private Context mContext;
    /**
     * Read when a tap happens, not at bind time, so a later setListener also affects rows that are
     * already bound.
     */
    private AddressActionListener listener;

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Delete passes only the address id, while edit and select pass the whole bean.
     */
    public interface AddressActionListener {
        void onDelete(long addressId);

        void onEdit(AddressBean address);

        void onSelect(AddressBean address);
    }

    public AddressAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params from the RecyclerView and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_manager, parent, false);
        return new ViewHolder(view, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        bindAddress((ViewHolder) holder, position);
    }

    /**
     * Any exception while binding is logged and swallowed. An empty or missing receiver name
     * leaves the surname initial blank.
     */
    private void bindAddress(ViewHolder holder, final int position) {
        try {
            final AddressBean address = getData().get(position);
            // A null entry leaves the holder as its previous binding left it, old text and click
            // handlers included.
            if (address != null) {
                // District and street are joined with no separator, e.g. "Downtown" and "5 Main
                // St" give "Downtown5 Main St".
                holder.mDetailTv.setText(address.getReceiverDistrict() + address.getReceiverAddress());
                holder.mNameTv.setText(address.getReceiverName());
                holder.mPhoneTv.setText(address.getReceiverMobile());
                String receiverName = address.getReceiverName();
                // For example "Alice" gives "A"; appending "" turns the char into a String.
                holder.mSurnameTv.setText(receiverName != null && receiverName.length() > 0 ? receiverName.charAt(0) + "" : "");

                // Handlers are set again on every bind so a recycled holder acts on its current
                // address, which each handler reads from the final local.
                holder.mDeleteRlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDelete(address.getId());
                    }
                });
                holder.mContentLlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelect(address);
                    }
                });
                holder.mEditRlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEdit(address);
                    }
                });

                // Only the value 1 shows the marker; INVISIBLE keeps the marker's space, so rows
                // line up whether or not they are the default.
                if (address.getIsDefault() == 1) {
                    holder.mDefaultTv.setVisibility(View.VISIBLE);
                } else {
                    holder.mDefaultTv.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.error("AddressAdapter bindAddressListHolder error:" + e);
        }
    }

    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.address_manager_surname_tv)
        TextView mSurnameTv;
        @BindView(R.id.address_manager_name_tv)
        TextView mNameTv;
        @BindView(R.id.address_manager_phone_tv)
        TextView mPhoneTv;
        @BindView(R.id.address_manager_detail_tv)
        TextView mDetailTv;
        @BindView(R.id.address_manager_delete_rlyt)
        RelativeLayout mDeleteRlyt;
        @BindView(R.id.address_manager_edit_rlyt)
        RelativeLayout mEditRlyt;
        @BindView(R.id.address_manager_default_tv)
        TextView mDefaultTv;
        @BindView(R.id.address_manager_content_llyt)
        LinearLayout mContentLlyt;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            // Binding after the super call fills the view fields before the first onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}

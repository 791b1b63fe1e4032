/*
 * Shows the user's saved addresses in a vertical list loaded through AddressManagerPresenter and
 * handles each row action. Delete asks for confirmation and then calls the presenter; edit opens
 * AddAddressActivity in edit mode; select either returns the chosen id to the caller or opens the
 * editor. The add menu item opens AddAddressActivity in new mode. Every launch of that screen uses
 * request code 802, and any result for that code reloads the list. The delete dialog is shared
 * state: a new delete tap cancels the previous one, and onDestroy dismisses it.
 */
package com.ixlebex.face3d.module.mine.addressManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixlebex.face3d.AddressManagerPresenter;
import com.ixlebex.face3d.AddressManagerView;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.ConfirmDialog;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.adapter.AddressAdapter;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.module.mine.addAddress.AddAddressActivity;

import java.util.ArrayList;

/**
 * description: 地址管理Activity
 */

public class AddressManagerActivity extends BaseActivity<AddressManagerPresenter, AddressManagerView> implements AddressManagerView{
    @BindView(R.id.address_manager_rclv)
    RecyclerView mRclv;

    /**
     * At most one confirmation is held, and it is replaced on each delete tap.
     */
    private ConfirmDialog deleteDialog;

    private AddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
    }

    @Override
    public void initData() {
        showTitle("\u5730\u5740\u7ba1\u7406",R.mipmap.add);
        // The loaded list arrives in showAddressList, which writes into the adapter that initView
        // creates.
        mPresenter.getAddressList();
    }

    @Override
    public void initView() {
        try {

            adapter = new AddressAdapter(this);
            mRclv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,  false));
            adapter.setListener(new AddressAdapter.AddressActionListener() {
                @Override
                public void onDelete(final long addressId) {
                    // Any dialog still open from an earlier delete is cancelled so only one stays
                    // live.
                    if (deleteDialog != null) {
                        deleteDialog.cancel();
                        deleteDialog = null;
                    }
                    // addressId is captured from the final parameter, so the confirm callback
                    // deletes the row that was tapped.
                    deleteDialog = ComponentFactory.createBuilder(AddressManagerActivity.this)
                            .setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664\u5730\u5740?").setCancelable(true)
                            .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    super.onConfirm(dialog);
                                    dialog.cancel();
                                    // The dialog closes first, and then the presenter is asked to
                                    // delete that id.
                                    mPresenter.deleteAddressItem(addressId);
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                    super.onCancel(dialog);
                                    dialog.cancel();
                                }
                            }).build();
                    deleteDialog.show();
                }

                @Override
                public void onEdit(AddressBean data) {
                    Intent intent = new Intent(AddressManagerActivity.this, AddAddressActivity.class);
                    intent.putExtra("address_data", data);
                    intent.putExtra("intent_type", 1);
                    // Request code 802 makes onActivityResult reload the list when the editor
                    // returns.
                    startActivityForResult(intent, 802);
                }

                @Override
                public void onSelect(AddressBean data) {
                    // A value of 801 in "intent_from" marks a caller that wants an address picked;
                    // any other value, including the default -1, makes a tap open the editor
                    // instead.
                    int type = getIntent().getIntExtra("intent_from", -1);
                    if (type == 801) {
                        Intent intent = new Intent();
                        intent.putExtra("addressId", data.getId());
                        // The chosen id goes back to the caller under "addressId" with result code
                        // 801.
                        setResult(801, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(AddressManagerActivity.this, AddAddressActivity.class);
                        intent.putExtra("address_data", data);
                        intent.putExtra("intent_type", 1);
                        startActivityForResult(intent, 802);
                    }
                }
            });
            mRclv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<AddressManagerPresenter> getPresenterClass() {
        return AddressManagerPresenter.class;
    }

    @Override
    public Class<AddressManagerView> getViewClass() {
        return AddressManagerView.class;
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        try {
            Intent intent = new Intent(AddressManagerActivity.this,AddAddressActivity.class);
            intent.putExtra("intent_type", 0);
            // The same 802 request code as edit means a returning add screen also triggers a
            // reload.
            startActivityForResult(intent, 802);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAddressList(ArrayList<AddressBean> list) {
        // A null list leaves the current rows unchanged.
        if (list != null) {
            adapter.setAddressList(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list also reloads when the editor is closed
        // without saving.
        if (requestCode == 802) {
            mPresenter.getAddressList();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();
    }
}

/*
 * Collects a receiver name, phone, district and street address for one delivery address and hands
 * them to AddressEditPresenter, either to create a new entry or to change an existing one.
 * initData reads the "intent_type" extra (0 for new, 1 for edit) and picks the title. initView
 * reads the addType that initData set, and in edit mode fills the fields from the "address_data"
 * extra. The district picker dialog returns province, city and district ids through
 * onDistrictSelected. The save menu item checks the phone and calls the presenter, whose success
 * callbacks set result 802 and close the screen.
 */
package com.ixlebex.face3d.module.mine.addAddress;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AddressEditPresenter;
import com.ixlebex.face3d.AddressEditView;
import com.ixlebex.face3d.City;
import com.ixlebex.face3d.County;
import com.ixlebex.face3d.DistrictPickerDialog;
import com.ixlebex.face3d.DistrictSelectListener;
import com.ixlebex.face3d.Province;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.Street;
import com.ixlebex.face3d.ValidateUtils;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.module.mine.addressManager.AddressManagerActivity;

/**
 * description: 添加地址页面
 */

public class AddAddressActivity extends BaseActivity<AddressEditPresenter, AddressEditView> implements DistrictSelectListener, AddressEditView {
    /**
     * These view fields are assigned by AddAddressActivity_ViewBinding from the layout ids in
     * their annotations, and they become null after unbind.
     */
    @BindView(R.id.add_address_district_tv)
    TextView mDistrictTv;
    @BindView(R.id.add_address_name_et)
    EditText mNameEt;
    @BindView(R.id.add_address_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.add_address_detail_et)
    EditText mDetailTv;
    @BindView(R.id.add_address_default_iv)
    ImageView mDefaultIv;

    /**
     * A new dialog is stored here on each tap of the district row, so onDistrictSelected can
     * dismiss the one that is open.
     */
    private DistrictPickerDialog districtDialog;
    //创建类型标志 0=新建  1= 编辑
    private int addType;
    //省id
    private int addressProvinceId;
    //市id
    private int addressCityId;
    //区县id
    private int addressDistrictId;
    //是否默认地址标志  默认不是
    private int defaultFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
    }

    @Override
    public void initData() {
        // When the extra is absent the value is 0, so any launch without it is treated as a new
        // address.
        addType = getIntent().getIntExtra("intent_type", 0);
        // The title depends on the mode, and the menu icon is the save image whose tap reaches
        // onMenuClick.
        showTitle(addType == 0 ? "\u6dfb\u52a0\u5730\u5740" : "\u7f16\u8f91\u5730\u5740", R.mipmap.save);
    }

    @Override
    public void initView() {
        try {
            if (addType == 1) {
                // The edit path reads the same bean that the list screen put under "address_data".
                AddressBean data = (AddressBean) getIntent().getSerializableExtra("address_data");
                if (data != null) {
                    mNameEt.setText(data.getReceiverName());
                    mPhoneEt.setText(data.getReceiverMobile());
                    mDistrictTv.setText(data.getReceiverDistrict());
                    mDetailTv.setText(data.getReceiverAddress());
                    // Any non-zero isDefault shows the on icon, and the raw value is copied into
                    // defaultFlag so setDefault toggles from the stored state.
                    mDefaultIv.setImageResource(data.getIsDefault() != 0 ? R.mipmap.notice_on : R.mipmap.notice_off);
                    defaultFlag = data.getIsDefault();
                } else {
                    defaultFlag = 0;
                }
            } else {
                defaultFlag = 0;
                mDefaultIv.setImageResource(R.mipmap.notice_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        try {
            // Only the phone is checked; the other trimmed values are passed as they are, empty
            // strings included.
            String userName = mNameEt.getText().toString().trim();
            String phone = mPhoneEt.getText().toString().trim();
            String city = mDistrictTv.getText().toString().trim();
            String address = mDetailTv.getText().toString().trim();
            if (!ValidateUtils.isPhoneNumber(phone)) {
                showToast(R.string.phone_rule_error_tip);
                return;
            }
            // Any addType other than 1 creates a new entry.
            if (addType != 1) {
                mPresenter.addAddress(userName, phone, city, address, addressProvinceId, addressCityId, addressDistrictId, defaultFlag);
            } else {
                // The original bean is read again from the intent so the presenter gets the entry
                // being edited; if it is null, no request is sent.
                AddressBean data = (AddressBean) getIntent().getSerializableExtra("address_data");
                if (data != null) {
                    mPresenter.changeAddress(data, userName, phone, city, address, addressProvinceId, addressCityId, addressDistrictId, defaultFlag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add_address_district_llyt)
    public void selectDistrict() {
        try {
            districtDialog = new DistrictPickerDialog(this);
            districtDialog.setSelectListener(this);
            districtDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add_address_default_iv)
    public void setDefault() {
        try {
            // Only 0 counts as off, so a stored value of 1 goes to 0 on the first tap, and a
            // second tap brings it back to 1.
            if (defaultFlag == 0) {
                defaultFlag = 1;
                mDefaultIv.setImageResource(R.mipmap.notice_on);
            } else {
                defaultFlag = 0;
                mDefaultIv.setImageResource(R.mipmap.notice_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDistrictSelected(Province province, City city, County district, Street street) {
        try {
            // Names are joined with no separator and null levels are skipped, so a province and a
            // city with no district or street give just those two names run together.
            String str = (province == null ? "" : province.name) +
                    (city == null ? "" : city.name) +
                    (district == null ? "" : district.name) +
                    (street == null ? "" : street.name);
            // The dialog that selectDistrict opened is closed before the fields are updated.
            districtDialog.dismiss();
            // A missing level stores id 0, and for the street only the name is used.
            addressProvinceId = province == null ? 0 : province.id;
            addressCityId = city == null ? 0 : city.id;
            addressDistrictId = district == null ? 0 : district.id;
            mDistrictTv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<AddressEditPresenter> getPresenterClass() {
        return AddressEditPresenter.class;
    }

    @Override
    public Class<AddressEditView> getViewClass() {
        return AddressEditView.class;
    }

    @Override
    public void onChangeAddressSuccess() {
        // The list screen launched this one with request code 802 and reloads its list based on
        // that request code, whatever this result code is.
        setResult(802, new Intent(this, AddressManagerActivity.class));
        finish();
    }

    @Override
    public void onAddAddressSuccess() {
        // This is the same result as the edit path, so the caller cannot tell an add from a change
        // by the result alone.
        setResult(802, new Intent(this, AddressManagerActivity.class));
        finish();
    }

}

package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of the City table; provinceId is stored in column province_id.
 */
public class City extends BaseModel {
    public int id;
    public int provinceId;
    public String name;
}

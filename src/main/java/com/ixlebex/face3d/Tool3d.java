/*
 * Stored 3D tool record: a name, JSON text, an mvcBinList string, an integer favorite value,
 * update and use times, keyed by id.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Tool3d extends BaseModel {
    public String mvcBinList;
    public String toolName;
    public String jsonStr;
    public int updateTime;
    public int useTime;
    public int favorite;
    public int id;

    public int getId() {
        return id;
    }

    public int getUpdateTime() {
        return updateTime;
    }
}

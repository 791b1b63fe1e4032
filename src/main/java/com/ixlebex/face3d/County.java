/*
 * Plain DBFlow model for one county row: an id, a city id and a name.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class County extends BaseModel {
    public int id;
    public int cityId;
    public String name;

}

/*
 * Street row holding an id, a name and the id of its county.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Street extends BaseModel {
    public int countyId;
    public int id;
    public String name;
}

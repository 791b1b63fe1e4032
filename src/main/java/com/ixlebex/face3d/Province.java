/*
 * Province row holding an id and a name.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Province extends BaseModel {
    public int id;
    public String name;
}

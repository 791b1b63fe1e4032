/*
 * Plain DBFlow model for one stored exception message and its numeric id; the setter only assigns
 * the message.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExceptionData extends BaseModel {
    public int id;
    public String exceptionMessage;

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }
}

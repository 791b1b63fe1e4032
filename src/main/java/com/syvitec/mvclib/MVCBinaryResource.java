/*
 * Style input for MVCFace3D.useStyle: a set of binary streams plus configuration text.
 */
package com.syvitec.mvclib;

public class MVCBinaryResource {
    public MVCBinaryStream[] resources = null;
    public String cfgStr = new String("");

    public MVCBinaryResource() {
    }

}

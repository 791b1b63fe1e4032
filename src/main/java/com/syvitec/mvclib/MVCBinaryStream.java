/*
 * Byte-array wrapper used to pass face models to native code.
 */
package com.syvitec.mvclib;

public class MVCBinaryStream {
    public byte[] data;

    public MVCBinaryStream() {
    }
}

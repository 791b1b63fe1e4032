package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;

/**
 * Sticky event handing a work's model to the apply page: its streams, config string and data.
 */
public class UploadPayload {

    private final MVCBinaryStream[] streams;
    private final String name;
    private final byte[] data;

    public UploadPayload(MVCBinaryStream[] streams, String name, byte[] data) {
        this.streams = streams;
        this.name = name;
        this.data = data;
    }

    public MVCBinaryStream[] getStreams() {
        return streams;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}

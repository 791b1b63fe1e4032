package com.ixlebex.face3d;

import java.util.UUID;

public class UuidUtils {

    /**
     * A random UUID without its dashes: 32 hex characters.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

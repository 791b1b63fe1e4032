/*
 * Turns a string into a base-36 token from the MD5 digest of its platform-default bytes.
 */
package com.ixlebex.face3d;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    private byte[] md5(final byte[] data) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            digest = md.digest();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return digest;
    }

    public String hashToBase36(String input) {
        byte[] bytes = md5(input.getBytes());
        // The 16 digest bytes are read as a signed number, so abs() removes any minus sign;
        // leading zeros drop, so the token length varies.
        BigInteger bigInteger = new BigInteger(bytes);
        bigInteger = bigInteger.abs();
        return bigInteger.toString(36);
    }
}

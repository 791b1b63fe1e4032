package com.ixlebex.face3d;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the saved password unreadable in the settings file: AES with the app's fixed key, then
 * Base64. encode() is used by AppSettings.setEncryptedPassword, decode() is its inverse.
 */
public class AesCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecretKeySpec KEY = new SecretKeySpec("face3d.settings!".getBytes(UTF_8), "AES");

    public static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.encode(cipher.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            AppLogger.error("AesCipher encode error:" + e);
            return "";
        }
    }

    /**
     * Gives "" for empty or unreadable input.
     */
    public static String decode(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.decode(encoded)), UTF_8);
        } catch (Exception e) {
            AppLogger.error("AesCipher decode error:" + e);
            return "";
        }
    }
}

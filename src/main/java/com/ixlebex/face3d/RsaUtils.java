package com.ixlebex.face3d;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for the server with the public key getPublicKey returned.
 */
public class RsaUtils {

    /**
     * publicKey is the Base64 of an X.509 RSA key. The result is the Base64 of the
     * RSA/ECB/PKCS1Padding cipher text of the UTF-8 text, on one line; "" if it fails.
     */
    public static String encryptRsa(String plain, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encode(cipher.doFinal(plain.getBytes("UTF-8"))).replace(" ", "");
        } catch (Exception e) {
            AppLogger.error("encryptRsa error:" + e);
            return "";
        }
    }
}

package com.ixlebex.face3d;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex output is lowercase, two characters per byte.
 */
public class Md5Util2 {


    public static String DES_TRANSFORM = "DES/ECB/NoPadding";
    public static String DESEDE_TRANSFORM = "DESede/ECB/NoPadding";
    public static String AES_TRANSFORM = "AES/ECB/NoPadding";

    /**
     * Returns "" when the file can't be hashed.
     */
    public static String md5File(File file) {
        return (md5Bytes(file) != null) ? toHex(md5Bytes(file)) : "";
    }

    /**
     * Maps the whole file read-only and hashes it in one pass; returns null on an IO error.
     */
    public static byte[] md5Bytes(File file) {
        MappedByteBuffer byteBuffer;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            return md5.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * 获取字节数组的 MD5
     *
     * @param data 需要计算 MD5 的字节数组
     * @return 返回字节数组的 MD5 字符串（16进制的小写字符串）
     */
    public static String md5Hex(byte[] data) {
        return toHex(md5(data));
    }


    /**
     * 获取字节数组的 MD5
     *
     * @param data 需要计算 MD5 的字节数组
     * @return 返回字节数组的 MD5 字节数组
     */
    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    /**
     * 获取字符串的 MD5
     *
     * @param data 需要计算 MD5 的字符串
     * @return 返回字符串的 MD5（16进制的小写字符串）
     */
    public static String md5(String data) {
        // Uses the platform default charset, so non-ASCII text can hash differently on different
        // devices.
        return md5Hex(data.getBytes());
    }

    /**
     * 获取字节数组的 Hash
     *
     * @param data   需要计算 Hash 的字节数组
     * @param scheme 指定 Hash 算法
     * @return 返回字节数组的 Hash 字节数组
     */
    private static byte[] digest(byte[] data, String scheme) {
        // An unknown algorithm yields an empty array, which toHex turns into "".
        byte result[] = new byte[]{};
        try {
            MessageDigest digest = MessageDigest.getInstance(scheme);
            digest.update(data);
            result = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字节数组转成 16进制隐射的小写字符串
     *
     * @param data 需要转成字符串的字节数组
     * @return 返回 16进制隐射的小写字符串
     */
    private static String toHex(byte[] data) {
        // null in gives null out.
        if (data == null) return null;
        char[] result = new char[data.length * 2];
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0, j = 0; i < data.length; i++) {
            // High nibble first, then low, so byte 0xA7 gives "a7". The & 0xF drops the sign bits
            // of negative bytes.
            result[j++] = digits[(data[i] >>> 4) & 0xF];
            result[j++] = digits[(data[i]) & 0xF];
        }
        return new String(result);
    }

}

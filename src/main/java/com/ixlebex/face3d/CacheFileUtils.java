package com.ixlebex.face3d;

/**
 * The downloaded model and look files, kept under FileUtils' directories. Several members are
 * other names for the same operation.
 */
public class CacheFileUtils extends FileUtils {

    public static final String BIN_DIR = "face3d/bin";
    /** The service downloads the looks where the Biu tab (BiuPresenter) reads them. */
    public static final String MAKEUP_DIR = BIN_DIR;

    public static boolean isFileExists(String dir, String name) {
        return getFile(dir, name).isFile();
    }

    public static boolean isFileExist(String dir, String name) {
        return isFileExists(dir, name);
    }

    public static boolean exists(String dir, String name) {
        return isFileExists(dir, name);
    }

    public static byte[] readCacheBytes(String dir, String name) {
        return readBytes(dir, name);
    }

    public static void saveCacheFile(byte[] data, String dir, String name) {
        saveFile(data, dir, name);
    }

    /**
     * Lowercase hex MD5 of the file, or null if it can't be read.
     */
    public static String getFileMd5(String dir, String name) {
        String md5 = Md5Util2.md5File(getFile(dir, name));
        return md5.length() == 0 ? null : md5;
    }
}

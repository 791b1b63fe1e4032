/*
 * Creates a file-backed DiskCache in the app's cache directory, where each key maps to one file
 * and the file's modification time holds its expiry instant. Callers get a File from getFile,
 * write it, then put it to stamp the expiry. get returns the file only while that instant lies
 * ahead, and every put trims the directory to the count and byte limits.
 */
package com.ixlebex.face3d;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCacheFactory {

    /**
     * A file cache under the app's cache dir, file names made by keyGenerator, holding at most
     * entryCount files and maxSize bytes.
     */
    public static DiskCache create(Context context, StringConverter keyGenerator, long maxSize, int entryCount) {
        return new FileDiskCache(new File(context.getCacheDir(), "data-cache"), keyGenerator, maxSize, entryCount);
    }

    /**
     * A file's last-modified time holds when it expires; when over the limits, the files that
     * expire soonest go first.
     */
    static class FileDiskCache implements DiskCache {
        /**
         * About a hundred years in milliseconds, so a plain put practically never expires.
         */
        private static final long NO_EXPIRY = 100L * 365 * 24 * 3600 * 1000;

        private final File dir;
        private final StringConverter keyGenerator;
        private final long maxSize;
        private final int entryCount;

        FileDiskCache(File dir, StringConverter keyGenerator, long maxSize, int entryCount) {
            this.dir = dir;
            this.keyGenerator = keyGenerator;
            this.maxSize = maxSize;
            this.entryCount = entryCount;
        }

        @Override
        public File getFile(String key) {
            // Creates the directory on demand, so callers can write to the returned file straight
            // away.
            dir.mkdirs();
            return new File(dir, keyGenerator.convert(key));
        }

        /** value is the file written at getFile(key). */
        @Override
        public <V> boolean put(String key, V value) {
            return putWithExpiry(key, value, NO_EXPIRY);
        }

        @Override
        public synchronized <V> boolean putWithExpiry(String key, V value, long expiryMillis) {
            // value must be a File, or the cast throws; the result reflects only the timestamp
            // write, and trim runs either way, possibly deleting this very file if it expires
            // soonest.
            boolean saved = ((File) value).setLastModified(System.currentTimeMillis() + expiryMillis);
            trim();
            return saved;
        }

        @SuppressWarnings("unchecked")
        @Override
        public synchronized <V> V get(String key) {
            File file = getFile(key);
            if (!file.exists()) return null;
            // A past expiry deletes the file, so calling contains on an expired key also removes
            // it.
            if (file.lastModified() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return (V) file;
        }

        @Override
        public boolean contains(String key) {
            return get(key) != null;
        }

        @Override
        public synchronized boolean remove(String key) {
            return getFile(key).delete();
        }

        @Override
        public void close() {
        }

        private void trim() {
            File[] files = dir.listFiles();
            if (files == null) return;
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long size = 0;
            for (File file : files) size += file.length();
            // Deletes from the soonest-expiring end while more than entryCount files remain or
            // total bytes exceed maxSize; for example, a limit of 3 with 5 files removes at least
            // the first two.
            for (int i = 0; i < files.length && (files.length - i > entryCount || size > maxSize); i++) {
                size -= files[i].length();
                files[i].delete();
            }
        }
    }
}

/*
 * Streams a response body into a file under destFileDir, creating the directory first. Progress is
 * handed to the RequestManager's delivery, so onDownloadProgress runs there rather than inline in
 * the read loop. Subclasses override onDownloadProgress, and the file is returned once every byte
 * is written and flushed.
 */
package com.ixlebex.face3d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves the answer's body as destFileDir/destFileName, reporting the progress on the main thread
 * at most every RequestManager.bM ms and when done.
 */
public abstract class FileDownloadCallback extends ResponseParser<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileDownloadCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseResponse(HttpResponse response) throws IOException {
        ResponseBody body = response.getBody();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long sum = 0;
            long lastTime = 0;
            long lastSum = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                long now = System.currentTimeMillis();
                // Reports when at least RequestManager.bM ms have passed since the last report, or
                // when sum reaches the content length. Because lastTime starts at 0, the first
                // chunk always reports.
                if (now - lastTime >= RequestManager.bM || sum == total) {
                    final long current = sum;
                    // Speed is bytes since the last report per second; for example, 40960 bytes in
                    // 500 ms gives 81920. Math.max stops a 0 ms gap from dividing by zero.
                    final long speed = (sum - lastSum) * 1000 / Math.max(1, now - lastTime);
                    RequestManager.getInstance().getDelivery().post(() ->
                            onDownloadProgress(current, total, current * 1.0f / total, speed));
                    lastTime = now;
                    lastSum = sum;
                }
            }
            out.flush();
            return file;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}

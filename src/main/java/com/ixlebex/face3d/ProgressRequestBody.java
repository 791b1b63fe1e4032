/*
 * Wraps another RequestBody to report upload progress. Length and media type are forwarded to the
 * delegate. writeTo routes the delegate's bytes through a CountingSink, which counts them and
 * calls the ProgressListener with bytes written, the total and a per-second speed. The listener is
 * read at each report, so it can be set before or during a write.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.utils.cg;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected ProgressListener progressListener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            // An IOException from the delegate is passed to cg.a, and -1 is returned for the
            // length.
            cg.a(e);
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made on each writeTo, so the counters start at zero whenever the
        // body is written again.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);  //真正写入的地方
        // Flushing pushes the bytes still held in the buffer through the counting sink, so they
        // are counted before writeTo returns.
        bufferedSink.flush();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalBytes = 0; //总字节长度，避免多次调用contentLength()方法
        private long lastTime;    //上一次刷新的时间
        private long lastBytes;   //上一次的字节位置

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is fetched on the first write. If it is unknown (-1), it is fetched again
            // on every write, and reports then depend only on the time check.
            if (totalBytes <= 0) {
                totalBytes = ProgressRequestBody.this.contentLength();
            }
            bytesWritten += byteCount;

            long curTime = System.currentTimeMillis();
            //达到刷新间隔或全部写完时回调
            if ((curTime - lastTime) >= RequestManager.bM || bytesWritten == totalBytes) {
                //计算上传速度
                long diffTime = curTime - lastTime;
                // Elapsed time is in milliseconds, with a minimum of 1. For example,
                // 150000 bytes over 1500 ms gives 150000 * 1000 / 1500 = 100000 per second.
                if (diffTime == 0) diffTime += 1;
                long diffBytes = bytesWritten - lastBytes;
                long networkSpeed = diffBytes * 1000 / diffTime;
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, totalBytes, networkSpeed);
                }
                // lastTime is taken after the listener returns, so time spent in the callback is
                // not counted in the next interval.
                lastTime = System.currentTimeMillis();
                lastBytes = bytesWritten;
            }
        }
    }

    /**
     * totalBytes is -1 when the length is unknown; networkSpeed is in bytes per second since the
     * previous report.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, long networkSpeed);
    }
}

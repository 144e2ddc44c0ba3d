package com.renlenix.desktop.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body that reports how much of it has been written. The percentage goes to the listener
 * each time it changes; a body of unknown length reports nothing.
 */
public class HttpClientApi extends HttpEntityWrapper {
    private final ProgressListener listener;

    public interface ProgressListener {
        void onNetworkProgress(int percentTransferred);
    }

    public HttpClientApi(HttpEntity entity, ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        final long total = getContentLength();
        if (listener == null || total <= 0) {
            super.writeTo(out);
            return;
        }
        super.writeTo(new FilterOutputStream(out) {
            private long written;
            private int lastPercent = -1;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                advance(len);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                advance(1);
            }

            private void advance(int count) {
                written += count;
                int percent = (int) (written * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onNetworkProgress(percent);
                }
            }
        });
    }
}

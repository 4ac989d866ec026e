package com.syvovik.parent.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a multipart body and reports upload progress: after each chunk is written, onProgress gets
 * the bytes written so far and the total length.
 */
public class ExMultipartBody extends RequestBody {
    private final MultipartBody requestBody;
    private final UploadProgressListener progressListener;
    private long currentLength;

    public ExMultipartBody(MultipartBody requestBody, UploadProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long contentLength = contentLength();
        // Counted afresh on every write, so a retried request starts again from 0.
        currentLength = 0;
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                currentLength += byteCount;
                if (progressListener != null) {
                    progressListener.onProgress(currentLength, (int) contentLength);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwardingSink);
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}

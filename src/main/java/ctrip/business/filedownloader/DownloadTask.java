/*
 * One HTTP request within a download call. generateRequest asks for bytes starting where earlier
 * writes stopped, and decodeResponse writes the body into the temporary file at the matching
 * offset. mDownloadSize sets both the next request's start and the write position, so the two stay
 * in step, and the call sums it for progress.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Downloads bytes start..end (end -1: to the end) of the call's url into its temporary file at the same offsets.
 * A retry asks only for the bytes still missing; a server that ignores the range sends all, and writing starts over.
 */
final class DownloadTask extends BaseHttpTask {
    private static final int BUFFER_SIZE = 8192;

    private final long mStart;
    private final long mEnd;
    private final File mTempFile;
    private volatile long mDownloadSize;

    DownloadTask(DefaultDownloadCall downloadCall, long start, long end, File tempFile) {
        super(downloadCall);
        mStart = start;
        mEnd = end;
        mTempFile = tempFile;
    }

    long getStart() {
        return mStart;
    }

    long getEnd() {
        return mEnd;
    }

    long getDownloadSize() {
        return mDownloadSize;
    }

    @Override
    HttpRequest generateRequest() {
        HttpRequest request = new HttpRequest(mUrl);
        long from = mStart + mDownloadSize;
        // No header is sent for a fresh whole-file fetch (start 0, nothing written, end -1); after
        // 5000 bytes the request sends "bytes=5000-", and a task for 100..199 sends
        // "bytes=100-199".
        if (from > 0 || mEnd >= 0) {
            request.addHeader("Range", "bytes=" + from + "-" + (mEnd >= 0 ? String.valueOf(mEnd) : ""));
        }
        return request;
    }

    @Override
    void decodeResponse(HttpResponse response) throws HttpException {
        try {
            int code = response.getCode();
            if (code == 200) {
                // A 200 means the whole body is coming whatever was asked for, so the count
                // restarts and the length is the full size.
                mDownloadSize = 0;
                mDownloadCall.onLength(response.getContentLength());
            } else if (code != 206) {
                throw new HttpException(HttpException.BAD_STATUS, "http status " + code);
            } else if (mStart == 0 && mDownloadSize == 0) {
                mDownloadCall.onLength(response.getContentLength());
            }
            try (RandomAccessFile out = new RandomAccessFile(mTempFile, "rw")) {
                if (code == 200) {
                    // Drops the bytes of an earlier attempt before the full body is written again.
                    out.setLength(0);
                }
                // Writing continues at start plus bytes already done, which is just start after a
                // 200 reset.
                out.seek(mStart + mDownloadSize);
                InputStream in = response.getBody();
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read, so a cancel stops the task within one buffer of up
                    // to 8192 bytes.
                    if (mDownloadCall.isCanceled()) {
                        throw new HttpException(HttpException.CANCELED, "canceled");
                    }
                    out.write(buffer, 0, n);
                    mDownloadSize += n;
                    mDownloadCall.onProgress();
                }
            } catch (IOException e) {
                throw new HttpException(HttpException.IO_ERROR, "read failed: " + e, e);
            }
        } finally {
            // The response is closed on every path, including the exceptions above.
            response.close();
        }
    }

    @Override
    String name() {
        return "download-" + mDownloadCall.getKey();
    }
}

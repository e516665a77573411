/*
 * Streams a ResponseBody into the file at filePath through an 8192-byte buffer and reports
 * progress after each chunk. It ends with a done call at 100 percent. Read or write errors and
 * upstream errors both reach onFailure with the exception's message. Subscribers receive the
 * Disposable through onSubscribed.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to filePath and reports the progress (percent, 0 to 100) as it goes.
 */
public abstract class ProgressObserver implements Observer<ResponseBody> {

    private final String filePath;

    public ProgressObserver(String filePath) {
        this.filePath = filePath;
    }

    public void onSubscribed(Disposable disposable) {
    }

    public abstract void onFailure(String errorMsg);

    public abstract void onProgress(long bytesRead, long contentLength, float progress, boolean done, String filePath);

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    @Override
    public void onNext(ResponseBody body) {
        long contentLength = body.contentLength();
        long bytesRead = 0;
        byte[] buffer = new byte[8192];
        File file = new File(filePath);
        // Missing parent directories are created first. A bare file name has no parent and skips
        // this step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Both streams close when the block is left, whether the copy finished or threw.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytesRead += read;
                // An unknown length (-1) or a zero length gives 0. Otherwise, 4096 of 16384 bytes
                // gives 25.
                float progress = contentLength > 0 ? bytesRead * 100f / contentLength : 0f;
                onProgress(bytesRead, contentLength, progress, false, filePath);
            }
            // This is sent after the loop whatever the length, so a body of unknown size still
            // reports 100 and done.
            onProgress(bytesRead, contentLength, 100f, true, filePath);
        } catch (IOException e) {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

package app.util;

import android.content.Context;

import com.albevik.base.service.UploadService;

/**
 * One queued upload (UploadLauncher, TaskQueueExecutor): hands the file to UploadService under
 * serial, the id its progress is broadcast under. A newly picked file is compressed first.
 */
public class UploadTask implements Runnable {
    private final Context context;
    private final String path;
    private final String serial;
    private final int mediaType;
    private final boolean isNew;

    public UploadTask(Context context, String path, String serial, int mediaType, boolean isNew) {
        this.context = context.getApplicationContext();
        this.path = path;
        this.serial = serial;
        this.mediaType = mediaType;
        this.isNew = isNew;
    }

    @Override
    public void run() {
        UploadService.startUpload(context, path, serial, mediaType, isNew);
    }
}

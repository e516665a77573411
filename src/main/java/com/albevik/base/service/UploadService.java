/*
 * Queues media uploads and upload cancellations on the IntentService worker thread. startUpload
 * and cancelUpload pack each request into an Intent, and onHandleIntent reads it back to start or
 * cancel an upload through MediaUploader. The Disposable of each started upload is stored in
 * MediaUploader.disposables under its file id, and cancellation looks it up there, so both calls
 * must use the same id.
 */
package com.albevik.base.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import io.reactivex.disposables.Disposable;

import app.util.MediaUploader;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadService extends IntentService {
    /**
     * ACTION_UPLOAD is the only action checked by name; every other action, including the cancel
     * action, is handled as a cancel request.
     */
    private static final String ACTION_UPLOAD = "com.albevik.base.service.action.upload";
    private static final String ACTION_CANCLEUPLOAD = "com.albevik.base.service.action.cancle";
    private static final String EXTRA_FILE_PATH = "com.albevik.base.service.extra.filePath";

    private static final String EXTRA_FILE_ID = "com.albevik.base.service.extra.fileId";
    private static final String EXTRA_MEDIA_TYPE = "com.albevik.base.service.extra.mediaType";

    private static final String EXTRA_COMPRESS = "com.albevik.base.service.extra.compress";

    /**
     * The name is given to the worker thread, which handles intents one at a time in the order
     * they arrive.
     */
    public UploadService() {
        super("UploadService");
    }

    /**
     * Starts this service to upload the given file. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpload(Context context, String filePath, String recordId, int mediaType, boolean isCompress) {
        // The mediaType and isCompress values set here decide the upload path in enqueueUpload.
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_ID, recordId);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        intent.putExtra(EXTRA_COMPRESS, isCompress);

        context.startService(intent);
    }

    /**
     * 停止上传
     *
     * @param context
     * @param fileId
     */
    public static void cancelUpload(Context context, String fileId) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_CANCLEUPLOAD);
        intent.putExtra(EXTRA_FILE_ID, fileId);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // The file id is read for both actions: for an upload it keys the stored Disposable,
            // and for a cancel it selects which stored upload to stop.
            final String fileId = intent.getStringExtra(EXTRA_FILE_ID);
            if (ACTION_UPLOAD.equals(action)) {
                final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);

                // When extras are missing, the media type defaults to 4, which takes the resumable
                // path, and compression defaults to on.
                final int mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, 4);
                final boolean isCompress = intent.getBooleanExtra(EXTRA_COMPRESS, true);
                enqueueUpload(filePath, fileId, mediaType, isCompress);
            } else {
                stopTask(fileId);
            }
        }
    }

    private void stopTask(String fileId) {
        // Only an id with a stored handle triggers any action; an unknown id is ignored.
        if (MediaUploader.disposables.containsKey(fileId)) {
            // exit and onClean act on the single shared RxFFmpegInvoke instance, not only on the
            // work for this file.
            RxFFmpegInvoke.getInstance().exit();
            RxFFmpegInvoke.getInstance().onClean();
            disposeTask(fileId);
        }
    }

    private void disposeTask(String fileId) {
        Disposable disposable = MediaUploader.disposables.get(fileId);
        // A handle that is already disposed is skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void enqueueUpload(String filePath, String fileId, int mediaType, boolean isCompress) {

        // Only type 1 differs: it calls upload with the compress flag. Types 2, 3 and any other
        // value all call resumeUpload and pass the type along.
        if (mediaType == 1) {
            Disposable disposable = MediaUploader.upload(this, filePath, fileId, isCompress);
            MediaUploader.disposables.put(fileId, disposable);
        } else if (mediaType == 2) {
            Disposable disposable = MediaUploader.resumeUpload(this, filePath, fileId, mediaType);
            MediaUploader.disposables.put(fileId, disposable);
        } else if (mediaType == 3) {
            Disposable disposable = MediaUploader.resumeUpload(this, filePath, fileId, mediaType);
            MediaUploader.disposables.put(fileId, disposable);
        } else {
            Disposable disposable = MediaUploader.resumeUpload(this, filePath, fileId, mediaType);
            MediaUploader.disposables.put(fileId, disposable);
        }
    }

}

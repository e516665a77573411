/*
 * Turns media items into queued upload tasks. uploadItem builds an UploadTask from an item's path
 * and file id, always marked new, and hands it to the shared TaskQueueExecutor. uploadAll does
 * this for each item in a list and ignores a null list. startUploadService forwards the serial to
 * UploadService.cancelUpload.
 */
package app.util;

import android.content.Context;

import com.albevik.base.service.UploadService;
import com.albevik.base.widget.MediaRecyclerView;

import java.util.List;

public class UploadLauncher {

    public static void startUploadService(Context context, String serial) {
        UploadService.cancelUpload(context, serial);
    }

    public static void uploadItem(Context context, MediaRecyclerView.MediaItem item
        , int meidaType) {
        enqueueUpload(context, item.getPath(), item.getFileId(), meidaType, true);
    }

    public static void enqueueUpload(Context context, String path, String serial, int meidaType, boolean isNew) {
        UploadTask task = new UploadTask(context, path, serial, meidaType, isNew);
        TaskQueueExecutor.getInstance().enqueue(task);
    }

    public static void uploadAll(Context context,
                                 List<MediaRecyclerView.MediaItem> mPicList,
                                 int meidaType) {
        if (mPicList == null) {
            return;
        }
        for (MediaRecyclerView.MediaItem item : mPicList) {
            uploadItem(context, item, meidaType);
        }
    }

}

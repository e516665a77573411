/*
 * Asks for microphone, camera and external storage permissions and, once they are granted, opens
 * the recording screen with the given capture mode, time limit and preview flag. If permission is
 * denied, nothing happens. The static ResultListener is a process-wide slot where a caller can
 * keep a callback that takes a file path.
 */
package app.util;

import android.Manifest;
import android.content.Context;

import com.banzhi.permission_kt.AndPermisstion;
import com.banzhi.permission_kt.PermissionCallback;
import com.albevik.base.ui.RecordActivity;
import com.albevik.base.widget.RecordVideoView;

import java.util.List;

/**
 * desc   : 请求权限
 */
public class PermissionHelper {

    /**
     * Because it is static, only one listener exists at a time, and each setListener call replaces
     * the previous one.
     */
    public static ResultListener listener;

    public static ResultListener getListener() {
        return listener;
    }

    public static void setListener(ResultListener listener) {
        PermissionHelper.listener = listener;
    }

    public static void requestPermissions(Context context, RecordVideoView.CaptureMode captureMode, int recordTime, boolean allowPreview) {
        AndPermisstion.Companion.getInstance()
                .newBuilder()
                .permissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setShowTip(true)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Runs after the asynchronous grant, so the captured context must still be
                        // able to start an activity at that point.
                        RecordActivity.startRecord(context, captureMode, recordTime, allowPreview);
                    }

                    @Override
                    public void onDenied(List<String> permsBanList) {

                    }
                });
    }

    public interface ResultListener {
        void onResult(String filePath);
    }
}

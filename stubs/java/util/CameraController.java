// Stand-in for the face screen's camera (a device): no camera runs here. A person held up to it with
// show(photo, faces) is what the preview sees: the faces go to the callback while the preview runs, and
// takePicture hands over that photo as JPEG (a blank frame of the preview's size when nobody is held up).
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CameraController {

    public enum FlashMode { OFF, TORCH }

    public interface Callback {
        void onPreviewFrame(byte[] data);

        void onFacesDetected(ArrayList<RectF> faces);

        void onPhotoTaken(byte[] data);
    }

    private static Bitmap heldPhoto;
    private static final ArrayList<RectF> heldFaces = new ArrayList<>();
    private static CameraController running;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final View preview;
    private Callback callback;
    private boolean previewing = true;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private FlashMode flashMode = FlashMode.OFF;

    public CameraController(Context context, View preview) {
        this.preview = preview;
        running = this;
    }

    /** A person before the camera: the photo it takes and the faces its preview finds. */
    public static void show(Bitmap photo, RectF... faces) {
        heldPhoto = photo;
        heldFaces.clear();
        heldFaces.addAll(Arrays.asList(faces));
        CameraController camera = running;
        if (camera != null) {
            camera.main.post(camera::detect);
        }
    }

    public void setPreviewCallback(Callback callback) {
        this.callback = callback;
        main.post(this::detect);
    }

    private void detect() {
        if (previewing && callback != null) {
            callback.onFacesDetected(new ArrayList<>(heldFaces));
        }
    }

    public void takePicture() {
        Bitmap photo = heldPhoto;
        if (photo == null) {
            photo = Bitmap.createBitmap(Math.max(preview.getWidth(), 1), Math.max(preview.getHeight(), 1), Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GRAY);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        previewing = false;
        byte[] jpeg = out.toByteArray();
        main.post(() -> {
            if (callback != null) {
                callback.onPhotoTaken(jpeg);
            }
        });
    }

    public void restartPreview() {
        previewing = true;
        main.post(this::detect);
    }

    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
    }

    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getFacing() {
        return facing;
    }

    /** The frames come upright. */
    public int getOrientation() {
        return 0;
    }

    public void release() {
        previewing = false;
        callback = null;
        if (running == this) {
            running = null;
        }
    }
}

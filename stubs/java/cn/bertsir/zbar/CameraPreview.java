// Stand-in for zBarLibary's CameraPreview (cn.bertsir.zbar, not served by any registry). The camera and its
// decoder are a device: here a code held up to it with show(content) is handed, once the preview runs, to the
// scan callback on the main thread, as the library's decoder does.
package cn.bertsir.zbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayDeque;

import cn.bertsir.zbar.Qr.ScanResult;

public class CameraPreview extends FrameLayout {

    private static final ArrayDeque<String> held = new ArrayDeque<>();
    private static CameraPreview running;

    private ScanCallback callback;
    private boolean started;
    private boolean flash;
    private float zoom;

    public CameraPreview(Context context) { super(context); }

    public CameraPreview(Context context, AttributeSet attrs) { super(context, attrs); }

    /** A code comes before the camera: decoded by the running preview, else by the next one started. */
    public static void show(String content) {
        synchronized (held) {
            held.add(content);
        }
        CameraPreview preview = running;
        if (preview != null) {
            preview.post(preview::deliver);
        }
    }

    public void setScanCallback(ScanCallback callback) { this.callback = callback; }

    public boolean start() {
        started = true;
        running = this;
        new Handler(Looper.getMainLooper()).post(this::deliver);
        return true;
    }

    public void stop() {
        started = false;
        if (running == this) {
            running = null;
        }
    }

    public boolean isPreviewStart() { return started; }

    public void setFlash() { flash = !flash; }

    public void setFlash(boolean open) { flash = open; }

    public void setZoom(float zoom) { this.zoom = Math.max(0f, Math.min(1f, zoom)); }

    public void handleZoom(boolean isZoomIn) { setZoom(zoom + (isZoomIn ? 0.1f : -0.1f)); }

    private void deliver() {
        while (started && callback != null) {
            String content;
            synchronized (held) {
                content = held.poll();
            }
            if (content == null) {
                return;
            }
            ScanResult result = new ScanResult();
            result.setContent(content);
            callback.onScanResult(result);
        }
    }
}

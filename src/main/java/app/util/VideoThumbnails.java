package app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.Hashtable;
import java.util.Map;

public class VideoThumbnails {
    /**
     * Create a video thumbnail for a video. May return null if the video is
     * corrupt or the format is not supported.
     *
     * @param filePath the path of video/url file to create the thumbnail for
     * @param kind     could be MINI_KIND or MICRO_KIND
     */
    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network schemes go through the overload with an empty header map; anything else is
            // treated as a local path.
            if (filePath.startsWith("http://")
                    || filePath.startsWith("https://")
                    || filePath.startsWith("widevine://")) {
                Map<String, String> headers = new Hashtable<>();
                retriever.setDataSource(filePath, headers);
            } else {
                retriever.setDataSource(filePath);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ignored) {
            ignored.printStackTrace();
        } catch (RuntimeException ignored) {
            ignored.printStackTrace();
        } finally {
            // Released on every path, including failures.
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        // Any failure above, including a null filePath, leaves bitmap null.
        if (bitmap == null) {
            return null;
        }
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Longest side capped at 512, keeping aspect: 1920x1080 scales by 0.2667 to 512x288.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // Center-cropped to 96x96, recycling the full-size frame. Any other kind returns the
            // frame unscaled.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    96,
                    96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}

/*
 * Video helpers that share no state and can be called in any order: one builds a fresh .mp4 path
 * under the app's external cache, and the other reads a video's rotation and size with
 * MediaMetadataRetriever and maps them to a fixed 720x480 or 480x720 target string.
 */
package app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * 媒体文件（如视频、音频）相关帮助类。
 * 提供临时视频文件路径创建、视频分辨率计算等方法。
 */
public class MediaHelper {

    /**
     * 在应用缓存目录下新建一个用于临时存储视频文件的路径，并按时间戳生成唯一文件名。
     *
     * @param context 调用者上下文
     * @return 视频文件的绝对路径
     */
    public static String createVideoFilePath(Context context) {
        // The folder is the Media subfolder of the external cache; mkdirs creates any missing
        // parents, and an existing folder is reused as is.
        String savePath = context.getApplicationContext().getExternalCacheDir() + File.separator + "Media" + File.separator;
        File pathFile = new File(savePath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // The millisecond clock is the whole file name, so two calls within the same millisecond
        // return the same path.
        String format = String.valueOf(System.currentTimeMillis());
        return pathFile.getAbsolutePath() + File.separator + format + ".mp4";

    }

    /**
     * 根据源视频的旋转角度与按压缩倍数缩小后的宽高方向，得出压缩后的期望分辨率字符串。
     *
     * @param sourceVideoPath 源视频路径
     * @param compressedMultiple 压缩倍数
     * @return 格式化分辨率，如 480x720；无法匹配角度时返回空串
     */
    public static String getScaledResolution(String sourceVideoPath, float compressedMultiple) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String angle;
        String w;
        String h;
        try {
            retriever.setDataSource(sourceVideoPath);
            angle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        int widthL = Integer.valueOf(w);
        int heightL = Integer.valueOf(h);
        int width = (int) (widthL / compressedMultiple);
        int height = (int) (heightL / compressedMultiple);
        // Odd sizes are rounded up to even, e.g. 1281 / 3 = 427 becomes 428; the scaled values
        // only decide portrait versus landscape below.
        if (height % 2 != 0) {
            height = height + 1;
        }
        if (width % 2 != 0) {
            width = width + 1;
        }
        // 横向默认 720x480，纵向为 480x720
        int scaledWidth = 720;
        int scaledHeight = 480;
        if (width <= height) {
            Math.max(width, 480);
            Math.max(height, 720);
            scaledWidth = 480;
            scaledHeight = 720;
        }
        // Rotation swaps the pair: a 1920x1080 clip with multiple 2 scales to 960x540, which is
        // landscape, so 720x480, and at 90 degrees the result becomes 480x720.
        if (angle.equals("90") || angle.equals("270")) {
            return String.format("%dx%d", scaledHeight, scaledWidth);
        } else if (angle.equals("0") || angle.equals("180") || angle.equals("360")) {
            return String.format("%dx%d", scaledWidth, scaledHeight);
        }
        return "";
    }
}

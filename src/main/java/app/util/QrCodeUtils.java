/*
 * Renders text as a square ZXing QR code bitmap and can decorate it. createQrCode encodes the
 * content with optional charset, error correction and margin hints. It then maps each matrix cell
 * to a pixel: dark cells take their colour from a scaled pattern bitmap or from colorBlack, and
 * light cells take colorWhite. Finally, it can pass the result to overlayLogo, which copies the
 * source onto a new bitmap and draws the logo at its centre, scaled to a fraction of the source
 * size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    @Nullable
    public static Bitmap overlayLogo(@Nullable Bitmap srcBitmap, @Nullable Bitmap logoBitmap,
                                     float percent) {
        if (srcBitmap == null) return null;
        if (logoBitmap == null) return srcBitmap;
        // A fraction outside 0..1 falls back to 0.2, so the logo spans a fifth of the width and of
        // the height.
        if (percent < 0 || percent > 1) percent = 0.2f;

        //获取原图和Logo图各自的宽、高值
        int bitmapWidth = srcBitmap.getWidth();
        int bitmapHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        //创建一个和原图一样大小的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config
                .ARGB_8888);

        //创建一个新的画布
        Canvas canvas = new Canvas(newBitmap);

        //将原图画到画布上
        canvas.drawBitmap(srcBitmap, 0, 0, null);

        //计算缩放因子
        float sx = bitmapWidth * percent / logoWidth;
        float sy = bitmapHeight * percent / logoHeight;
        //在画布的中心位置画上Logo图
        canvas.scale(sx, sy, bitmapWidth / 2, bitmapHeight / 2);
        canvas.drawBitmap(logoBitmap, bitmapWidth / 2 - logoWidth / 2,
                bitmapHeight / 2 - logoHeight / 2, null);

        return newBitmap;
    }

    @Nullable
    public static Bitmap createQrCode(String content,
            int qrBitmapSize, @Nullable String charSet, @Nullable String errorCorrectionLevel,
                                      @Nullable String margin, @ColorInt int colorBlack, @ColorInt
                                              int colorWhite, @Nullable Bitmap logoBitmap,
                                      @Nullable Bitmap overlayLogoBitmap, float percent) {
        if (TextUtils.isEmpty(content)) return null;

        if (qrBitmapSize < 0) return null;

        try {
            // A hint is added only when its argument is non-empty, so ZXing's default applies to
            // any option left empty.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 设置字符集编码
            if (!TextUtils.isEmpty(charSet))
                hints.put(EncodeHintType.CHARACTER_SET, charSet);
            //设置容错级别
            if (!TextUtils.isEmpty(errorCorrectionLevel))
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            //设置空白边距的宽度
            if (!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    qrBitmapSize, qrBitmapSize, hints);

            // Stretched to exactly the code size, so getPixel(x, y) in the loop below stays in
            // range for every cell.
            if (logoBitmap != null)
                logoBitmap = Bitmap.createScaledBitmap(logoBitmap,
                        qrBitmapSize, qrBitmapSize, false);

            //二维矩阵转为一维像素数组
            int[] pixels = new int[qrBitmapSize * qrBitmapSize];
            // Fills the array row by row: the cell at column x and row y goes to index y * size +
            // x, which matches setPixels with a stride of size.
            for (int y = 0; y < qrBitmapSize; y++) {
                for (int x = 0; x < qrBitmapSize; x++) {
                    if (matrix.get(x, y)) {
                        //黑色块像素
                        if (logoBitmap != null) {
                            pixels[y * qrBitmapSize + x] = logoBitmap.getPixel(x, y);
                        } else {
                            //设置自定义二维码颜色
                            pixels[y * qrBitmapSize + x] = colorBlack;
                        }
                    } else {
                        //白色块像素
                        //设置自定义背景色
                        pixels[y * qrBitmapSize + x] = colorWhite;
                    }
                }
            }

            // 生成二维码图片的格式,使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(qrBitmapSize, qrBitmapSize, Bitmap.Config
                    .ARGB_8888);
            bitmap.setPixels(pixels, 0, qrBitmapSize, 0, 0, qrBitmapSize, qrBitmapSize);

            // The overlay draws its own scaled copy on top, separate from the pattern bitmap that
            // colours the dark cells.
            bitmap = overlayLogoBitmap != null ? overlayLogo(bitmap, overlayLogoBitmap, percent) :
                    bitmap;
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure returns null, just as empty content or a negative size does.
            e.printStackTrace();
        }

        return null;
    }
}

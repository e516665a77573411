// Stand-in for zBarLibary's QRUtils (cn.bertsir.zbar, not served by any registry): screen size, finger spacing,
// vibration, and decoding a picked image with zxing (served) in place of the library's native zbar.
package cn.bertsir.zbar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class QRUtils {

    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() { return INSTANCE; }

    public int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    public float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void getVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** The QR code in the image at path, or null. */
    public String decodeQRcode(String path) { return decode(path, new QRCodeReader(), false); }

    /** The QR code in the image at path, trying harder, or null. */
    public String decodeQRcodeByZxing(String path) { return decode(path, new QRCodeReader(), true); }

    /** Any bar or QR code in the image at path, or null. */
    public String decodeBarcode(String path) { return decode(path, new MultiFormatReader(), true); }

    private String decode(String path, Reader reader, boolean tryHarder) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}

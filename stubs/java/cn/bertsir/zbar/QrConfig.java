// Stand-in for zBarLibary's QrConfig (cn.bertsir.zbar, not served by any registry): the scan screen's settings, kept as given.
package cn.bertsir.zbar;

import java.io.Serializable;

/**
 * Keeps the scan screen's settings as plain public fields. The Builder writes into one instance,
 * and create() hands back that same instance, so Builder calls made after create() still change
 * the returned config.
 */
public class QrConfig implements Serializable {

    public static int ding_path = 0;

    public String des_text = "(识别二维码)";
    public boolean show_des = true;
    public boolean show_light = true;
    public boolean show_title = true;
    public boolean show_album = true;
    public int CORNER_COLOR;
    public int LINE_COLOR;
    public int line_speed = 1000;
    public int scan_type = 1;
    public int scan_view_type = 1;
    public int custombarcodeformat = -1;
    public boolean play_sound = true;
    public boolean need_crop = true;
    public boolean only_center = false;
    public String title_text = "扫描二维码";
    public int TITLE_BACKGROUND_COLOR;
    public int TITLE_TEXT_COLOR;
    public boolean show_zoom = false;
    public boolean auto_zoom = false;
    public boolean finger_zoom = false;
    public int SCREEN_ORIENTATION = 1;
    public boolean double_engine = false;
    public String open_album_text = "选择要识别的图片";
    public boolean loop_scan = false;
    public int loop_wait_time = 0;
    public int line_style = 0;
    public boolean auto_light = false;
    public boolean show_vibrator = false;

    public static int getDing_path() { return ding_path; }
    public String getDes_text() { return des_text; }
    public boolean isShow_des() { return show_des; }
    public boolean isShow_light() { return show_light; }
    public boolean isShow_album() { return show_album; }
    public int getCORNER_COLOR() { return CORNER_COLOR; }
    public int getLINE_COLOR() { return LINE_COLOR; }
    public int getLine_speed() { return line_speed; }
    public int getScan_type() { return scan_type; }
    public int getScan_view_type() { return scan_view_type; }
    public int getCustombarcodeformat() { return custombarcodeformat; }
    public boolean isPlay_sound() { return play_sound; }
    public boolean isOnly_center() { return only_center; }
    public boolean isShow_zoom() { return show_zoom; }
    public boolean isAuto_zoom() { return auto_zoom; }
    public boolean isFinger_zoom() { return finger_zoom; }
    public boolean isDouble_engine() { return double_engine; }
    public boolean isLoop_scan() { return loop_scan; }
    public int getLoop_wait_time() { return loop_wait_time; }
    public int getLine_style() { return line_style; }
    public boolean isAuto_light() { return auto_light; }
    public boolean isShow_vibrator() { return show_vibrator; }

    public static class Builder {
        private final QrConfig watcher = new QrConfig();

        public Builder setDesText(String text) { watcher.des_text = text; return this; }
        public Builder setShowDes(boolean show) { watcher.show_des = show; return this; }
        public Builder setShowLight(boolean show) { watcher.show_light = show; return this; }
        public Builder setShowTitle(boolean show) { watcher.show_title = show; return this; }
        public Builder setShowAlbum(boolean show) { watcher.show_album = show; return this; }
        public Builder setCornerColor(int color) { watcher.CORNER_COLOR = color; return this; }
        public Builder setLineColor(int color) { watcher.LINE_COLOR = color; return this; }
        public Builder setLineSpeed(int speed) { watcher.line_speed = speed; return this; }
        public Builder setScanType(int type) { watcher.scan_type = type; return this; }
        public Builder setScanViewType(int type) { watcher.scan_view_type = type; return this; }
        public Builder setCustombarcodeformat(int format) { watcher.custombarcodeformat = format; return this; }
        public Builder setPlaySound(boolean play) { watcher.play_sound = play; return this; }
        public Builder setNeedCrop(boolean crop) { watcher.need_crop = crop; return this; }
        public Builder setIsOnlyCenter(boolean onlyCenter) { watcher.only_center = onlyCenter; return this; }
        public Builder setTitleText(String text) { watcher.title_text = text; return this; }
        public Builder setTitleBackgroudColor(int color) { watcher.TITLE_BACKGROUND_COLOR = color; return this; }
        public Builder setTitleTextColor(int color) { watcher.TITLE_TEXT_COLOR = color; return this; }
        public Builder setShowZoom(boolean show) { watcher.show_zoom = show; return this; }
        public Builder setAutoZoom(boolean auto) { watcher.auto_zoom = auto; return this; }
        public Builder setFingerZoom(boolean finger) { watcher.finger_zoom = finger; return this; }
        public Builder setScreenOrientation(int orientation) { watcher.SCREEN_ORIENTATION = orientation; return this; }
        public Builder setDoubleEngine(boolean doubleEngine) { watcher.double_engine = doubleEngine; return this; }
        public Builder setOpenAlbumText(String text) { watcher.open_album_text = text; return this; }
        public Builder setLooperScan(boolean loop) { watcher.loop_scan = loop; return this; }
        public Builder setLooperWaitTime(int time) { watcher.loop_wait_time = time; return this; }
        public Builder setScanLineStyle(int style) { watcher.line_style = style; return this; }
        public Builder setAutoLight(boolean auto) { watcher.auto_light = auto; return this; }
        public Builder setShowVibrator(boolean show) { watcher.show_vibrator = show; return this; }

        public QrConfig create() { return watcher; }
    }
}

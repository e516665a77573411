// Stand-in for RxFFmpeg (native ffmpeg bindings, not served by any registry): a singleton that keeps the debug flag; no native code here.
package io.microshow.rxffmpeg;

public final class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

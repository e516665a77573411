// Stand-in for RxFFmpeg (native ffmpeg bindings, not served by any registry): a singleton that keeps the debug flag; a command copies its input (-i) to its output (last argument) unchanged; no native code here.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    /** Runs a command; returns 0 when done, 1 on failure (reported to the listener). */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        try {
            Files.copy(new File(input).toPath(), new File(command[command.length - 1]).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | NullPointerException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return 1;
        }
        listener.onProgress(100, 0);
        listener.onFinish();
        return 0;
    }

    public void exit() {
    }

    public void onClean() {
    }
}

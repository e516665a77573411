/*
 * Records microphone audio to an AAC-encoded MPEG-4 file with a random name inside a given
 * directory. start creates the directory if needed, builds and starts a new MediaRecorder, and
 * then passes the file name to the PreparedListener. stop halts and releases the recorder, and
 * cancel also deletes the file recorded so far. The recorder, filePath and recording fields are
 * shared by these calls, so one object handles one recording at a time.
 */
package app.util;

import android.media.MediaRecorder;

import com.banzhi.lib.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    public MediaRecorder recorder;
    public String directory;
    public String filePath;
    public String fileName;
    public PreparedListener listener;
    public boolean recording;
    /**
     * Only the directory given to the first getInstance call counts, because later calls return
     * the same object and ignore their argument.
     */
    public static AudioRecorder instance;

    public AudioRecorder(String dir) {
        this.directory = dir;
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static AudioRecorder getInstance(String dir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null)
                    instance = new AudioRecorder(dir);
            }
        }
        return instance;
    }

    public void setListener(PreparedListener listener) {
        this.listener = listener;
    }

    /**
     * stop runs before the delete so that the recorder has finished with the file. filePath is
     * then cleared, so a second cancel leaves the disk alone.
     */
    public void cancel() {
        stop();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    public interface PreparedListener {
        void onPrepared(String fileName);
    }

    public final String generateFileName() {
        // Each call makes a new random name, so consecutive recordings go to separate files.
        fileName = UUID.randomUUID().toString() + ".m4a";
        return fileName;
    }

    public void start() {
        try {
            // Cleared before setup so that it becomes true only after start has succeeded.
            recording = false;
            String audioFilename;
            // 创建目录的文件夹
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //生成录音文件名称
            audioFilename = generateFileName();
            File file = new File(dir, audioFilename);
            //音频文件路径
            filePath = file.getAbsolutePath();
            LogUtils.i(filePath);
            recorder = new MediaRecorder();
            // 设置输出文件
            recorder.setOutputFile(file.getAbsolutePath());
            // 设置音频源与音频格式
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频编码方式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
            new StringBuilder().append("prepareAudio: ").append(directory).append("  2time6=")
                    .append(System.currentTimeMillis());
            recording = true;
            // 准备结束
            if (listener != null)
                listener.onPrepared(audioFilename);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On failure, any half-built recorder is released and the partial file is deleted, and
            // recording stays false.
            releaseFailed();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailed();
        }
    }

    private void releaseFailed() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (recorder != null) {
            // Callbacks and the preview surface are detached before the recorder is stopped and
            // released.
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            try {
                // If stop throws, the same recorder is still released below and the field ends
                // null either way.
                recorder.stop();//2次 就会报异常,要求重置
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}

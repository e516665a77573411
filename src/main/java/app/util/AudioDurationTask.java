/*
 * Reads the length of one audio source in a background thread and writes it into a TextView on the
 * main thread. doInBackground prepares a short-lived MediaPlayer on the first path argument and
 * releases it in every case. onPostExecute then picks the text from durationType: 3 shows whole
 * seconds followed by an apostrophe, 2 shows a clock string from formatTime, and any other value
 * leaves the view unchanged.
 */
package app.util;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.IOException;

/**
 * desc   : 音频时长显示
 */
public class AudioDurationTask extends AsyncTask<String, Void, Integer> {

    public TextView textView;
    public int durationType;


    public AudioDurationTask(TextView textView, int durationType) {
        this.textView = textView;
        this.durationType = durationType;
    }

    @Override
    public Integer doInBackground(String... params) {
        // Stays 0 when no path is passed or when preparing the source throws IOException, so the
        // caller sees a zero length instead of an error.
        int duration = 0;
        if (params != null && params.length > 0) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(params[0]);
                mp.prepare();
                duration = mp.getDuration();//获取音源的时长
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not prepare succeeded, so the player is freed on every path.
                mp.release();
            }
        }
        return duration;
    }

    public final String formatTime(int duration) {
        StringBuilder timeBuffer = new StringBuilder();
        // Works in whole seconds and drops the millisecond remainder. For example, 3725500 ms
        // becomes 3725 s, which gives hour 1, minute 2, second 5 and the text 1:02:05, while 65000
        // ms gives 01:05 with no hour part.
        duration /= 1000;
        int hour = 0, minute = 0, second = 0;
        //如果录音时长超过一个小时
        if (duration / 3600 > 0) {
            hour = duration / 3600;
            minute = (duration - hour * 3600) / 60;
        } else minute = duration / 60;
        second = duration % 60;
        if (hour > 0) timeBuffer.append(hour + ":");
        if (minute < 10) {
            timeBuffer.append("0" + minute + ":");
        } else {
            timeBuffer.append(minute + ":");
        }
        if (second < 10) timeBuffer.append("0" + second);
        else timeBuffer.append(second);
        return timeBuffer.toString();
    }


    @Override
    public void onPostExecute(Integer duration) {
        super.onPostExecute(duration);
        if (durationType == 3) {
            // Integer division truncates, so 5999 ms is shown as 5'.
            int second = (duration == null ? 0 : duration / 1000);
            textView.setText(second + "'");
        } else if (durationType == 2) {
            textView.setText(formatTime(duration));
        }
    }
}

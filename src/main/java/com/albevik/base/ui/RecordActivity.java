/*
 * Opens a capture screen set up from intent extras and passes the captured result to the listener
 * registered with PermissionHelper. startRecord encodes the capture mode as an int, and readIntent
 * decodes it together with the maximum duration and the preview flag. onCreate applies these
 * values to the RecordVideoView, which also follows the activity's lifecycle. Closing and
 * completing both leave through onBackPressed.
 */
package com.albevik.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.albevik.base.R;
import com.albevik.base.widget.RecordVideoView;

import app.util.PermissionHelper;

public class RecordActivity extends AppCompatActivity {
    
    public static final String TAG = "RecordActivity";

    public RecordVideoView recordView;

    public RecordVideoView.CaptureMode captureMode;

    public int maxTime;

    public boolean previewEnabled;

    /**
     * 启动录制页面
     */
    public static void startRecord(Context context, RecordVideoView.CaptureMode captureMode, int maxTime, boolean previewEnabled) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("mode", getModeCode(captureMode));
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("preview", previewEnabled);
        context.startActivity(intent);
    }

    /**
     * Maps IMAGE to 0, RECORD to 1 and any other mode to 2; readIntent reverses this mapping, so
     * the two must change together.
     */
    public static int getModeCode(RecordVideoView.CaptureMode captureMode) {
        if (captureMode == RecordVideoView.CaptureMode.IMAGE) {
            return 0;
        } else if (captureMode == RecordVideoView.CaptureMode.RECORD) {
            return 1;
        } else {
            return 2;
        }
    }
             

    private void closeActivity() {
        onBackPressed();
    }

    /**
     * Hands the result over before leaving; if no listener is registered, the result is not passed
     * on.
     */
    private void finishWithResult(String result) {
        Log.e(TAG, "onComplete: ++++++++++++++++>>>"+result );
        if (PermissionHelper.getListener() != null) {
            PermissionHelper.getListener().onComplete(result);
        }

        onBackPressed();
    }

    public void readIntent(){
        Intent intent = getIntent();

        if(intent != null) {
            // Missing extras fall back to image mode, a maximum of 60 and preview enabled; with a
            // null intent, captureMode stays null.
            int modeCode = intent.getIntExtra("mode", 0);
            captureMode =  modeCode == 0? RecordVideoView.CaptureMode.IMAGE
                    :modeCode == 1? RecordVideoView.CaptureMode.RECORD: RecordVideoView.CaptureMode.BOTH;
            maxTime = intent.getIntExtra("maxTime", 60);
            previewEnabled = intent.getBooleanExtra("preview", true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before the view is set up, because the setters below use the fields it fills.
        readIntent();
        setContentView(R.layout.activity_record);


        recordView = findViewById(R.id.recordVideoView);
        recordView.setEnablePhotoPreview(previewEnabled);
        recordView.setMode(captureMode);
        recordView.setMaxDuration(maxTime);
        // Registering the view as an observer lets it respond to this activity's lifecycle events.
        getLifecycle().addObserver(recordView);

        recordView.setOnCloseClickListener(()-> closeActivity());
        recordView.setOnCompleteClickListener((result-> finishWithResult(result)));
    }
}

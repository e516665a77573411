package com.albevik.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.banzhi.lib.utils.LogUtils;

/**
 * Upload progress: MediaUploader broadcasts under this class's simple name (extras fileId,
 * romotePath, state, percent).
 */
public class UploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("upload " + intent.getStringExtra("fileId") + " state " + intent.getIntExtra("state", 0)
                + " " + intent.getIntExtra("percent", 0) + "%");
    }
}

/*
 * Starts CacheSyncService from the given Context, using the foreground-start call on Android O
 * (API 26) and later and the plain start call on older releases.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.albevik.base.service.CacheSyncService;

/**
 * 缓存同步服务启动器
 */
public class CacheSyncStarter {
    
    /**
     * 启动缓存同步服务
     */
    public void startCacheSync(Context context) {
        // From API 26 a service started this way must call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, CacheSyncService.class));
        } else {
            context.startService(new Intent(context, CacheSyncService.class));
        }
    }
}

/*
 * Keeps a foreground service running that regularly pulls the cache series list for the current
 * school or organisation and hands it to the cache managers. On Android 8.0 and later, onCreate
 * and onStartCommand put the service in the foreground. onStartCommand also subscribes the service
 * to CacheSeriesManager and starts a heartbeat that syncs at once and then every 30 minutes. Each
 * successful response is converted, published to CacheSeriesManager and written through
 * CacheManager2. When CacheSeriesManager notifies the service, a handler message delayed by one
 * second restarts the heartbeat, which triggers an immediate sync. onDestroy tears down both
 * subscriptions, the observer link and any pending message.
 */
package com.albevik.base.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.albevik.base.R;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.CacheSeriesEntity;
import com.albevik.base.entity.SchoolEntity;
import com.albevik.base.entity.UserBean;

import app.data.remote.CacheSyncModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;


import io.reactivex.disposables.Disposable;

import app.util.AppContext;
import app.util.ThemeManager;
import app.util.CacheManager;
import app.util.CacheManager2;
import app.util.CacheSeriesManager;

import app.rx.SchedulerUtils;

import io.reactivex.schedulers.Schedulers;

public class CacheSyncService extends Service implements Observer {

    /**
     * Created lazily on the first heartbeat tick and reused for every later request.
     */
    private CacheSyncModel syncRequest;

    /**
     * Holds only the most recent sync request, because each tick replaces it; onDestroy disposes
     * whichever one is current.
     */
    private Disposable syncDisposable;
    private Disposable heartbeatDisposable;

    /**
     * Built once in onCreate on Android 8.0 and later and reused by onStartCommand; on older
     * versions it stays null and startForeground is never called.
     */
    private Notification foregroundNotification;

    public CacheSyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A low-importance channel keeps the ongoing notification from making a sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "service_01";
            CharSequence channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
            foregroundNotification = builder
                    .setSmallIcon(ThemeManager.getInstance().isParent()
                            ? R.mipmap.icon_logo_parent
                            : R.mipmap.icon_logo_teacher)
                    .setWhen(System.currentTimeMillis())
                    .setContentText(getServiceName() + "正在运行")
                    .build();
            // onStartCommand also uses notification id 1, so repeated calls update the same
            // notification rather than posting a second one.
            startForeground(1, foregroundNotification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat is disposed first so that no new tick can start another request while the
        // current request is being cancelled.
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
        if (syncDisposable != null && !syncDisposable.isDisposed()) {
            syncDisposable.dispose();
        }
        CacheSeriesManager.INSTANCE.deleteObserver(this);
        // Removes any pending delayed restart, so the handler cannot start a new heartbeat after
        // the service is destroyed.
        handler.removeMessages(1795);
    }

    /**
     * Chooses the label shown in the notification text: a fixed system label when the package name
     * ends with ".system", otherwise the parent or teacher label according to the current theme.
     */
    private String getServiceName() {
        if (AppContext.getAppContext().getPackageName().endsWith(".system")) {
            return "综合素质评价系统";
        } else {
            return ThemeManager.getInstance().isParent() ? "成长指南针家长端" : "成长指南针教师端";
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 对于Android 8.0及以上版本，确保服务以前台服务的形式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, foregroundNotification);
        }

        // The service registers as an observer on every start command and unregisters in
        // onDestroy.
        CacheSeriesManager.INSTANCE.addObserver(this);

        // A sticky service that the system restarts can receive a null intent; in that case no
        // heartbeat starts here, although a later observer notification can still start one.
        if (intent != null) {
            String host = intent.getStringExtra("host");
            int port = intent.getIntExtra("port", 6110);
            startHeartbeat();
        }
        Log.e("TAG==>", "CacheSyncService==============>onStartCommand");
        // Returns the default Service result, which is START_STICKY for current targets.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Example: a school entity with id "S1" gives "S1" even when a user org exists; with no school
     * but a user whose org is "O7" the result is "O7"; with neither the result is "".
     */
    private String getSchoolOrOrgId() {
        SchoolEntity schoolBean = Commons.Companion.getInstance().getSchoolEntity();
        if (schoolBean != null) {
            return schoolBean.getSchoolId();
        }
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        if (userBean != null) {
            return userBean.getOrgId();
        }
        return "";
    }


    /**
     * Any running heartbeat is disposed first, so repeated calls from onStartCommand and the
     * handler leave only one interval alive and restart the 30-minute countdown.
     */
    private void startHeartbeat() {
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
            heartbeatDisposable = null;
        }
        Log.e("CacheSyncService==>", "======================================>开始心跳");
        // Because the initial delay is 0, the first tick (value 0) fires immediately; ticks 1, 2
        // and so on follow every 30 minutes, and each is delivered to requestSync on an io thread.
        heartbeatDisposable = io.reactivex.Observable.interval(0L, 30L, TimeUnit.MINUTES)
                .observeOn(Schedulers.io())
                .subscribe(this::requestSync);
    }

    /**
     * aLong is the interval tick count and appears only in the log line.
     */
    private void requestSync(Long aLong) throws Exception {
        Log.e("CacheSyncService==>", System.currentTimeMillis() + "======================================>" + aLong);
        if (syncRequest == null) {
            syncRequest = new CacheSyncModel();
        }
        // The school or org id is read again at each tick, so a changed login is used on the next
        // sync. A failure is only logged, and the interval keeps ticking.
        syncDisposable = syncRequest.loadCacheSeries(getSchoolOrOrgId())
                .compose(SchedulerUtils.Companion.ioToMain())
                .subscribe(this::handleSyncResult,
                        throwable -> Log.e("CacheSyncService==>", "loadCacheSeries failed", throwable));
    }

    /**
     * An unsuccessful response is ignored, which leaves the previously published series and caches
     * in place; on success the raw target list is converted using the current school or org id.
     */
    private void handleSyncResult(BaseBean baseBean) throws Exception {
        if (baseBean.isSuccessful()) {
            List target = (List) baseBean.getTarget();
            List<CacheSeriesEntity> cacheSeriesEntities = CacheManager.getInstance().convertToSeries(target, getSchoolOrOrgId());
            // The list is published to CacheSeriesManager before the caches are refreshed.
            CacheSeriesManager.INSTANCE.setSeriesList(cacheSeriesEntities);
            saveSeries(cacheSeriesEntities);
        }

    }

    public void saveSeries(List<CacheSeriesEntity> cacheSeriesEntities) {
        CacheManager2.Companion.getInstance().refreshCaches(cacheSeriesEntities, true);
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.e("cacheService", "=====cacheService======");
        // Removing the pending message before posting a new one collapses several notifications
        // into one restart, run one second after the last notification.
        handler.removeMessages(1795);
        handler.sendEmptyMessageDelayed(1795, 1000);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1795) {
                startHeartbeat();
            }
        }
    };
}

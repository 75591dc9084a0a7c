/*
 * Runs in the background and retries the connection until it is up. Every 5 seconds, starting 5
 * seconds after the first start command, it calls MinaClient.connect if the device has a usable
 * network. Once connected, it stops itself and its timer. onDestroy starts the service again only
 * if it is still disconnected.
 */
package com.sollavia.nblock.mina;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sollavia.nblock.MyApplication;
import com.sollavia.nblock.utils.Network;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 防止activity退出时网络数据连接断开的服务类，未连接时每5秒尝试连接一次，连接成功后停止
 */
public class MinaService extends Service {

    private String tag = "MinaService";
    private Context context;
    /**
     * A Timer cannot be reused after cancel, so each service instance can run only one polling
     * cycle.
     */
    private Timer timer = new Timer();
    private TimerTask task = null;
    @Override
    public void onCreate() {
        super.onCreate();
        context = MyApplication.getContext();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(tag, "................MinaService  onStartCommand...................");
        // The task is created only once per service instance, so repeated startService calls, such
        // as those from the reconnection filter, never add a second timer.
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Log.i(tag, "mina连接状态" + MinaClient.isConnected() + ",thread=" + Thread.currentThread().getId());
                    if (MinaClient.isConnected()) {
                        MinaService.this.stopSelf();
                        timer.cancel();
                    } else {
                        try {
                            if (Network.isConnected(context) && Network.isAvailable(context)) {
                                Log.i(tag, "........MinaService  onStartCommand connect mina.......");
                                // Runs on the Timer's thread, so the blocking connect never holds
                                // up the main thread.
                                MinaClient.connect();
                            }
                        } catch (Exception e) {
                            Log.e(tag, String.valueOf(e.getMessage()));
                        }
                    }
                }
            };
            timer.schedule(task, 5000, 5000);
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        Intent intent = new Intent(MinaService.this,MinaService.class);
        if (!MinaClient.isConnected()) startService(intent); // 未连接时被停止才重启；连接成功后stopSelf就此停止
        super.onDestroy();
    }
}

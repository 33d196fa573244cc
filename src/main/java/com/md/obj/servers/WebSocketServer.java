/*
 * Long-running service that keeps a WebSocket open to a server whose URL is decrypted from
 * preferences, and turns incoming messages into local broadcasts. onCreate arranges keep-alive
 * first: a foreground notification, an assist-service binding, a scheduled job or a repeating
 * alarm, depending on the Android version. It then connects. Every outgoing message passes through
 * buildPayload, which adds user credentials, then encrypts and signs the JSON. The connected flag
 * is shared by the listener callbacks, handleMessage and the heartbeat. The heartbeat clears it
 * before each ping and a server ping sets it again; if it is still false 30 seconds later, the
 * socket is cancelled and rebuilt.
 */
package com.md.obj.servers;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.broad.NetConnectInfoCenter;
import com.md.obj.net.AesCipher;
import com.md.obj.net.Md5Utils;
import com.md.obj.utils.LogUtil;
import com.md.obj.utils.PrefsUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketServer extends Service {
    /**
     * Stays empty until loadSocketUrl succeeds. connectSocket tries loading it again on every call
     * while it is still empty.
     */
    private String socketUrl = "";
    /**
     * Shared body for every heartbeat. buildPayload writes uid, token and qdid into this same
     * object, so those keys persist and are overwritten with current values on each send.
     */
    private JSONObject pingPayload;
    private WebSocket socket;
    private NetConnectInfoCenter connectivityReceiver = null;
    private Handler handler;
    /**
     * Written by the listener callbacks and handleMessage, and read by heartbeatTask and
     * onStartCommand.
     */
    private boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleKeepAlive();
        startKeepAliveService();
        NetConnectInfoCenter.getInstance().init(getApplicationContext());
        // The Handler binds to the thread running onCreate, so heartbeatTask and its reconnects
        // run on that thread.
        handler = new Handler();
        pingPayload = new JSONObject();
        pingPayload.put("type", "pong");
        connectSocket();
    }

    @Override
    public void onDestroy() {
        // Dropping pending heartbeats stops them from reconnecting after the service is gone.
        handler.removeCallbacksAndMessages(null);
        // 退出时反注册网络监听广播
        if (connectivityReceiver != null) {
            getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (socket != null) {
            // Code 4001 lies in the 4000–4999 range the WebSocket standard leaves for application
            // use. cancel then drops the connection at once rather than waiting for the close
            // handshake.
            socket.close(4001, "客服端失联了");
            socket.cancel();
        }

        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is registered once per service lifetime. Its listener callbacks are empty,
        // so network and time changes are received but not acted on.
        if (connectivityReceiver == null) {
            connectivityReceiver = NetConnectInfoCenter.getInstance();
            connectivityReceiver.setEventListener(new NetConnectInfoCenter.NetworkEventListener() {
                @Override
                public void onNetworkChanged(boolean isConnect) {  //网络状态改变的回调
                }

                @Override
                public void onTimeChanged() {  //时间改变的回调

                }
            });
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Registered on the application context. onDestroy and onUnbind unregister on that
            // same context and clear the field so it is not unregistered twice.
            getApplicationContext().registerReceiver(connectivityReceiver, intentFilter);
        }
        // A "data" extra is forwarded to the server as a JSON task. Any other start, such as from
        // the alarm, the keep-alive job or the notification tap, sends a heartbeat ping instead.
        if (intent != null && intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            JSONObject task = JSON.parseObject(data);
            if (this.socket != null)
                this.socket.send(buildPayload(task));
        } else {
            if (this.socket != null)
                this.socket.send(buildPayload(pingPayload));
            // When not connected, the heartbeat restarts immediately. Pending posts are removed
            // first so only one heartbeat loop runs.
            if (handler!=null && !connected){
                handler.removeCallbacksAndMessages(null);
                handler.post(heartbeatTask);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Keep-alive is scheduled again when the app's task is removed.
        scheduleKeepAlive();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (connectivityReceiver != null) {
            getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        return super.onUnbind(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleKeepAliveJob() {
        // 此build概念类似于AlertDialog中的build，不要理解为编译器的编译
        JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(getApplicationContext(), KeepAliveJobService.class));
        // 要求网络为any类型
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // On N and later the job is one-shot, run 5 to 10 seconds out, and KeepAliveJobService
        // reschedules itself. Earlier versions use a periodic job that persists across reboots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(5000);
            builder.setOverrideDeadline(10000);
        } else {
            builder.setPeriodic(5000);
            //  本JobService在系统重启之后继续存在
            builder.setPersisted(true);
        }
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    private void scheduleKeepAlive() {
        // Below Lollipop an alarm is used and up to N_MR1 a job. On O and later neither is
        // scheduled, leaving only the foreground service from startKeepAliveService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // LOLLIPOP 以下用闹钟定时拉起服务
            startAlarmKeepAlive();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            scheduleKeepAliveJob();
        }
    }

    private Notification buildNotification() {
        Intent intent = new Intent(getApplicationContext(), WebSocketServer.class);
        // 点击状态栏跳转 (targetSdk 31+ must say the mutability, or getService throws on Android 12+)
        PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists updates it rather than adding a duplicate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext());
        } else {
            String channelId = "ChouChouNotification";
            String channelName = "ChouChouNotificationName";
            builder = new Notification.Builder(getApplicationContext(), channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Tapping the notification starts this service with an intent that has no data, which
        // sends a ping.
        builder.setContentIntent(contentIntent);
        return builder.build();
    }

    private void loadSocketUrl() {
        try {
            String ulist = PrefsUtils.getString("ulist");
            // Any failure leaves socketUrl as it was, so connectSocket returns without connecting.
            socketUrl = AesCipher.getInstance().decrypt(ulist);
        } catch (Exception e) {
        }
    }

    private void connectSocket() {
        if (TextUtils.isEmpty(socketUrl)) loadSocketUrl();
        // A new client is built on every connect or reconnect.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(5, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(5, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(5, TimeUnit.SECONDS);
        // NO_PROXY makes the connection bypass any system proxy setting.
        okHttpBuilder.proxy(Proxy.NO_PROXY);

        OkHttpClient client = okHttpBuilder.build();
        client.dispatcher().setMaxRequests(5);
        // With no URL the method returns and leaves socket as it was. The heartbeat keeps calling
        // here every 30 seconds, so a URL that becomes available later is still picked up.
        if (TextUtils.isEmpty(socketUrl)) return;
        Request request = new Request.Builder().url(socketUrl).build();
        // newWebSocket returns at once and connects in the background. Messages sent through this
        // socket before the connection opens are queued by OkHttp.
        socket = client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.error("kkkk", "onClosed   code=" + code + "  reason= " + reason);
                connected = false;
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtil.error("kkkk", "onClosing   code=" + code + "  reason= " + reason);

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.error("kkkk", "onFailure   Throwable=" + t.toString());
                connected = false;
                // connected is cleared so the next heartbeat cancels and rebuilds the socket.
                webSocket.cancel();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                handleMessage(text);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                LogUtil.error("kkkk", "onOpen");
                JSONObject object = new JSONObject();
                object.put("type", "login");
                // Login is always the first message after every open, including reconnects.
                webSocket.send(buildPayload(object));
                socket = webSocket;
                connected = true;
                // Replaces any pending heartbeat, so the first ping goes out 30 seconds after the
                // connection opens.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(heartbeatTask, 30000);
            }
        });
        // Under ExecutorService.shutdown, tasks already submitted, including the connect just
        // queued, still run. The executor accepts no new tasks afterwards.
        client.dispatcher().executorService().shutdown();
    }

    private void startKeepAliveService() {
        // API 26 and later run in the foreground with id 1. API 24 and below bind AssistService
        // instead. API 25 matches neither branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, buildNotification());
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            assistConnection = new AssistConnection();
            bindService(new Intent(this, AssistService.class), assistConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void startAlarmKeepAlive() {
        Intent timeAlarm = new Intent(getApplicationContext(), WebSocketServer.class);

        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so
        // cancel removes the earlier alarm before a new one repeats every 5 seconds. RTC alarms do
        // not wake a sleeping device.
        PendingIntent appIntent = PendingIntent.getService(getApplicationContext(), 0, timeAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(appIntent);
            alarmManager.setRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + 5000, 5000, appIntent);
        }
    }

    /**
     * Modifies the caller's object by adding uid, token and a fixed qdid of "35". It then
     * serialises and encrypts the object and returns {"data": ciphertext, "sign": MD5 of
     * ciphertext plus a fixed suffix}.
     */
    private String buildPayload(JSONObject data) {
        data.put("uid", PrefsUtils.getUserId());
        data.put("token", PrefsUtils.getUserToken());
        data.put("qdid", "35");
        // 日志中隐藏 token (on a copy: new JSONObject(map) wraps the same map)
        JSONObject logData = (JSONObject) data.clone();
        logData.put("token", "***");
        LogUtil.error("kkkk发送", logData.toJSONString());
        String payload = data.toJSONString();
        String encrypted = AesCipher.getInstance().encrypt(payload);
        JSONObject signed = new JSONObject();
        signed.put("data", encrypted);
        signed.put("sign", Md5Utils.encrypt2MD5(encrypted + "SIGN_SALT_PLACEHOLDER"));
        return signed.toJSONString();
    }

    private void handleMessage(String text) {
        // The whole frame is decrypted directly. Incoming messages are not wrapped in the data and
        // sign envelope.
        String data = AesCipher.getInstance().decrypt(text);
        LogUtil.error("kkkk", "onMessage=" + data);
        try {
            JSONObject result = JSON.parseObject(data);
            String type = result.getString("type");
            // A missing type is null, so the switch throws. A missing integer field throws when
            // unboxed. Both land in the catch below. Unknown types are ignored.
            switch (type) {
                case "ping":
                    this.connected = true;
                    break;
                case "relogin":
                    JSONObject object = new JSONObject();
                    object.put("type", "login");
                    // On relogin the login message is sent again and the link counts as alive.
                    socket.send(buildPayload(object));
                    this.connected = true;
                    break;
                case "user":
                    int ret = result.getInteger("pay_refresh");
                    // Only a pay_refresh of exactly 1 sends the user-success broadcast.
                    if (ret == 1) {
                        broadcast(new Intent("com.red.bean_action_user_success"));
                    }
                    break;
                case "modular": {
                    //福利中心
                    int welfare = result.getInteger("message");
                    Intent intent = new Intent("com.red.bean_action_welfare_up");
                    intent.putExtra("data", welfare);
                    broadcast(intent);
                    break;
                }
                case "floatNotice":
                    Intent intent = new Intent();
                    intent.setAction("com.red.bean_action_float_msg");
                    // The broadcast carries the re-serialised parsed object rather than the
                    // decrypted text.
                    intent.putExtra("data", result.toJSONString());
                    broadcast(intent);
                    break;
                case "chat": {
                    // containsValue matches field values, not keys. For example,
                    // {"type":"chat","role":"answer"} takes this branch. "answer" is checked
                    // before "me", then the t_id key. A chat message matching none of these is
                    // dropped.
                    if (result.containsValue("answer")) {
                        Intent chatIntent = new Intent();
                        chatIntent.setAction("com.red.bean_action_chat");
                        chatIntent.putExtra("data", data);
                        broadcast(chatIntent);
                    } else if (result.containsValue("me")) {
                        //自己发出去的消息推送（视频聊天）
                        Intent chatIntent = new Intent();
                        chatIntent.setAction("com.red.bean_action_video_chat_me");
                        chatIntent.putExtra("data", data);
                        broadcast(chatIntent);
                    } else if (result.containsKey("t_id")) {
                        Intent chatIntent = new Intent();
                        chatIntent.setAction("com.red.bean_action_chat");
                        chatIntent.putExtra("data", data);
                        broadcast(chatIntent);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any decrypt, parse or field error marks the link as down, so the next heartbeat
            // reconnects.
            this.connected = false;
        }
    }

    private void broadcast(Intent intent) {
        sendBroadcast(intent);
    }

    private AssistConnection assistConnection;

    /**
     * Once bound, this connection puts the service in the foreground with id 102410 (1024 * 100 +
     * 10). It has AssistService post a notification with the same id, then remove it and stop
     * itself. Finally it unbinds.
     */
    private class AssistConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info("WebSocketServer", "AssistService onServiceConnected");
            // The cast holds because AssistService.onBind always returns an AssistBinder.
            AssistService.AssistBinder assistBinder = (AssistService.AssistBinder) service;
            Service assistService = assistBinder.getService();

            if (assistService != null) {
                int id = 1024 * 100 + 10;
                startForeground(id, buildNotification());

                assistService.startForeground(id, buildNotification());
                assistService.stopForeground(true);
                assistService.stopSelf();
            }

            unbindService(assistConnection);
            assistConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info("WebSocketServer", "AssistService onServiceDisconnected");
        }
    }


    /**
     * Runs every 30 seconds. When the last ping got an answer, it pings again. Otherwise it
     * discards the socket and connects anew.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.error("kkkk", "心跳");
            if (socket != null && connected) {
                connected = false; // the server's "ping" answer sets it again
                socket.send(buildPayload(pingPayload));
            } else {
                LogUtil.error("kkkk", "重连");
                if (socket != null) {
                    socket.cancel();
                    socket = null;
                }
                connectSocket();
            }
            // Reposting unconditionally keeps the loop alive until removeCallbacksAndMessages.
            // onOpen and onStartCommand clear pending posts before posting, so the copies do not
            // multiply.
            handler.postDelayed(heartbeatTask, 30000);
        }
    };


}

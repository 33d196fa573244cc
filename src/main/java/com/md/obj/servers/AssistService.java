/*
 * Bound service whose binder returns the live service instance, so a client in the same process
 * can call methods on it directly, such as startForeground, stopForeground and stopSelf.
 */
package com.md.obj.servers;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AssistService extends Service {
    private static final String TAG = AssistService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new AssistBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class AssistBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }
}

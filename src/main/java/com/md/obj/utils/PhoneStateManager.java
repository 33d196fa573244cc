/*
 * Process-wide singleton that passes Android call-state callbacks to one OnTelephoneListener.
 * initPhoneListener registers a single PhoneStateListener with the TelephonyManager and does
 * nothing on repeat calls. uninitPhoneListener unregisters it and clears the listener, after which
 * init can register again. Call states that arrive while no listener is set are ignored.
 */
package com.md.obj.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.md.obj.base.MyApplication;

/**
 * Watches the call state, so a playing video can pause when the phone rings. One listener at a
 * time: the last setOnTelephoneListener wins.
 */
public class PhoneStateManager {

    private static PhoneStateManager instance;
    private OnTelephoneListener listener;
    /**
     * Non-null exactly while registered with TelephonyManager; it guards against registering
     * twice.
     */
    private PhoneStateListener phoneStateListener;

    public static synchronized PhoneStateManager getInstance() {
        if (instance == null) {
            instance = new PhoneStateManager();
        }
        return instance;
    }

    public void setOnTelephoneListener(OnTelephoneListener listener) {
        this.listener = listener;
    }

    public void initPhoneListener() {
        if (phoneStateListener != null) return;
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // The field is read on every callback, so a newly set listener takes effect
                // without registering again.
                if (listener == null) return;
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        listener.onIdle();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        listener.onOffhook();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        listener.onRinging();
                        break;
                }
            }
        };
        getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops watching and drops the listener.
     */
    public void uninitPhoneListener() {
        if (phoneStateListener != null) {
            getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        // Cleared even when nothing was registered, so events reach a listener again only after a
        // new setOnTelephoneListener.
        listener = null;
    }

    private TelephonyManager getTelephonyManager() {
        // The service comes from MyApplication, not from a caller's context, so registration holds
        // no activity.
        return (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public interface OnTelephoneListener {
        void onIdle();

        void onOffhook();

        void onRinging();
    }
}

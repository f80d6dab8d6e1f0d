/*
 * Registers receivers for, and sends, in-process broadcasts identified by an action string alone.
 * Both go through the LocalBroadcastManager of the application object, so senders and receivers
 * anywhere in the app meet on one manager.
 */
package com.alvivio.nowshow.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alvivio.nowshow.base.NowShowApplication;

public class LocalBroadcasts {

    public static void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        // Each registration builds a filter that matches just this one action.
        LocalBroadcastManager.getInstance(NowShowApplication.getApplication()).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void sendLocalBroadcast(String action) {
        LocalBroadcastManager.getInstance(NowShowApplication.getApplication()).sendBroadcast(new Intent(action));
    }
}

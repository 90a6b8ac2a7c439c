/*
 * On any broadcast it receives, starts NotifChange, NotifChange2 and Ad2service, without looking
 * at the intent's action or extras.
 */
package com.ixbelor.notifchang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Wake_Service extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context,NotifChange.class));
        context.startService(new Intent(context,NotifChange2.class));
        context.startService(new Intent(context,Ad2service.class));
    }
}

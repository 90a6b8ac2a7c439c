package com.ixbelor.notifchang;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat sync. Every 60 seconds it sends the oldest queued message to chat/&lt;he&gt;/&lt;you&gt;_&lt;id&gt; (every
 * install numbers its rows from the same start, so the sender keeps the keys apart) and marks it
 * sent, then takes the messages waiting under chat/&lt;me&gt;, stores them unread and removes them.
 */
public class NotifChange2 extends Service {
    private Handler mHandler = new Handler();
    private Timer mTimer = null;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("unsupported Operation");
    }

    @Override
    public void onCreate() {
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sync();
                    }
                });
            }
        }, 0, 60 * 1000);
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
    }

    private void sync() {
        final sql db = new sql(getApplicationContext());
        ArrayList<list_chat> notSent = db.getRec_chat_notsend();
        if (notSent.size() > 0) {
            list_chat row = notSent.get(0);
            Map<String, Object> message = new HashMap<>();
            message.put("f", row.getYou());
            message.put("m", row.getMess());
            message.put("d", row.getDat());
            FirebaseDatabase.getInstance().getReference().child("chat").child(row.getHe())
                    .child(row.getYou() + "_" + row.getId()).setValue(message);
            db.update_reg_issended(row.getId());
            refreshChat();
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MY_SHARED_PREF_YM",
                Context.MODE_PRIVATE);
        String me = prefs.getString("pass_ok", "").equalsIgnoreCase("yes") ? "الدعم_الفني" : getSerial();
        // a phone with neither a SIM serial nor a device id has no inbox to read
        if (me == null || me.isEmpty()) return;
        FirebaseDatabase.getInstance().getReference().child("chat").child(me)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        boolean received = false;
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            try {
                                Map map = (Map) ds.getValue();
                                db.insert_mess(null, map.get("f").toString(), map.get("m").toString(),
                                        map.get("d").toString());
                                ds.getRef().setValue(null);
                                received = true;
                            } catch (Exception ignored) {
                            }
                        }
                        if (!received) return;
                        refreshChat();
                        try {
                            MainActivity.getInstance().bdg_support();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /** Redraws the chat screen only while it is open; a closed one would mark new messages read. */
    private void refreshChat() {
        chat open = chat.getInstance();
        if (open != null && !open.isFinishing() && !open.isDestroyed()) {
            open.updat_after_recive_mess();
        }
    }

    /** The SIM serial, or the device id when there is none, as the chat screen reads it. */
    private String getSerial() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String serial = telephonyManager.getSimSerialNumber();
        if (serial == null || serial.length() <= 0) {
            serial = telephonyManager.getDeviceId();
        }
        return serial;
    }
}

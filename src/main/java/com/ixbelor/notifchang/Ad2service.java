package com.ixbelor.notifchang;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Toast ads: a tick every 60 seconds counts minutes against "toast_ads_time" (saved by
 * NotifChange) and, each time that many minutes have passed, shows the stored board ad text.
 */
public class Ad2service extends Service {
    private Handler mHandler = new Handler();
    private int minutes = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int every;
            try {
                every = Integer.parseInt(getApplicationContext()
                        .getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE)
                        .getString("toast_ads_time", ""));
            } catch (NumberFormatException e) {
                every = 0; // unset or not a number: no toast ads
            }
            // the minutes count only while a time is set
            minutes = every > 0 ? minutes + 1 : 0;
            if (every > 0 && minutes >= every) {
                minutes = 0;
                try {
                    String ad = new sql2(getApplicationContext()).get_ad();
                    if (ad.length() > 0) {
                        Toast.makeText(getApplicationContext(), ad, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ignored) {
                }
            }
            mHandler.postDelayed(this, 60 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("unsupported Operation");
    }

    @Override
    public void onCreate() {
        mHandler.postDelayed(tick, 60 * 1000);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(tick);
    }
}
